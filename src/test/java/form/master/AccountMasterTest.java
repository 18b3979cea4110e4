/*
 * Drives the Account master form from end to end against the test database. It covers adding an
 * account with no name, saving with both lookups and a status, editing after a cancelled edit,
 * filtering, copying, deleting with and without voucher lines, and printing with no selection.
 * Saved values are read back through the entity manager or by SQL, so the checks see what was
 * written to the database.
 */
package form.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Account;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.Test;

import panel.AccountPanel;
import panel.HeadAccountPanel;

import support.TestDatabase;
import support.Ui;

public class AccountMasterTest {

    @Test
    public void addSaveFilterDeleteAndCopyAccounts() throws Exception {
        EntityManager em = TestDatabase.reset();
        // One existing account, Petty Cash, gives the grid a second row for the delete checks
        // below.
        TestDatabase.execute("accounting_test", "INSERT INTO headaccount (HeadAccountDesc, HeadAccountNo) VALUES ('Assets', '1');"
                + "INSERT INTO subaccount (SubaccountDesc, SubaccountNo) VALUES ('Current Assets', '11');"
                + "INSERT INTO account (AccountName, HeadAccountID) VALUES ('Petty Cash', 1);");
        Ui.start();
        AccountMaster form = (AccountMaster) Ui.open("Account");
        AccountPanel panel = Ui.field(form, "accountPanel");
        JTable table = Ui.field(form, "accountTable");

        // A new account is refused with the entity's message until it has a name.
        Ui.click(form, "addButton");
        Ui.click(form, "saveButton");
        assertEquals("Value required for Account Name", Ui.messages.get(0));
        JTextField name = Ui.field(panel, "accountNameField");
        Ui.onEdt(() -> {
            name.setText("Cash in Bank");
            // Posting the action event takes in the typed text the same way as pressing Enter in
            // the field.
            name.postActionEvent();
        });
        Ui.click(Ui.field(panel, "headaccountLookUp"), "selectButton");
        Ui.click(Ui.field(panel, "subaccountLookUp"), "selectButton");
        JComboBox status = Ui.field(panel, "statusField");
        Ui.onEdt(() -> status.setSelectedItem("Approved"));
        Ui.click(form, "saveButton");

        Account saved = em.createQuery("SELECT a FROM Account a WHERE a.accountName = 'Cash in Bank'", Account.class).getSingleResult();
        // refresh reloads the row, so the head account, sub account, sequence and status checked
        // below are what the database holds.
        em.refresh(saved);
        assertEquals("Assets", saved.getHeadAccountID().getHeadaccountDesc());
        assertEquals("Current Assets", saved.getSubaccountID().getSubaccountDesc());
        // The sequence was never entered and is saved as 0; choosing Approved stores 'A'.
        assertEquals(0, (int) saved.getSeq());
        assertEquals('A', saved.getStatus());

        // Out of editing, the head account lookup views the account's head account.
        Ui.click(Ui.field(panel, "headaccountLookUp"), "selectButton");
        assertEquals(saved.getHeadAccountID(), Ui.find(Ui.otherDialogs.get(0), HeadAccountPanel.class).getEntity());

        // An edit after a cancelled edit is saved, stamped with the user.
        Ui.click(form, "editButton");
        Ui.onEdt(() -> {
            name.setText("Cancelled");
            name.postActionEvent();
        });
        Ui.click(form, "cancelButton");
        assertEquals("Cash in Bank", name.getText());
        Ui.click(form, "editButton");
        Ui.onEdt(() -> {
            name.setText("Cash in Bank BDO");
            name.postActionEvent();
        });
        Ui.click(form, "saveButton");
        // CONCAT_WS joins the name and UpdatedID with a space, so one value shows both the saved
        // text and the user stamp.
        assertEquals("Cash in Bank BDO admin", TestDatabase.query("accounting_test", "SELECT CONCAT_WS(' ', AccountName, UpdatedID) FROM account WHERE AccountID = "
                + saved.getAccountID()));

        // Filter on the chosen column.
        JComboBox filterColumn = Ui.field(form, "filterComboBox");
        JTextField filterText = Ui.field(form, "filterField");
        Ui.onEdt(() -> {
            filterColumn.setSelectedItem("Account Name");
            filterText.setText("bank");
        });
        Ui.click(form, "filterButton");
        // Filtering on "bank" in lower case still keeps the Cash in Bank row, so the filter
        // ignores case.
        assertEquals(1, table.getRowCount());
        Ui.onEdt(() -> filterText.setText("payable"));
        Ui.click(form, "filterButton");
        assertEquals(0, table.getRowCount());
        // The filter is cleared again so the grid holds both accounts for the row selections
        // below.
        Ui.onEdt(() -> filterText.setText(""));
        Ui.click(form, "filterButton");

        // Copy puts the whole grid on the clipboard.
        Ui.click(form, "copyButton");
        assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString().contains("Cash in Bank"));

        // Delete is refused while a voucher line uses the account.
        TestDatabase.execute("accounting_test", "INSERT INTO voucher (TransactionNo, AccountID, Nature, Amount) VALUES ('JV-000001', "
                + saved.getAccountID() + ", 'DR', 5)");
        // Row 1 is the account the voucher line now uses; the refused delete leaves both accounts
        // in the list.
        Ui.onEdt(() -> table.setRowSelectionInterval(1, 1));
        Ui.click(form, "deleteButton");
        assertTrue(Ui.messages.contains("Account is being used in transactions."));
        List<Account> accounts = Ui.field(form, "accountList");
        assertEquals(2, accounts.size());
        Ui.onEdt(() -> table.setRowSelectionInterval(0, 0));
        Ui.click(form, "deleteButton");
        assertEquals(1, accounts.size());
        // The JPQL COUNT comes back as a Long, hence 1L.
        assertEquals(1L, em.createQuery("SELECT COUNT(a) FROM Account a").getSingleResult());

        // Print with no row selected asks for one.
        Ui.onEdt(table::clearSelection);
        Ui.click(form, "printButton");
        assertTrue(Ui.messages.contains("Select an account with a head account first."));
    }
}
