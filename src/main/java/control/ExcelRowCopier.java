package control;

import entity.Voucher;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Binds a key to copy the subsidiary of the lead selected row onto every selected row, like a
 * spreadsheet fill-down.
 */
public class ExcelRowCopier {

    private JTable table;
    private List<Voucher> lookup;

    public ExcelRowCopier(JTable table, List<Voucher> lookup) {
        this.table = table;
        this.lookup = lookup;
    }

    public void fillDown(String keyBinding) {
        table.getInputMap().put(KeyStroke.getKeyStroke(keyBinding), "fillDown");
        AbstractAction copy = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Lead row is in view order; it must be converted to a model index because lookup
                // is indexed by model row. With no selection there is nothing to copy.
                if (table.getSelectedRow() < 0)
                    return;
                int locationIndex = table.convertRowIndexToModel(table.getSelectedRow());
                String subsidiaryCopied = lookup.get(locationIndex).getSubsidiary();
                // The source row is itself in the selection, so it is overwritten with its own
                // value.
                for (int selectedRow : table.getSelectedRows()) {
                    int correctIndex = table.convertRowIndexToModel(selectedRow);
                    lookup.get(correctIndex).setSubsidiary(subsidiaryCopied);
                }
            }
        };
        table.getActionMap().put("fillDown", copy);
    }
}
