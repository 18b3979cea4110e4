/*
 * Builds the SQL for a voucher lookup whose fifth and seventh columns and whose closing filters
 * depend on a type code and an optional subsidiary. Only lines with a remaining balance above zero
 * are listed. Each referring line's amount is rounded to two places before it is summed and
 * subtracted, whatever its nature. format sets renderers by position, so the SELECT order fixes
 * which column gets which renderer.
 */
package lookup;

import entity.Voucher;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class VoucherDialog extends LookupDialog {

    public VoucherDialog(Frame parent, String type, Integer subsidiary, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Voucher List");

        query.append("SELECT TransactionID 'ID' ");
        query.append(",TransactionDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",SubsidiaryName 'Subsidiary' ");

        // type must be non-null, since equals is called on it. For AP the fifth column is a
        // comma-joined list of Reference values from the DR lines of the same AP transaction, or
        // an empty string when there are none.
        if (type.equals("AP")) {
            query.append(",IFNULL((SELECT GROUP_CONCAT(Reference) from voucher as secondary where left(secondary.TransactionNo,2) = 'AP' and secondary.nature = 'DR' and secondary.TransactionNo = main.TransactionNo),'') as 'RR#'");
        } else {
            query.append(",DocumentNo as 'Reference'");
        }

        query.append(",Amount 'Amount' ");

        // Both branches produce the same sum; only the header reads Liquidated for PV.
        if (!type.equals("PV")) {
            query.append(",(SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Paid' ");
        } else {
            query.append(",(SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Liquidated' ");
        }

        // Every referring line is subtracted whatever its nature, so an amount of 100 with
        // referring lines of 30 and 20 leaves 50.
        query.append(", ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID),0) as 'Balance'");
        query.append("FROM voucher main ");
        query.append("JOIN vouchersummary ");
        query.append("ON main.TransactionNo = vouchersummary.TransactionNo ");
        query.append(" LEFT JOIN subsidiary ");
        query.append("ON subsidiary.SubsidiaryID = main.SubsidiaryID ");
        query.append("JOIN account ");
        query.append("ON account.AccountID = main.AccountID ");
        query.append(" Left JOIN setting ");
        query.append("ON 1 = 1 ");
        // The test is strictly above zero, so both fully paid lines and overpaid lines with a
        // negative balance are dropped.
        query.append("WHERE (ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) > 0 ");
        query.append("AND main.Reference is null ");
        // With a subsidiary, the filter is on the summary's SubsidiaryID rather than the line's
        // own.
        if (subsidiary != null) {
            query.append("AND vouchersummary.SubsidiaryID = ").append(subsidiary);

            // AR and AP both keep only accounts whose name contains Payable, and differ only in
            // the transaction number prefix.
            if (type.equals("AR")) {
                query.append("  AND account.AccountName like '%Payable%' ");
                query.append("  AND vouchersummary.TransactionNo like 'AR%' ");
                // TransactionID is the line's key, so each open voucher line keeps its own row.
                query.append("   Group by main.TransactionID");
            } else if (type.equals("AP")) {
                query.append("  AND account.AccountName like '%Payable%' ");
                query.append("  AND vouchersummary.TransactionNo like 'AP%' ");
                query.append("   Group by main.TransactionID ");
            } else if(type.equals("OR")){
                query.append("  AND vouchersummary.TransactionNo like 'AR%' ");
                query.append("   Group by main.TransactionID ");
            } else {
                // Every other type, PV included, gets no GROUP BY and is matched by AdvancesID
                // equal to SubAccountID.
                query.append(" AND AdvancesID = SubAccountID ");
            }

        } else {
            if (type.equals("AR")) {
                query.append("  AND account.AccountName like '%Payable%' ");
                query.append("  AND vouchersummary.TransactionNo like 'AR%' ");
                query.append("   Group by main.TransactionID");
            } else if (type.equals("AP")) {
                query.append("  AND account.AccountName like '%Payable%' ");
                query.append("  AND vouchersummary.TransactionNo like 'AP%' ");
                query.append("   Group by main.TransactionID ");
            } else {
                query.append("AND AdvancesID = SubAccountID ");
            }
        }

        entityClass = Voucher.class;
    }

    @Override
    protected void format() {
        // Column 4 holds RR# or Reference and column 6 holds Paid or Liquidated, so these
        // positions hold for every type.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }
}
