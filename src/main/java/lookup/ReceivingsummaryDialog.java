package lookup;

import entity.Subaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog
{
    /**
     * Creates new form ReceivingsummaryDialog
     */
    public ReceivingsummaryDialog(Frame parent, String supplierCode, EntityManager entityManager)
    {
        super(parent, entityManager);
        setTitle("RR List");
        query.append("SELECT receivingsummary.ReceivingNo 'RR #' ");
        query.append(",ActualReceivedDate 'Date' ");
        query.append(",SupplierName AS 'Supplier' ");
        // SUM makes GROUP BY required, so each receiving number gives one row with its total
        // amount.
        query.append(",SUM(Amount) AS 'Amount' ");
        query.append(",supplier.SupplierCode AS 'Reference' ");
        query.append("FROM receivingsummary ");
        query.append("JOIN supplier ");
        query.append("ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("JOIN receiving ");
        query.append("ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("WHERE IFNULL(Sent, 0) = 0 ");
        if (supplierCode != null)
            // escape the value so it cannot break out of the string literal
            query.append("AND supplier.SupplierCode = '").append(supplierCode.replace("\\", "\\\\").replace("'", "''")).append("' ");
        query.append("GROUP BY receivingsummary.ReceivingNo ");
        query.append("ORDER BY receivingsummary.ActualReceivedDate DESC ");

        // The key returned is ReceivingNo. Select RR reads only the key and value lists, so no
        // caller looks the key up as this class.
        entityClass = Subaccount.class;
    }

    @Override
    protected void format()
    {
        // Columns: 1 is the date, 3 is the amount, 2 is the supplier name, widened for long names.
        super.format();
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn( 2 ).setPreferredWidth( 300 );
    }
}
