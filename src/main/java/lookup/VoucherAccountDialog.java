/*
 * Builds the SQL text for a lookup list of voucher lines that still carry an open balance. The
 * query can be narrowed to one account and one subsidiary, and it names Voucher as the entity
 * class. The constructor writes the whole query into the inherited query buffer. format then sets
 * renderers by column position, so the SELECT list and format must keep the same column order.
 */
package lookup;

import entity.Voucher;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class VoucherAccountDialog extends LookupDialog {

    /**
     * account and subsidiary are optional, and a null skips its filter.
     */
    public VoucherAccountDialog(Frame parent, String type, Integer account, Integer subsidiary, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Voucher List");

        query.append("SELECT TransactionID 'ID' ");
        query.append(",TransactionDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",SubsidiaryName 'Subsidiary' ");
        query.append(",DocumentNo as 'Reference'");
        query.append(",Amount 'Amount' ");
        // Paid adds the stored amounts of every line whose ReferenceID points at this line, with
        // no sign and no rounding; it is null when no line refers to it.
        query.append(",(SELECT SUM(Amount) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Paid' ");
        // Balance is the rounded amount minus the signed sum of referring lines. A line of the
        // other nature counts positive and a line of the same nature counts negative. For a DR
        // line of 100.00, a CR payment of 40 and a DR line of 10 give 100 - (40 - 10) = 70. IFNULL
        // makes the balance equal the rounded amount when nothing refers to it.
        query.append(",ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0) as 'Balance'");
        query.append("FROM voucher main ");
        query.append("JOIN vouchersummary ");
        query.append("ON main.TransactionNo = vouchersummary.TransactionNo ");
        query.append("LEFT JOIN subsidiary ");
        query.append("ON subsidiary.SubsidiaryID = main.SubsidiaryID ");
        query.append("JOIN account ");
        query.append("ON account.AccountID = main.AccountID ");
        query.append("JOIN setting ");
        query.append("ON 1 = 1 ");
        // The Balance expression is repeated because a column alias cannot be used in WHERE. ABS
        // keeps overpaid lines as well, so only a balance under one cent drops out.
        query.append("WHERE ABS(ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) >= 0.01 ");
        // Only rows whose Reference column is null are listed.
        query.append("AND main.Reference is null ");

        if (account != null) {
            // account is an Integer, so only digits are appended to the SQL.
            query.append(" AND main.AccountID = ").append(account);
        }

        if (subsidiary != null) {
            query.append(" AND main.SubsidiaryID = ").append(subsidiary);
        }

        entityClass = Voucher.class;

    }

    @Override
    protected void format() {
        // Positions follow the SELECT list: 1 is Date, and 5, 6 and 7 are Amount, Paid and
        // Balance.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }
}
