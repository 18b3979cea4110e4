/*
 * Builds a dialog that shows one voucher summary without editing: header rows of caption and
 * disabled text field, then a table bound to the summary's voucher lines. The header strings are
 * read from the summary once, in the constructor. The table gets a READ binding with editing
 * turned off, so nothing done in this window writes back to the entities. GroupLayout stacks the
 * header as two aligned columns above the table, and pack sizes the window from the preferred
 * sizes given.
 */
package panel;

import entity.Vouchersummary;

import form.BaseForm;

import java.text.SimpleDateFormat;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import lookup.BaseDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;

/**
 * Read-only window of one voucher: the summary's header and its voucher lines.
 */
public class VoucherPanel extends BaseDialog {

    public VoucherPanel(Vouchersummary vouchersummary) {
        super(null, true);
        setTitle("Voucher " + vouchersummary.getTransactionNo());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Each row is a caption and its text. A missing date or subsidiary gives an empty field
        // instead of a NullPointerException, and the date uses the same BaseForm.dateFormat
        // pattern as the forms.
        String[][] fields = {
            {"System # :", vouchersummary.getTransactionNo()},
            {"Date :", vouchersummary.getTransactionDate() == null ? "" : new SimpleDateFormat(BaseForm.dateFormat).format(vouchersummary.getTransactionDate())},
            {"Subject :", vouchersummary.getSubsidiaryID() == null ? "" : vouchersummary.getSubsidiaryID().getSubsidiaryName()},
            {"Remarks :", vouchersummary.getParticulars()}
        };

        JTable voucherTable = new JTable();
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, vouchersummary.getVoucherList(), voucherTable);
        jTableBinding.addColumnBinding(ELProperty.create("${accountID.accountName}")).setColumnName("Account");
        jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryID.subsidiaryName}")).setColumnName("Subsidiary");
        jTableBinding.addColumnBinding(ELProperty.create("${nature}")).setColumnName("Nature");
        jTableBinding.addColumnBinding(ELProperty.create("${amount}")).setColumnName("Amount");
        jTableBinding.addColumnBinding(ELProperty.create("${explanation}")).setColumnName("Explanation");
        jTableBinding.setEditable(false);
        jTableBinding.bind();
        // Index 3 is the fourth column binding, Amount, so this must change if the bindings are
        // reordered. It runs after bind(), once the bound model has created the columns.
        voucherTable.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        JScrollPane jScrollPane = new JScrollPane(voucherTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Captions align trailing so their colons line up against the field column, which aligns
        // leading.
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup textFields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        for (String[] field : fields) {
            JLabel label = new JLabel(field[0]);
            JTextField textField = new JTextField(field[1]);
            textField.setEnabled(false);
            labels.addComponent(label);
            textFields.addComponent(textField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label).addComponent(textField));
        }
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup().addGroup(labels).addGroup(textFields))
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE));
        // The table is appended to the same sequential group as the rows, so it sits below the
        // last header row and takes the extra height.
        layout.setVerticalGroup(rows.addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
        pack();
    }
}
