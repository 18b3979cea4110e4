package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.TestDatabase;
import support.Ui;

public class VoucherEntryTest {

    private EntityManager em;

    @Before
    public void seed() throws Exception {
        em = TestDatabase.reset();
        TestDatabase.execute("accounting_test", "INSERT INTO headaccount (HeadAccountDesc) VALUES ('Assets');"
                + "INSERT INTO account (AccountName, AccountType, Nature, HeadAccountID) VALUES ('Cash in Bank', 'BS', 'DR', 1),"
                + " ('Accounts Payable', 'BS', 'CR', 1), ('Sales', 'P&L', 'CR', 1), ('Merchandise Inventory - Good Stock', 'BS', 'DR', 1);"
                + "INSERT INTO subsidiarytype (SubsidiarytypeDesc) VALUES ('Supplier');"
                + "INSERT INTO subsidiary (SubsidiaryCode, SubsidiaryName, SubsidiaryTypeID) VALUES ('S1', 'Acme', 1), ('SITE', 'Main Site', 1);");
        Ui.start();
    }

    private static String scalar(String sql) throws Exception {
        return TestDatabase.query("accounting_test", sql);
    }

    private static void line(JTable table, int row, String account, String nature, double amount) throws Exception {
        Ui.onEdt(() -> {
            table.setValueAt(account, row, 0);
            table.setValueAt(nature, row, 2);
            table.setValueAt(amount, row, 3);
        });
    }

    @Test
    public void checkVoucherIsCheckedNumberedLoadedEditedAndDeleted() throws Exception {
        VoucherEntry form = (VoucherEntry) Ui.open("Check Voucher");
        JTable lines = Ui.field(form, "voucherTable");
        JDateChooser date = Ui.field(form, "transactionDateField");
        JTextField reference = Ui.field(form, "documentNoField");

        Ui.click(form, "addButton");
        Ui.click(form, "addDetailButton");
        Ui.click(form, "addDetailButton");
        line(lines, 0, "Accounts Payable", "dr", 100);
        line(lines, 1, "Cash in Bank", "CR", 60);
        Ui.onEdt(() -> lines.setValueAt("Acme", 0, 1));
        Ui.onEdt(() -> {
            lines.setRowSelectionInterval(0, 1);
            lines.getActionMap().get("fillDown").actionPerformed(null);
        });
        assertEquals("Acme", lines.getValueAt(1, 1));
        assertEquals(100.0, ((Number) ((JFormattedTextField) Ui.field(form, "totalDRField")).getValue()).doubleValue(), 0);
        assertEquals(40.0, ((Number) ((JFormattedTextField) Ui.field(form, "balanceField")).getValue()).doubleValue(), 0);

        Ui.click(form, "saveButton");
        Ui.onEdt(() -> {
            reference.setText("1001");
            reference.postActionEvent();
        });
        Ui.click(form, "saveButton");
        Ui.onEdt(() -> date.setDate(new java.util.Date()));
        Ui.click(form, "saveButton");
        line(lines, 1, "Cash in Bank", "CR", 100);
        Ui.onEdt(() -> date.setDate(java.sql.Date.valueOf("2100-01-01")));
        Ui.click(form, "saveButton");
        Ui.onEdt(() -> date.setDate(new java.util.Date()));
        Ui.click(form, "saveButton");
        assertEquals(List.of("Value required for Reference", "Value required for Date", "Debit: 100.00 is not equal to Credit: 60.00",
                "Date cannot be later than end date in setting master."), Ui.messages);
        assertEquals("CV-000001", scalar("SELECT TransactionNo FROM vouchersummary"));
        assertEquals("2", scalar("SELECT COUNT(*) FROM voucher v JOIN account a ON a.AccountID = v.AccountID"
                + " JOIN subsidiary s ON s.SubsidiaryID = v.SubsidiaryID WHERE TransactionNo = 'CV-000001'"));
        assertEquals("2", scalar("SELECT NextNo FROM series WHERE Prefix = 'CV-'"));

        // Load with the search filter.
        JTable summaries = Ui.field(form, "vouchersummaryTable");
        JTextField search = Ui.field(form, "transactionFilter");
        Ui.onEdt(() -> search.setText("100"));
        Ui.click(form, "loadButton");
        assertEquals(1, summaries.getRowCount());
        Ui.onEdt(() -> search.setText("nothing"));
        Ui.click(form, "loadButton");
        assertEquals(0, summaries.getRowCount());
        Ui.onEdt(() -> search.setText(""));
        Ui.click(form, "loadButton");
        Ui.onEdt(() -> summaries.setRowSelectionInterval(0, 0));
        assertEquals(2, lines.getRowCount());

        // Edit then Cancel restores the saved line, and the next Add still opens.
        Ui.click(form, "editButton");
        line(lines, 0, "Accounts Payable", "DR", 999);
        Ui.click(form, "cancelButton");
        assertEquals("100", scalar("SELECT MAX(Amount) FROM voucher"));
        assertEquals(100.0, lines.getValueAt(0, 3));
        assertEquals(100.0, lines.getValueAt(1, 3));
        Ui.click(form, "addButton");
        assertEquals(2, summaries.getRowCount());
        Ui.click(form, "cancelButton");
        assertEquals(1, summaries.getRowCount());

        // Delete is refused while another voucher refers to a line, then allowed.
        Ui.onEdt(() -> summaries.setRowSelectionInterval(0, 0));
        TestDatabase.execute("accounting_test", "INSERT INTO vouchersummary (TransactionNo, Status) VALUES ('JV-000009', 'N');"
                + "INSERT INTO voucher (TransactionNo, Nature, Amount, ReferenceID) SELECT 'JV-000009', 'CR', 10, MIN(TransactionID) FROM voucher;");
        Ui.click(form, "deleteButton");
        assertTrue(Ui.messages.contains("Cannot delete as this record is being referenced by JV-000009"));
        TestDatabase.execute("accounting_test", "DELETE FROM voucher WHERE TransactionNo = 'JV-000009'");
        Ui.click(form, "deleteButton");
        assertEquals("0", scalar("SELECT COUNT(*) FROM voucher WHERE TransactionNo = 'CV-000001'"));
        assertEquals(0, summaries.getRowCount());
    }
}
