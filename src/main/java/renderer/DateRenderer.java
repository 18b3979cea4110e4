package renderer;

import form.BaseForm;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a date cell in the forms' date format.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // Only Date values, subclasses included, are formatted. Anything else, null included, is
        // shown as given.
        super.setValue(value instanceof Date ? new SimpleDateFormat(BaseForm.dateFormat).format(value) : value);
    }
}
