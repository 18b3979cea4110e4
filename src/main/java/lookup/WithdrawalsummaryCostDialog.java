package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Lists DR-type deliveries whose cost has not been sent, totalled per delivery number and
 * category. The last three columns are the site, the category and the cost.
 */
public class WithdrawalsummaryCostDialog extends LookupDialog {

    public WithdrawalsummaryCostDialog(Frame parent, String customerCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");

        query.append("SELECT withdrawalsummary.WithdrawalNo 'Delivery #' ");
        query.append(",DeliveryDate 'Date' ");
        query.append(",SiteName 'Site' ");
        query.append(",CategoryName 'Category' ");
        query.append(",SUM(withdrawal.Cost) AS 'Cost' ");
        query.append("FROM withdrawalsummary ");
        query.append("JOIN withdrawal ");
        query.append("ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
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
        query.append("JOIN site ");
        query.append("ON site.SiteCode =  withdrawalsummary.SiteCode ");
        query.append("WHERE IFNULL(SentCost, 0) = 0 ");
        query.append("AND withdrawalsummary.TypeCode = 'DR' ");
        if (customerCode != null) {
            query.append("AND withdrawalsummary.CustomerCode = '")
                    .append(customerCode.replace("\\", "\\\\").replace("'", "''"))
                    .append("' ");
        }
        query.append("GROUP BY withdrawalsummary.WithdrawalNo, CategoryName ");
        query.append("ORDER BY withdrawalsummary.WithdrawalNo, CategoryName ");
    }

    @Override
    protected void format() {
        super.format();
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
