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
    private List<Voucher> voucherList;

    public ExcelRowCopier(JTable table, List<Voucher> voucherList) {
        this.table = table;
        this.voucherList = voucherList;
    }

    public void fillDown(String keyBinding) {
        table.getInputMap().put(KeyStroke.getKeyStroke(keyBinding), "fillDown");
        AbstractAction copy = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Lead row is in view order; it must be converted to a model index because
                // voucherList is indexed by model row. With no selection there is nothing to copy.
                if (table.getSelectedRow() < 0)
                    return;
                int sourceIndex = table.convertRowIndexToModel(table.getSelectedRow());
                String subsidiaryCopied = voucherList.get(sourceIndex).getSubsidiary();
                // The source row is itself in the selection, so it is overwritten with its own
                // value.
                for (int selectedRow : table.getSelectedRows()) {
                    int targetIndex = table.convertRowIndexToModel(selectedRow);
                    voucherList.get(targetIndex).setSubsidiary(subsidiaryCopied);
                }
            }
        };
        table.getActionMap().put("fillDown", copy);
    }
}
