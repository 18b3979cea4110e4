/*
 * Exercises the lookup dialogs against freshly rebuilt test databases: each test seeds rows with
 * TestDatabase.execute, builds a dialog, loads its data and then drives it by calling its key or
 * mouse listener directly, without showing any window. The assertions check the rows the dialog
 * lists and the keys and values it hands back. Further tests check that the first column of each
 * lookup query is a key that finds its entity, and that both result-table classes report moved
 * columns in view order and turn database errors into runtime exceptions.
 */
package lookup;

import control.ResultSetTable;
import control.SearchResultSetTable;

import entity.Account;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import support.TestDatabase;

public class LookupDialogTest {

    /**
     * Builds a synthetic key event with the given component as its source and feeds it straight to
     * the dialog's keyListener. KEY_PRESSED goes to keyPressed; any other id goes to keyReleased.
     */
    private static void press(LookupDialog dialog, java.awt.Component source, int id, int keyCode) {
        KeyEvent event = new KeyEvent(source, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        if (id == KeyEvent.KEY_PRESSED) {
            dialog.keyListener.keyPressed(event);
        } else {
            dialog.keyListener.keyReleased(event);
        }
    }

    @Test
    public void typedFilterThenEnterPicksTheAccountAndEscapeClears() throws Exception {
        EntityManager entityManager = TestDatabase.reset();
        // After loading, three rows are expected, so one of the four seeded accounts is not
        // listed; 109 is the only one with Status 'C'.
        TestDatabase.execute("accounting_test", "INSERT INTO account (AccountNo, AccountName, Status) VALUES"
                + " ('101', 'Cash in Bank', 'A'), ('102', 'Cash on Hand', 'A'), ('201', 'Bank Loan', 'A'), ('109', 'Cash in Bank Old', 'C')");
        AccountDialog dialog = new AccountDialog(null, null, entityManager);
        dialog.loadData();
        assertEquals(3, dialog.table.getRowCount());

        JTextField textField = (JTextField) Arrays.stream(dialog.getContentPane().getComponents())
                .filter(component -> component instanceof JTextField).findFirst().get();
        // Of the three listed accounts, only 'Cash in Bank' contains both "cash" and "bank". 'Cash
        // on Hand' lacks "bank" and 'Bank Loan' lacks "cash", so the expected single row means the
        // test treats '&' as requiring every term, matched without regard to case.
        textField.setText("cash&bank");
        // The text is already set, so the key code only stands for the last letter typed; the
        // filter is expected to run on key release.
        press(dialog, textField, KeyEvent.KEY_RELEASED, KeyEvent.VK_K);
        assertEquals(1, dialog.table.getRowCount());

        // Enter on the table takes the one remaining row, and its primary key must find the
        // matching Account through the same entity manager.
        press(dialog, dialog.table, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
        Account account = (Account) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
        assertEquals("Cash in Bank", account.getAccountName());

        // Escape is expected to discard the choice, leaving no primary key.
        press(dialog, dialog.table, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE);
        assertNull(dialog.getPrimaryKey());
    }

    @Test
    public void doubleClickOnCostDialogHandsOnSiteCategoryAndCostOfUnsentWithdrawals() throws Exception {
        TestDatabase.reset();
        // W1 and W2 both have customer 'CUST' and site S1 and differ only in the last two
        // withdrawalsummary columns, while W3 belongs to 'OTHER'. Each withdrawal row points at
        // receiving 1, whose item I1 leads through G1 and T1 to category C1 'Steel'.
        TestDatabase.execute("erp_test", "INSERT INTO site VALUES ('S1', 'Site One'); INSERT INTO category VALUES ('C1', 'Steel');"
                + " INSERT INTO itemtype VALUES ('T1', 'C1'); INSERT INTO itemgroup VALUES ('G1', 'T1'); INSERT INTO item VALUES ('I1', 'G1');"
                + " INSERT INTO receiving (ReceivingNo, ItemCode, Amount) VALUES ('R1', 'I1', 10);"
                + " INSERT INTO withdrawalsummary VALUES ('W1', '2026-01-02', 'DR', 'CUST', 'S1', 0, 1, 0),"
                + " ('W2', '2026-01-03', 'DR', 'CUST', 'S1', 0, 0, 1), ('W3', '2026-01-03', 'DR', 'OTHER', 'S1', 0, 0, 0);"
                + " INSERT INTO withdrawal (WithdrawalNo, ReceivingID, Amount, Cost) VALUES"
                + " ('W1', 1, 100, 60), ('W1', 1, 50, 30), ('W2', 1, 10, 5), ('W3', 1, 7, 3);");
        EntityManager entityManagerERP = Persistence.createEntityManagerFactory("erpPU").createEntityManager();
        WithdrawalsummaryCostDialog dialog = new WithdrawalsummaryCostDialog(null, "CUST", entityManagerERP);
        dialog.loadData();

        // A click count of 2 makes this press a double click on the table, sent straight to the
        // dialog's mouse listener.
        dialog.mouseListener.mousePressed(new MouseEvent(dialog.table, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 2, false));
        assertEquals(Arrays.asList("W1"), dialog.getPrimaryKeyList());
        assertEquals(Arrays.asList("Site One"), dialog.getValueList3());
        assertEquals(Arrays.asList("Steel"), dialog.getValueList2());
        // 90.0 is the summed Cost of W1's two withdrawal rows (60 + 30), not their Amount (100 +
        // 50); W2 and W3 contribute nothing because only W1 is listed.
        assertEquals(Arrays.asList(90.0), dialog.getValueList());
    }

    @Test
    public void eachLookupQueryRunsAndItsFirstColumnFindsTheEntity() throws Exception {
        EntityManager entityManager = TestDatabase.reset();
        // One row is seeded in each table the dialogs read, so every query below returns at least
        // a first row; rows.get(0) would throw on an empty result.
        TestDatabase.execute("accounting_test", "INSERT INTO account (AccountName) VALUES ('Cash');"
                + " INSERT INTO headaccount (HeadAccountDesc) VALUES ('Assets'); INSERT INTO subaccount (SubaccountDesc) VALUES ('Current');"
                + " INSERT INTO subsidiarytype (SubsidiarytypeDesc) VALUES ('Customer');"
                + " INSERT INTO subsidiary (SubsidiaryName, SubsidiaryTypeID) VALUES ('Acme', 1); INSERT INTO vouchersummary (TransactionNo) VALUES ('CA-000001');"
                + " INSERT INTO voucher (TransactionNo, AccountID, SubsidiaryID, Nature, Amount) VALUES ('CA-000001', 1, 1, 'DR', 10);");
        for (LookupDialog dialog : new LookupDialog[] {new AccountDialog(null, null, entityManager), new HeadaccountDialog(null, null, entityManager),
                new SubaccountDialog(null, null, entityManager), new SubsidiaryTypeDialog(null, null, entityManager), new UserDialog(null, null, entityManager),
                new UsergroupDialog(null, null, entityManager), new SeriesDialog(null, null, entityManager), new SubsidiaryDialog(null, null, entityManager),
                new PettyCashDialog(null, null, entityManager)}) {
            // Runs the dialog's own SQL as a native query; the first column of the first row is
            // then used as the primary key of the dialog's entity class. The dialog title is the
            // assertion message, so a failure names the dialog.
            List<Object[]> rows = entityManager.createNativeQuery(dialog.query.toString()).getResultList();
            assertNotNull(dialog.getTitle(), entityManager.find(dialog.getEntityClass(), rows.get(0)[0]));
        }
    }

    @Test
    public void voucherAccountDialogAndSearchTableListOpenBalances() throws Exception {
        EntityManager entityManager = TestDatabase.reset();
        // AP-000001 credits 100 + 50 = 150, and CV-000001 debits 40 + 50 = 90 against it through
        // Reference, leaving an open balance of 150 - 90 = 60, the value expected in column 7.
        TestDatabase.execute("accounting_test", "INSERT INTO account (AccountName) VALUES ('Accounts Payable');"
                + " INSERT INTO vouchersummary (TransactionNo) VALUES ('AP-000001'), ('CV-000001');"
                + " INSERT INTO voucher (TransactionNo, AccountID, Nature, Amount) VALUES ('AP-000001', 1, 'CR', 100), ('AP-000001', 1, 'CR', 50);"
                + " INSERT INTO voucher (TransactionNo, AccountID, Nature, Amount, ReferenceID, Reference) VALUES"
                + " ('CV-000001', 1, 'DR', 40, 1, 'AP-000001'), ('CV-000001', 1, 'DR', 50, 2, 'AP-000001');");
        VoucherAccountDialog dialog = new VoucherAccountDialog(null, "AP", 1, null, entityManager);
        dialog.loadData();
        assertEquals(1, dialog.table.getRowCount());
        assertEquals(60.0, dialog.table.getValueAt(0, 7));

        SearchResultSetTable table = new SearchResultSetTable();
        // The same query is loaded into a SearchResultSetTable on the entity manager's own
        // connection, inside a transaction that is rolled back afterwards.
        entityManager.getTransaction().begin();
        table.loadResultSet(entityManager.unwrap(Connection.class).createStatement().executeQuery(dialog.query.toString()));
        entityManager.getTransaction().rollback();
        // Column 0 is expected to hold the integer key 1, and column 7 the balance 60.0, which
        // must not be editable.
        assertEquals(Arrays.asList(1, 60.0), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 7)));
        assertFalse(table.isCellEditable(0, 7));
    }

