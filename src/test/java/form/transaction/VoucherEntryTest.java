/*
 * Drives VoucherEntry forms for several voucher types against the accounting and ERP test
 * databases. It covers the check voucher's validation, numbering, loading, edit and cancel,
 * printing and delete. It also covers the pickers that add lines from open payables, receivings,
 * deliveries, advances and petty cash, the sort order of voucher lines, and the approval and
 * fulfilment of check vouchers by user rights. Each test seeds one head account, four accounts and
 * two subsidiaries of one type, and checks results by SQL as well as on the grid.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import entity.User;
import entity.Voucher;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.Reports;
import support.TestDatabase;
import support.Ui;

public class VoucherEntryTest {

    private EntityManager em;

    @Before
    public void seed() throws Exception {
        em = TestDatabase.reset();
        // Main Site is also the name of the ERP site used later, and delivery lines carry it as
        // their subsidiary.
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

    /**
     * Fills the account, nature and amount cells of a grid row on the event thread; column 1, the
     * subsidiary, is left as it is.
     */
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
        Ui.click(Ui.field(form, "subsidiaryIDField"), "selectButton");
        Ui.click(form, "addDetailButton");
        Ui.click(form, "addDetailButton");
        Ui.click(form, "addDetailButton");
        Ui.onEdt(() -> lines.setRowSelectionInterval(2, 2));
        Ui.click(form, "deleteDetailButton");
        // Three lines are added and the third is deleted, leaving two.
        assertEquals(2, lines.getRowCount());
        // A nature typed in lower case still counts as a debit: the total debit is 100 and the
        // balance is 100 - 60 = 40.
        line(lines, 0, "Accounts Payable", "dr", 100);
        line(lines, 1, "Cash in Bank", "CR", 60);
        Ui.onEdt(() -> lines.setValueAt("Acme", 0, 1));
        Ui.onEdt(() -> {
            lines.setRowSelectionInterval(0, 1);
            // With both rows selected, fillDown copies row 0's subsidiary into row 1.
            lines.getActionMap().get("fillDown").actionPerformed(null);
        });
        assertEquals("Acme", Ui.row(lines, 1).get(1));
        assertEquals(100.0, ((Number) ((JFormattedTextField) Ui.field(form, "totalDRField")).getValue()).doubleValue(), 0);
        assertEquals(40.0, ((Number) ((JFormattedTextField) Ui.field(form, "balanceField")).getValue()).doubleValue(), 0);

        // There are five saves, each after one change: no reference, no date, debits of 100
        // against credits of 60, a date past the setting master's end date, and finally a valid
        // voucher. Only the first four give messages, in that order, and the list holds exactly
        // those four.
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
        // The first saved check voucher is numbered CV-000001 and the CV- series moves on to 2;
        // both lines are saved with an account and a subsidiary.
        assertEquals("CV-000001", scalar("SELECT TransactionNo FROM vouchersummary"));
        assertEquals("2", scalar("SELECT COUNT(*) FROM voucher v JOIN account a ON a.AccountID = v.AccountID"
                + " JOIN subsidiary s ON s.SubsidiaryID = v.SubsidiaryID WHERE TransactionNo = 'CV-000001'"));
        assertEquals("2", scalar("SELECT NextNo FROM series WHERE Prefix = 'CV-'"));

        // Load with the search filter.
        JTable summaries = Ui.field(form, "vouchersummaryTable");
        JTextField search = Ui.field(form, "transactionFilter");
        // The text 100 finds the saved voucher and "nothing" finds none. The filter is then
        // cleared and the voucher selected, which loads its two lines.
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

        // Edit then Cancel restores the saved lines and their totals, and the next Add still opens.
        Ui.click(form, "editButton");
        line(lines, 0, "Accounts Payable", "DR", 999);
        line(lines, 1, "Cash in Bank", "CR", 999);
        Ui.click(form, "cancelButton");
        assertEquals(100.0, ((Number) ((JFormattedTextField) Ui.field(form, "totalDRField")).getValue()).doubleValue(), 0);
        // The 999 amounts never reached the database, and the grid and the totals go back to the
        // saved 100.
        assertEquals("100", scalar("SELECT MAX(Amount) FROM voucher"));
        assertEquals(100.0, Ui.row(lines, 0).get(3));
        assertEquals(100.0, Ui.row(lines, 1).get(3));
        Ui.click(form, "addButton");
        // Add puts a new summary row in the list, and Cancel takes it out again.
        assertEquals(2, summaries.getRowCount());
        Ui.click(form, "cancelButton");
        assertEquals(1, summaries.getRowCount());

        Ui.onEdt(() -> summaries.setRowSelectionInterval(0, 0));
        // Print Document: the check voucher for the Cash in Bank credits; Print Check: the selected line's check.
        new File(System.getProperty("java.io.tmpdir"), "CheckVoucher.pdf").delete();
        Ui.click(form, "printDocumentButton");
        // The document spells out in words the 100 of the Cash in Bank credit.
        assertTrue(Reports.pdf("CheckVoucher").contains("InwordsOneHundredand00/100"));
        Ui.onEdt(() -> lines.setRowSelectionInterval(0, 0));
        Ui.click(form, "printCheckButton");
        // The check shows the line's subsidiary in upper case, with 100 and its words.
        assertTrue(Reports.shown().contains("ACME | 100.00 | ONE HUNDRED AND 00/100"));

        // Delete is refused while another voucher refers to a line, then allowed.
        TestDatabase.execute("accounting_test", "INSERT INTO vouchersummary (TransactionNo, Status) VALUES ('JV-000009', 'N');"
                + "INSERT INTO voucher (TransactionNo, Nature, Amount, ReferenceID) SELECT 'JV-000009', 'CR', 10, MIN(TransactionID) FROM voucher;");
        // The JV line's ReferenceID is the lowest TransactionID in voucher, which is the first
        // CV-000001 line, so the first delete is refused and names JV-000009. Once that line is
        // gone, the delete removes both lines and the summary row.
        Ui.click(form, "deleteButton");
        assertTrue(Ui.messages.contains("Cannot delete as this record is being referenced by JV-000009"));
        TestDatabase.execute("accounting_test", "DELETE FROM voucher WHERE TransactionNo = 'JV-000009'");
        Ui.click(form, "deleteButton");
        assertEquals("0", scalar("SELECT COUNT(*) FROM voucher WHERE TransactionNo = 'CV-000001'"));
        assertEquals(0, summaries.getRowCount());
    }

    /**
     * Returns the first row whose cell in the given column equals value, or -1 when none does;
     * value must not be null.
     */
    private static int row(JTable table, int column, String value) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (value.equals(table.getValueAt(row, column))) {
                return row;
            }
        }
        return -1;
    }

    @Test
    public void pickersAddReferringLinesAndFlagTheErpRows() throws Exception {
        // The open AP voucher has one 500 credit to Accounts Payable for subsidiary 1. On the ERP
        // side there is one receiving of 300 and one delivery from it with an amount of 200 and a
        // cost of 150.
        TestDatabase.execute("accounting_test", "INSERT INTO vouchersummary (TransactionNo, TransactionDate, SubsidiaryID) VALUES ('AP-000001', NOW(), 1);"
                + "INSERT INTO voucher (TransactionNo, AccountID, SubsidiaryID, Nature, Amount) VALUES ('AP-000001', 2, 1, 'CR', 500);"
                + "INSERT INTO category (CategoryName) VALUES ('Food');");
        TestDatabase.execute("erp_test", "INSERT INTO supplier VALUES ('S1', 'Acme Supplies'); INSERT INTO category VALUES ('C1', 'Food');"
                + "INSERT INTO itemtype VALUES ('T1', 'C1'); INSERT INTO itemgroup VALUES ('G1', 'T1'); INSERT INTO item VALUES ('I1', 'G1');"
                + "INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, SupplierCode) VALUES ('RR-1', NOW(), 'S1');"
                + "INSERT INTO receiving (ReceivingNo, ItemCode, Amount) VALUES ('RR-1', 'I1', 300);"
                + "INSERT INTO site VALUES ('M', 'Main Site');"
                + "INSERT INTO withdrawalsummary (WithdrawalNo, DeliveryDate, TypeCode, SiteCode) VALUES ('W-1', NOW(), 'DR', 'M');"
                + "INSERT INTO withdrawal (WithdrawalNo, ReceivingID, Amount, Cost) VALUES ('W-1', 1, 200, 150);");

        // Select AP: a DR line that refers to the open AP line, for its balance.
        VoucherEntry cv = (VoucherEntry) Ui.open("Check Voucher");
        JTable cvLines = Ui.field(cv, "voucherTable");
        Ui.click(cv, "addButton");
        Ui.click(cv, "selectAPButton");
        // Select AP adds a 500 debit to Accounts Payable for the same subsidiary, with AP-000001
        // in column 5 as its reference.
        assertEquals(List.of("Accounts Payable", "Acme", "DR", 500.0), Ui.row(cvLines, 0).subList(0, 4));
        assertEquals("AP-000001", Ui.row(cvLines, 0).get(5));
        Ui.click(cv, "cancelButton");

        // Select RR and Select DR in a journal voucher: the receiving's Sent and the delivery's SentCost flags are
        // committed with the voucher, and Delete Detail clears them.
        VoucherEntry jv = (VoucherEntry) Ui.open("Journal Voucher");
        JTable jvLines = Ui.field(jv, "voucherTable");
        Ui.click(jv, "addButton");
        JDateChooser jvDate = Ui.field(jv, "transactionDateField");
        Ui.onEdt(() -> jvDate.setDate(new java.util.Date()));
        Ui.click(jv, "selectRRButton");
        // Select RR adds a 300 debit to the inventory account, with the receiving number as its
        // reference.
        assertEquals(Arrays.asList("Merchandise Inventory - Good Stock", null, "DR", 300.0, "Acme", "RR-1"), Ui.row(jvLines, 0));
        Ui.click(jv, "selectDRButton");
        // In a journal voucher, Select DR uses the delivery's cost, 150, for the Sales credit and
        // adds a 150 debit line with no account to balance it.
        assertEquals(Arrays.asList("Sales", "Main Site", "CR", 150.0, null, "W-1"), Ui.row(jvLines, 1));
        assertEquals(Arrays.asList(null, null, "DR", 150.0, null, null), Ui.row(jvLines, 2));
        // The receiving is not flagged until the voucher is saved.
        assertEquals("0", TestDatabase.query("erp_test", "SELECT Sent FROM receivingsummary"));
        Ui.click(jv, "addDetailButton");
        // A 300 credit to Accounts Payable balances the RR debit: debits 300 + 150 and credits 150
        // + 300 both come to 450.
        line(jvLines, 3, "Accounts Payable", "CR", 300);
        Ui.click(jv, "saveButton");
        assertEquals("1 1", TestDatabase.query("erp_test", "SELECT CONCAT(r.Sent, ' ', w.SentCost) FROM receivingsummary r, withdrawalsummary w"));
        // Three of the four lines have an account; the balancing line was saved without one.
        assertEquals("3", scalar("SELECT COUNT(*) FROM voucher WHERE TransactionNo = 'JV-000001' AND AccountID IS NOT NULL"));
        Ui.click(jv, "editButton");
        // Row 0 is deleted four times, which empties the grid; saving then clears both ERP flags.
        for (int i = 0; i < 4; i++) {
            Ui.onEdt(() -> jvLines.setRowSelectionInterval(0, 0));
            Ui.click(jv, "deleteDetailButton");
        }
        Ui.click(jv, "saveButton");
        assertEquals("0 0", TestDatabase.query("erp_test", "SELECT CONCAT(r.Sent, ' ', w.SentCost) FROM receivingsummary r, withdrawalsummary w"));
        assertEquals("0", scalar("SELECT COUNT(*) FROM voucher WHERE TransactionNo = 'JV-000001'"));
        assertEquals(0.0, ((Number) ((JFormattedTextField) Ui.field(jv, "totalDRField")).getValue()).doubleValue(), 0);
        assertEquals("admin", scalar("SELECT UpdatedID FROM vouchersummary WHERE TransactionNo = 'JV-000001'"));

        // Select DR: a CR line to Sales per delivery and category, balanced by one DR line.
        VoucherEntry or = (VoucherEntry) Ui.open("Official Receipt");
        JTable orLines = Ui.field(or, "voucherTable");
        Ui.click(or, "addButton");
        JDateChooser orDate = Ui.field(or, "transactionDateField");
        Ui.onEdt(() -> orDate.setDate(new java.util.Date()));
        Ui.click(or, "selectDRButton");
        // In an official receipt, Select DR uses the delivery's amount, 200, rather than its cost,
        // and SentSales is flagged when the voucher is saved.
        assertEquals(List.of("Sales", "Main Site", "CR", 200.0), Ui.row(orLines, 0).subList(0, 4));
        assertEquals(List.of("DR", 200.0), Ui.row(orLines, 1).subList(2, 4));
        Ui.click(or, "saveButton");
        assertEquals("1", TestDatabase.query("erp_test", "SELECT SentSales FROM withdrawalsummary"));
        // The saved line carries the category named Food, which is the category of the delivered
        // item.
        assertEquals("Food", scalar("SELECT CategoryName FROM voucher JOIN category ON category.CategoryID = voucher.CategoryID"
                + " WHERE TransactionNo = 'OR-000001'"));

        // Select ADV in a liquidation voucher and Select PV in a petty cash voucher, closed by the window's close button, add no line.
        Ui.lookupChoice = dialog -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        for (String[] picker : new String[][] {{"Liquidation Voucher", "selectAdvancesButton"}, {"Petty Cash Voucher", "selectPVButton"}}) {
            VoucherEntry entry = (VoucherEntry) Ui.open(picker[0]);
            Ui.click(entry, "addButton");
            Ui.click(entry, picker[1]);
            assertEquals(0, ((JTable) Ui.field(entry, "voucherTable")).getRowCount());
            Ui.click(entry, "cancelButton");
        }
        Ui.lookupChoice = dialog -> Ui.pick(dialog, 0);
    }

    @Test
    public void linesSortByReferenceWhateverTheirFirstOrder() {
        List<Voucher> lines = new ArrayList<>();
        for (String reference : new String[] {"b", null, "a"}) {
            Voucher voucher = new Voucher();
            voucher.setNature("DR");
            voucher.setReference(reference);
            // Creation times rise in insertion order b, null, a, so a result of null, a, b shows
            // that the sort follows the reference, with null first, and not the creation time.
            voucher.setCreatedDate(new Date(lines.size()));
            lines.add(voucher);
        }
        Collections.sort(lines);
        assertEquals(Arrays.asList(null, "a", "b"), Arrays.asList(lines.get(0).getReference(), lines.get(1).getReference(), lines.get(2).getReference()));
    }

    @Test
    public void checkVouchersAreApprovedThenFulfilledOnlyWithTheRights() throws Exception {
        TestDatabase.execute("accounting_test", "INSERT INTO vouchersummary (TransactionNo, TransactionDate, DocumentNo, Status) VALUES"
                + " ('CV-000001', NOW(), '1001', 'N'), ('CV-000002', NOW(), '1002', 'N');"
                + "INSERT INTO usergroup (GroupCode, GroupName) VALUES ('CLERK', 'Clerks');"
                + "INSERT INTO user (UserCode, GroupCode) VALUES ('clerk', 'CLERK');");
        VoucherEntry form = (VoucherEntry) Ui.open("Check Voucher");
        JTable summaries = Ui.field(form, "vouchersummaryTable");
        JButton approve = Ui.field(form, "approveButton");
        JButton fulfill = Ui.field(form, "fulfillButton");
        Ui.click(form, "loadButton");
        // The order of the loaded list is not assumed; the row is found by its transaction number.
        Ui.onEdt(() -> summaries.setRowSelectionInterval(row(summaries, 0, "CV-000001"), row(summaries, 0, "CV-000001")));
        // Admin can approve an unapproved voucher but cannot fulfil it yet.
        assertTrue(approve.isEnabled());
        assertFalse(fulfill.isEnabled());
        Ui.click(form, "approveButton");
        // Approval sets status A and records the approver; fulfilment then sets F and records who
        // fulfilled it.
        assertEquals("A admin", scalar("SELECT CONCAT(Status, ' ', ApprovedBy) FROM vouchersummary WHERE TransactionNo = 'CV-000001'"));
        assertTrue(fulfill.isEnabled());
        Ui.click(form, "fulfillButton");
        assertEquals("F admin", scalar("SELECT CONCAT(Status, ' ', FulfillBy) FROM vouchersummary WHERE TransactionNo = 'CV-000001'"));
        // Each action reports one message, and no other message was raised.
        assertEquals(List.of("CV-000001 has been approved.", "CV-000001 has been fulfilled."), Ui.messages);

        LoginInfo.setUser(em.find(User.class, "clerk"));
        VoucherEntry clerkForm = (VoucherEntry) Ui.open("Check Voucher");
        JTable clerkSummaries = Ui.field(clerkForm, "vouchersummaryTable");
        Ui.click(clerkForm, "loadButton");
        Ui.onEdt(() -> clerkSummaries.setRowSelectionInterval(row(clerkSummaries, 0, "CV-000002"), row(clerkSummaries, 0, "CV-000002")));
        // Logged in as clerk, the approve button stays disabled for an unapproved voucher.
        assertFalse(((JButton) Ui.field(clerkForm, "approveButton")).isEnabled());
    }
}
