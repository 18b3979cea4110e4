/*
 * Gives master screens a column filter. Subclasses hand in their table, filter combo and filter
 * field through the setters; the combo is filled with the table's column names once both the combo
 * and the table are set, whichever setter runs last. performFilter needs all three set, installs a
 * TableRowSorter when the table lacks one, and keeps only rows whose chosen column contains the
 * text, ignoring case.
 */
package form.master;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Base of the master-file screens: the filter narrows the table to the rows whose chosen column
 * contains the filter text.
 */
public abstract class BaseMaster extends BaseForm {

    private JComboBox filterCombo;
    private JTextField filterField;

    public void setBaseFilterCombo(JComboBox filterCombo) {
        this.filterCombo = filterCombo;
        fillFilterCombo();
    }

    public void setBaseFilterField(JTextField filterField) {
        this.filterField = filterField;
    }

    @Override
    public void setBaseTable(JTable baseTable) {
        super.setBaseTable(baseTable);
        fillFilterCombo();
    }

    private void fillFilterCombo() {
        // Either setter may run first; the combo is filled only once both are present.
        if (filterCombo != null && baseTable != null) {
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            for (int i = 0; i < baseTable.getColumnCount(); i++) {
                model.addElement(baseTable.getColumnName(i));
            }
            filterCombo.setModel(model);
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // An existing TableRowSorter is reused, so its sort keys stay; any other sorter is
        // replaced.
        if (!(baseTable.getRowSorter() instanceof TableRowSorter)) {
            baseTable.setRowSorter(new TableRowSorter(baseTable.getModel()));
        }
        String text = filterField.getText();
        // The combo lists view columns, so the index is mapped to the model; no selection gives
        // -1, which clears the filter. Pattern.quote makes text like "a.b" match literally.
        int column = baseTable.convertColumnIndexToModel(filterCombo.getSelectedIndex());
        ((TableRowSorter) baseTable.getRowSorter()).setRowFilter(text.isEmpty() || column < 0 ? null
                : RowFilter.regexFilter("(?i)" + Pattern.quote(text), column));
    }
}