    @Test
    public void voucherDialogListsEveryOpenPayableWithAndWithoutASubject() throws Exception {
        EntityManager entityManager = TestDatabase.reset();
        // Both payables have SubsidiaryID 1. Expecting two rows both for subsidiary 1 and for null
        // means the test treats null as "no subsidiary filter".
        TestDatabase.execute("accounting_test", "INSERT INTO account (AccountName) VALUES ('Accounts Payable');"
                + " INSERT INTO vouchersummary (TransactionNo, SubsidiaryID) VALUES ('AP-000001', 1), ('AP-000002', 1);"
                + " INSERT INTO voucher (TransactionNo, AccountID, Nature, Amount) VALUES ('AP-000001', 1, 'CR', 100), ('AP-000002', 1, 'CR', 50);");
        for (Integer subsidiary : new Integer[] {1, null}) {
            VoucherDialog dialog = new VoucherDialog(null, "AP", subsidiary, entityManager);
            dialog.loadData();
            assertEquals(2, dialog.table.getRowCount());
        }
    }

    @Test
    public void resultTablesThrowDatabaseErrorsAndNameMovedColumnsAfterTheirValues() throws Exception {
        EntityManager entityManager = TestDatabase.reset();
        entityManager.getTransaction().begin();
        Statement statement = entityManager.unwrap(Connection.class).createStatement();
        ResultSetTable table = new ResultSetTable();
        // MariaDB accepts quoted strings as column aliases, so the columns are named One and Two.
        table.loadResultSet(statement.executeQuery("SELECT 1 'One', 2 'Two'"));
        SearchResultSetTable searchTable = new SearchResultSetTable();
        searchTable.loadResultSet(statement.executeQuery("SELECT 1 'One', 2 'Two'"));
        // With a row sorter on, moving view column 0 to position 1 puts Two first. The filtered
        // model is then expected to follow the view order, reporting column 0 as "Two" with value
        // 2.
        for (JTable each : new JTable[] {table, searchTable}) {
            each.setAutoCreateRowSorter(true);
            each.moveColumn(0, 1);
        }
        for (TableModel model : new TableModel[] {table.getFilteredModel(), searchTable.getFilteredModel()}) {
            assertEquals("Two 2", model.getColumnName(0) + " " + model.getValueAt(0, 0));
        }
        entityManager.getTransaction().rollback();

        // A result set whose connection is lost.
        ResultSet lost = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ResultSet.class}, (proxy, method, args) -> {
            throw new SQLException("Connection lost");
        });
        // Both table classes are expected to rethrow the SQLException as a RuntimeException
        // instead of swallowing it.
        assertThrows(RuntimeException.class, () -> table.loadResultSet(lost));
        assertThrows(RuntimeException.class, () -> searchTable.loadResultSet(lost));
    }
}
