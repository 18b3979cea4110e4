package form.transaction;

import entity.Series;
import entity.Vouchersummary;

import form.BaseForm;

import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

/**
 * Base of the voucher screens, whose rows are voucher summaries numbered from a series.
 */
public abstract class BaseTransaction extends BaseForm {

    /**
     * A new summary starts with an empty line list, which its totals and its lines rely on.
     */
    @Override
    protected Object newEntity() {
        Vouchersummary vouchersummary = new Vouchersummary();
        vouchersummary.setVoucherList(new ArrayList<>());
        return vouchersummary;
    }

    /**
     * Gives the next number of the prefix, e.g. "CV-000001", and counts the series up. The row is
     * locked in the save's open transaction, so two saves never get one number.
     */
    protected String generateSeries(String prefix) {
        EntityManager em = getBaseEntityManager();
        // An unknown prefix gives null, and the refresh then fails.
        Series series = em.find(Series.class, prefix);
        // The refresh rereads the row under a write lock, so a number counted up by another save
        // is seen. It needs an active transaction.
        em.refresh(series, LockModeType.PESSIMISTIC_WRITE);
        int number = series.getNextNo();
        series.setNextNo(number + 1);
        // Numbers are padded to six digits, so 42 gives "CV-000042". Past 999999 the number grows
        // wider.
        return prefix + String.format("%06d", number);
    }
}
