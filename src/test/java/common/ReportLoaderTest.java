/*
 * Runs each ReportLoader report against a small ledger seeded before every test and checks figures
 * in the output. Expected PDF text has no spaces between its words, while on-screen reports join
 * their cells with " | ". Each expected figure below is worked out from the seeded vouchers. After
 * each run the entity manager's transaction must be closed, including when a report fails.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;

import org.junit.Before;
import org.junit.Test;

import support.Reports;
import support.TestDatabase;
import support.Ui;

public class ReportLoaderTest {

    private EntityManager em;

    /**
     * Eight vouchers, one of each kind, on five accounts; every total is different, so a figure
     * names the voucher it comes from.
     */
    @Before
    public void typeInVouchers() throws Exception {
        em = TestDatabase.reset();
        Ui.start();
        // The IDs are given explicitly because the tests pass them: account 1 is Cash in Bank for
        // the general ledger, and account 2 is Accounts Payable with subsidiary 1 the supplier for
        // the subsidiary ledger.
        TestDatabase.execute("accounting_test", "INSERT INTO headaccount (HeadAccountID, HeadAccountDesc, Seq) VALUES (1, 'Assets', 1), (2, 'Liabilities', 2), (3, 'Revenue', 3), (4, 'Expenses', 4);"
                + "INSERT INTO account (AccountID, AccountNo, AccountName, AccountType, Nature, HeadAccountID) VALUES (1, '1010', 'Cash in Bank', 'BS', 'DR', 1),"
                + " (2, '2010', 'Accounts Payable', 'BS', 'CR', 2), (3, '4010', 'Sales', 'P&L', 'CR', 3), (4, '5010', 'Supplies Expense', 'P&L', 'DR', 4), (5, '1020', 'Advances', 'BS', 'DR', 1);"
                + "INSERT INTO subsidiarytype (SubsidiaryTypeID, SubsidiarytypeDesc) VALUES (1, 'Supplier');"
                + "INSERT INTO subsidiary (SubsidiaryID, SubsidiaryCode, SubsidiaryName, SubsidiaryTypeID) VALUES (1, 'S1', 'Acme Supply', 1);"
                + "INSERT INTO vouchersummary (TransactionNo, TransactionDate, SubsidiaryID, Particulars) VALUES ('AP-000001', '2024-01-10', 1, 'Supplies'),"
                + " ('CV-000001', '2024-01-20', 1, 'Payment'), ('AR-000001', '2024-01-25', NULL, 'Credit sale'), ('OR-000001', '2024-02-05', NULL, 'Cash sale'),"
                + " ('PV-000001', '2024-02-10', NULL, 'Pens'), ('JV-000001', '2024-02-15', NULL, 'Write-off'), ('CA-000001', '2024-02-20', 1, 'Advance'),"
                + " ('LV-000001', '2024-02-25', 1, 'Liquidation');"
                + "INSERT INTO voucher (TransactionNo, AccountID, SubsidiaryID, Nature, Amount, Explanation, Seq) VALUES"
                + " ('AP-000001', 4, NULL, 'DR', 1000, NULL, 1), ('AP-000001', 2, 1, 'CR', 1000, NULL, 2),"
                + " ('CV-000001', 2, 1, 'DR', 600, 'Partial payment', 1), ('CV-000001', 1, NULL, 'CR', 600, NULL, 2),"
                + " ('AR-000001', 5, NULL, 'DR', 800, NULL, 1), ('AR-000001', 3, NULL, 'CR', 800, NULL, 2),"
                + " ('OR-000001', 1, NULL, 'DR', 2500, NULL, 1), ('OR-000001', 3, NULL, 'CR', 2500, NULL, 2),"
                + " ('PV-000001', 4, NULL, 'DR', 150, NULL, 1), ('PV-000001', 1, NULL, 'CR', 150, NULL, 2),"
                + " ('JV-000001', 4, NULL, 'DR', 50, NULL, 1), ('JV-000001', 5, NULL, 'CR', 50, NULL, 2),"
                + " ('CA-000001', 5, 1, 'DR', 300, NULL, 1), ('CA-000001', 1, NULL, 'CR', 300, NULL, 2),"
                + " ('LV-000001', 4, NULL, 'DR', 275, NULL, 1), ('LV-000001', 5, NULL, 'CR', 275, NULL, 2);");
    }

    @Test(timeout = 120000)
    public void voucherDocumentsShowTheirLinesAndTotals() throws Exception {
        // The temp folder's name has a space, as a user profile folder's often does.
        String tmpdir = System.getProperty("java.io.tmpdir");
        // The folder is created if absent and set as java.io.tmpdir, so report files are written
        // under a path with a space; the old value is put back at the end.
        File spaced = new File(tmpdir, "temp folder");
        spaced.mkdirs();
        System.setProperty("java.io.tmpdir", spaced.getPath());
        // Old PDFs are removed first so each check below reads the file this run writes.
        for (String reportName : new String[] {"AccountsPayable", "AccountsReceivable", "OR", "CheckVoucher", "JournalVoucher"}) {
            new File(System.getProperty("java.io.tmpdir"), reportName + ".pdf").delete();
        }
        ReportLoader.showAccountsPayable("AP-000001", em);
        assertTrue(Reports.pdf("AccountsPayable").contains("Total1,000.001,000.00"));
        ReportLoader.showAccountsReceivable("AR-000001", em);
        assertTrue(Reports.pdf("AccountsReceivable").contains("Total800.00800.00"));
        ReportLoader.showOfficialReceipt("OR-000001", em);
        assertTrue(Reports.pdf("OR").contains("Total2,500.002,500.00"));
        // The debit and credit totals of CV-000001 are both 600, and the document also spells that
        // amount out in words.
        ReportLoader.showCheckVoucher("CV-000001", 600, 600, em);
        assertTrue(Reports.pdf("CheckVoucher").contains("Total600.00600.00Amount600.00InwordsSixHundredand00/100"));
        ReportLoader.showCashVoucher("CA-000001", em);
        assertTrue(Reports.shown().contains("Total | 300.00 | 300.00"));
        ReportLoader.showLiquidationVoucher("LV-000001", em);
        assertTrue(Reports.shown().contains("Total | 275.00 | 275.00"));
        ReportLoader.showPettyCashVoucher("PV-000001", em);
        assertTrue(Reports.shown().contains("Total | 150.00 | 150.00"));
        ReportLoader.showCheck("Acme Supply", date(1, 20), 600.0, em);
        assertTrue(Reports.shown().contains("ACME SUPPLY | 600.00 | SIX HUNDRED AND 00/100"));
        ReportLoader.showReceipt("CV-000001", em, 600.0);
        assertTrue(Reports.shown().contains("Amount | 600.00"));

        // Past one page, the voucher is filled again from JournalVoucherFull.
        StringBuilder lines = new StringBuilder("INSERT INTO voucher (TransactionNo, AccountID, Nature, Amount, Seq) VALUES ('JV-000001', 4, 'DR', 1, 3)");
        // Sequences 3 to 62 are sixty debits of 1 and sequence 63 is one credit of 60. With the
        // original 50/50 pair that makes 62 lines totalling 110 on each side, enough to need a
        // second page.
        for (int i = 4; i < 63; i++) {
            lines.append(", ('JV-000001', 4, 'DR', 1, ").append(i).append(")");
        }
        TestDatabase.execute("accounting_test", lines + ", ('JV-000001', 5, 'CR', 60, 63)");
        ReportLoader.showJournalVoucher("JV-000001", em);
        String journalVoucher = Reports.pdf("JournalVoucher");
        assertTrue(journalVoucher.startsWith("2pages") && journalVoucher.contains("Total110.00110.00"));
        // Each report, whether it passed or failed, must leave no transaction open on the shared
        // entity manager.
        assertFalse(em.getTransaction().isActive());
        System.setProperty("java.io.tmpdir", tmpdir);
    }

    @Test(timeout = 120000)
    public void statementsAndLedgersComputeBalancesFromTheVouchers() throws Exception {
        Ui.open("Trial Balance");
        // Over all vouchers, Cash nets 2,500 - 1,050 = 1,450 debit, Advances 1,100 - 325 = 775
        // debit and Supplies Expense 1,475 debit, totalling 3,700; Accounts Payable nets 400
        // credit and Sales 3,300 credit, also 3,700.
        assertTrue(Reports.shown().contains("Total | 3,700.00 | 3,700.00"));
        ReportLoader.showTrialBalancePeriod(date(2, 1), date(2, 29), em);
        // Only the last five vouchers fall in this period. Advances has 300 debit against 325
        // credit, so 25 credit; Cash is 2,050 debit, so debits 2,050 + 475 and credits 25 + 2,500
        // both come to 2,525.
        assertTrue(Reports.shown().contains("Advances | 0.00 | 25.00 | 4010 | Sales | 0.00 | 2,500.00 | 5010 | Supplies Expense | 475.00 | 0.00 | Total | 2,525.00 | 2,525.00"));
        ReportLoader.showBalanceSheet(date(2, 29), em);
        // Assets are Cash 1,450 plus Advances 775, which is 2,225; Accounts Payable is 1,000 owed
        // less 600 paid, which is 400.
        assertTrue(Reports.shown().contains("Total Assets | 2,225.00 | Liabilities | 2010 | Accounts Payable | 400.00"));
        ReportLoader.showIncomeStatement(date(1, 1), date(2, 29), em);
        assertTrue(Reports.shown().contains("Net Income | 1,825.00"));
        ReportLoader.showIncomeStatementMonthly(date(1, 1), date(2, 29), em);
        // The first month has 800 of sales against 1,000 of expense, giving -200, and the next
        // month's heading follows it.
        assertTrue(Reports.shown().contains("Net Income for the month | -200.00 | 2024-02"));
        ReportLoader.showGeneralLedger(1, date(2, 1), date(2, 29), em);
        // Cash opens the period at -600 from the check voucher. The receipt's 2,500 debit brings
        // it to 1,900, and the petty cash voucher's 150 credit brings it to 1,750.
        assertTrue(Reports.shown().contains("2,500.00 | 0.00 | 1,900.00 | 02/10/2024 | PV-000001 |  |  | 0.00 | 150.00 | 1,750.00"));
        ReportLoader.showSubsidiaryLedger(2, date(1, 1), date(2, 29), 1, em);
        // On Accounts Payable, subsidiary 1 has 600 paid against 1,000 owed.
        assertTrue(Reports.shown().contains("Total | 600.00 | 1,000.00"));
        ReportLoader.showSubsidiaryLedger(date(1, 1), date(2, 29), 1, em);
        // Without an account filter, the cash advance's 300 debit on Advances joins the 600,
        // making 900.
        assertTrue(Reports.shown().contains("Total | 900.00 | 1,000.00"));
        ReportLoader.showPettyCashReport(date(2, 29), date(2, 1), em);
        assertTrue(Reports.shown().contains("PV-000001 |  | Pens | 150.00 | Total | 150.00"));
        assertFalse(em.getTransaction().isActive());
    }

    @Test(timeout = 120000)
    public void listsShowOnlyTheChosenHeadAccountOrSubsidiaryType() throws Exception {
        ReportLoader.showAccount("Assets", em);
        // Only the two accounts under Assets are listed, 1010 and 1020, in that order.
        assertTrue(Reports.shown().endsWith("1010 | Cash in Bank | BS | DR | 1020 | Advances | BS | DR | "));
        ReportLoader.showSubsidiary("Supplier", em);
        assertTrue(Reports.shown().endsWith("S1 | Acme Supply |  |  | "));
    }

    @Test(timeout = 120000)
    public void aReportThatFailsSaysWhyAndEndsItsTransaction() throws Exception {
        // Renaming the tables makes the three reports below fail, each adding one message.
        TestDatabase.execute("accounting_test", "RENAME TABLE headaccount TO headaccount_moved, subsidiarytype TO subsidiarytype_moved, voucher TO voucher_moved");
        ReportLoader.showAccount("Assets", em);
        assertFalse(em.getTransaction().isActive());
        ReportLoader.showSubsidiary("Supplier", em);
        ReportLoader.showTrialBalance(date(2, 29), em);
        assertFalse(em.getTransaction().isActive());
        assertEquals(3, Ui.messages.size());
    }

    /**
     * GregorianCalendar months count from zero, hence month - 1. The fixed year is a leap year, so
     * date(2, 29) is a real day and does not roll over into the next month.
     */
    private static Date date(int month, int day) {
        return new GregorianCalendar(2024, month - 1, day).getTime();
    }
}
