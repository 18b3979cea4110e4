package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lists DR-type deliveries whose cost has not been sent, totalled per delivery number and
 * category. The last three columns are the site, the category and the cost.
 */
public class WithdrawalsummaryCostDialog extends WithdrawalsummarySalesDialog {

    public WithdrawalsummaryCostDialog(Frame parent, String customerCode, EntityManager entityManager) {
        // Passes the summed cost column and the SentCost column, so the inherited query totals
        // cost and skips rows already sent.
        super(parent, customerCode, entityManager, "SUM(withdrawal.Cost) AS 'Cost'", "SentCost");
    }
}
