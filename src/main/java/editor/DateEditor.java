/*
 * Table cell editor that reuses one date chooser, formatted with the forms' date pattern, for
 * every cell it edits.
 */
package editor;

import com.toedter.calendar.JDateChooser;

import form.BaseForm;

import java.awt.Component;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a date cell with a date chooser in the forms' date format.
 */
public class DateEditor extends AbstractCellEditor implements TableCellEditor {

    private final JDateChooser dateChooser = new JDateChooser();

    public DateEditor() {
        dateChooser.setDateFormatString(BaseForm.dateFormat);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a Date or null; any other type throws ClassCastException.
        dateChooser.setDate((Date) value);
        return dateChooser;
    }

    @Override
    public Object getCellEditorValue() {
        return dateChooser.getDate();
    }
}
