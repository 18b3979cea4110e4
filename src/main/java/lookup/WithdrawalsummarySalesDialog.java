/*
 * Builds the SQL for a list of DR deliveries that are not yet flagged as sent. It gives one row
 * per delivery number and category, each with a summed amount. The public constructor fixes the
 * sales sum and the SentSales flag. The protected one lets a caller pass another summed column and
 * another flag, and every call path ends in it. A customer code, when given, is escaped and added
 * as a filter.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummarySalesDialog extends LookupDialog {

    public WithdrawalsummarySalesDialog(Frame parent, String customerCode, EntityManager entityManager) {
        // Supplies the sales sum and the SentSales flag to the shared constructor.
        this(parent, customerCode, entityManager, "SUM(withdrawal.Amount) AS 'Sales'", "SentSales");
    }

    /**
     * The same list with another summed column and another sent flag, as the cost list has.
     */
    protected WithdrawalsummarySalesDialog(Frame parent, String customerCode, EntityManager entityManager, String amountColumn, String sentFlag) {
        super(parent, entityManager);
        setTitle("DR List");

        query.append("SELECT withdrawalsummary.WithdrawalNo 'Delivery #' ");
        query.append(",DeliveryDate 'Date' ");
        query.append(",SiteName 'Site' ");
        query.append(",CategoryName 'Category' ");
        // amountColumn is inserted verbatim, so it must be a complete select expression with its
        // own alias; it becomes column 4.
        query.append(",").append(amountColumn).append(" ");
        query.append("FROM withdrawalsummary ");
        query.append("JOIN withdrawal ");
        query.append("ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // The LEFT JOIN chain down to category keeps withdrawal lines that lack any link. Their
        // amount is still summed, under a null CategoryName.
        query.append("LEFT JOIN receiving ");
        query.append("ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("LEFT JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("LEFT JOIN itemgroup ");
        query.append("ON itemgroup.ItemgroupCode = item.ItemGroupCode ");
        query.append("LEFT JOIN itemtype ");
        query.append("ON itemtype.ItemTypeCode = itemgroup.ItemTypeCode ");
        query.append("LEFT JOIN category ");
        query.append("ON category.CategoryCode = itemtype.CategoryCode ");
        // The inner join on site drops any delivery whose SiteCode matches no site row.
        query.append("JOIN site ");
        query.append("ON site.SiteCode =  withdrawalsummary.SiteCode ");
        // A null sent flag counts as not sent.
        query.append("WHERE IFNULL(").append(sentFlag).append(", 0) = 0 ");
        query.append("AND withdrawalsummary.TypeCode = 'DR' ");

        if (customerCode != null) {
            // escape the code so it stays inside the SQL string literal
            query.append("AND withdrawalsummary.CustomerCode = '")
                    .append(customerCode.replace("\\", "\\\\").replace("'", "''"))
                    .append("' ");
        }

        // Grouping by number and category splits a delivery across categories. Lines of 500 and
        // 300 in one category and 200 in another give rows of 800 and 200 for the same delivery
        // number.
        query.append("GROUP BY withdrawalsummary.WithdrawalNo, CategoryName ");
        query.append("ORDER BY withdrawalsummary.WithdrawalNo, CategoryName ");

    }

    @Override
    protected void format() {
        // The inherited formatting runs first, then these renderers are set on top of it.
        super.format();
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        // Column 4 is the summed amount.
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
