/*
 * Checks the Batch Posting form: which vouchers a user without the unpost right can list, loading
 * by type and status, posting every listed voucher in one save, and opening a voucher in
 * VoucherPanel. In the seed, three vouchers are CV vouchers, two of them unposted, and only
 * CV-000001 has lines, a 100 debit and a 100 credit.
 */
package form.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.User;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import panel.VoucherPanel;

import support.TestDatabase;
import support.Ui;

public class MultipleEntryTest {

    @Test
    public void vouchersAreListedByStatusPostedAllAtOnceAndViewed() throws Exception {
        EntityManager em = TestDatabase.reset();
        TestDatabase.execute("accounting_test", "INSERT INTO vouchersummary (TransactionNo, TransactionDate, Posted) VALUES"
                + " ('CV-000001', NOW(), 0), ('CV-000002', NOW(), 0), ('CV-000003', NOW(), 1), ('AP-000001', NOW(), 0);"
                + "INSERT INTO voucher (TransactionNo, Nature, Amount) VALUES ('CV-000001', 'CR', 100), ('CV-000001', 'DR', 100);"
                + "INSERT INTO usergroup (GroupCode) VALUES ('CLERK'); INSERT INTO user (UserCode, GroupCode) VALUES ('clerk', 'CLERK');");
        Ui.start();

        // Without the unpost right only unposted vouchers are listed, whatever the status chosen.
        LoginInfo.setUser(em.find(User.class, "clerk"));
        MultipleEntry clerkForm = (MultipleEntry) Ui.open("Batch Posting");
        JTable clerkTable = Ui.field(clerkForm, "vouchersummaryTable");
        JComboBox clerkType = Ui.field(clerkForm, "typeField");
        JComboBox clerkStatus = Ui.field(clerkForm, "statusField");
        Ui.onEdt(() -> clerkType.setSelectedItem("CV"));
        Ui.click(clerkForm, "loadButton");
        // The clerk's CV load lists the two unposted CV vouchers, and with Posted chosen it lists
        // none.
        assertEquals(2, clerkTable.getRowCount());
        Ui.onEdt(() -> clerkStatus.setSelectedItem("Posted"));
        Ui.click(clerkForm, "loadButton");
        assertEquals(0, clerkTable.getRowCount());

        LoginInfo.setUser(em.find(User.class, "admin"));
        MultipleEntry form = (MultipleEntry) Ui.open("Batch Posting");
        JTable table = Ui.field(form, "vouchersummaryTable");
        JComboBox type = Ui.field(form, "typeField");
        JComboBox status = Ui.field(form, "statusField");
        Ui.onEdt(() -> {
            type.setSelectedItem("CV");
            status.setSelectedItem("Unposted");
        });
        Ui.click(form, "loadButton");
        assertEquals(2, table.getRowCount());
        assertEquals(100.0, Ui.row(table, table.convertRowIndexToView(0)).get(4));

        // The rows are posted, and stamped, even after a lookup's rollback detached them.
        Ui.lookupChoice = Ui::pick;
        Ui.click(Ui.field(form, "subjectFilter"), "selectButton");
        Ui.lookupChoice = dialog -> Ui.pick(dialog, 0);
        Ui.click(form, "editButton");
        Ui.click(form, "PostAllbutton");
        Ui.click(form, "saveButton");
        // SUM(Posted) of 3 means all three CV vouchers are now posted; COUNT(UpdatedID) of 2 means
        // only the two posted here got a user stamp.
        assertEquals("3 2", TestDatabase.query("accounting_test", "SELECT CONCAT_WS(' ', SUM(Posted), COUNT(UpdatedID)) FROM vouchersummary WHERE TransactionNo LIKE 'CV%'"));
        Ui.onEdt(() -> status.setSelectedItem("Posted"));
        Ui.click(form, "loadButton");
        // With the rights, Posted lists all three posted CV vouchers, including the one that was
        // already posted in the seed.
        assertEquals(3, table.getRowCount());

        Ui.onEdt(() -> table.setRowSelectionInterval(0, 0));
        Ui.click(form, "viewButton");
        // The view button opens the selected summary in a VoucherPanel dialog.
        assertTrue(Ui.otherDialogs.get(0) instanceof VoucherPanel);
    }
}
