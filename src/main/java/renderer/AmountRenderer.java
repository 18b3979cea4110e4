/*
 * Formats numeric amount cells with thousands separators and two decimals, so 1234.5 shows as
 * 1,234.50, right-aligned; values that are not numbers, null included, pass through unchanged.
 */
package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an amount cell as #,##0.00, right-aligned.
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    public AmountRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        super.setValue(value instanceof Number ? new DecimalFormat("#,##0.00").format(value) : value);
    }
}
