/*
 * Table cell editor for amounts that uses one DecimalFormat both to show a value and to parse the
 * typed text back into a Double. Stopping the edit is refused while the text does not parse.
 */
package editor;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits an amount cell: shows it in the given pattern and gives back a Double. Text that is not a
 * number keeps the editor open.
 */
public class DoubleEditor extends DefaultCellEditor {

    private final DecimalFormat format;

    public DoubleEditor(String pattern) {
        super(new JTextField());
        format = new DecimalFormat(pattern);
        ((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
    }

    @Override
    public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A null cell starts as an empty field rather than the text "null".
        return super.getTableCellEditorComponent(table, value == null ? "" : format.format(value), isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        String text = ((JTextField) getComponent()).getText().trim();
        try {
            // Empty text clears the cell to null. The parse reads only a leading number, so "12x"
            // gives 12.0.
            return text.isEmpty() ? null : format.parse(text).doubleValue();
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        try {
            if (!text.isEmpty()) {
                // This parse serves only as a check; its result is dropped.
                format.parse(text);
            }
        } catch (ParseException e) {
            // Returning false keeps the editor open on the bad text.
            return false;
        }
        return super.stopCellEditing();
    }
}
