/*
 * Fills compiled JasperReports templates, loaded from the report/ folder on the classpath, and
 * shows the result in one of three ways: a JasperViewer window, a PDF opened through the desktop,
 * or plain text sent to the default printer. Each public show method packs its arguments into a
 * parameter map under the names the template expects and hands it to one private loader. The
 * loaders that take an EntityManager fill over the JDBC connection unwrapped from it. When no
 * transaction was active, they open one for the fill and roll it back afterwards. Most show
 * methods catch failures and report them in a message dialog instead of throwing.
 */
package common;

import converter.NumberToWordsConverter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportLoader {

    /**
     * Propagates JRException to the caller rather than showing a dialog. It fills the same
     * CheckVoucher template as showCheckVoucher, but with only the paymentID and amount
     * parameters, and in the viewer instead of a PDF.
     */
    public static void showReceipt(String paymentID, EntityManager em, Object amount) throws JRException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("paymentID", paymentID);
        params.put("amount", amount);
        loadReport("CheckVoucher", params, em);
    }

    /**
     * Catches only JRException, so a runtime failure, such as one from the transaction calls,
     * still reaches the caller.
     */
    public static void showSubsidiary(String subsidiarytypeDesc, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("SubsidiaryTypeDesc", subsidiarytypeDesc);
            loadReport("Subsidiary", params, em);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    public static void showAccount(String headaccountDesc, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("HeadAccountDesc", headaccountDesc);
            loadReport("ChartAccounts", params, em);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    public static void loadReport(String reportName, TableModel tbModel) throws JRException {
        // The name is the template name without extension, so "GeneralLedger" resolves to
        // report/GeneralLedger.jasper through the system class loader.
        JasperReport jasperReport =
                (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));

        // The rows come from the Swing table model, one report row per table row, and the
        // template's fields bind to the model's column names; the report gets an empty parameter
        // map.
        JasperPrint jasperPrint =
                JasperFillManager.fillReport(jasperReport,
                new HashMap(),
                new JRTableModelDataSource(tbModel));
        // Passing false keeps the JVM running when the viewer window is closed.
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * Same table-model fill as above, but with the caller's parameters passed through unchanged.
     */
    public static void loadReport(String reportName, HashMap params, TableModel tbModel) throws JRException {
        JasperReport jasperReport =
                (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));

        JasperPrint jasperPrint =
                JasperFillManager.fillReport(jasperReport,
                params,
                new JRTableModelDataSource(tbModel));
        JasperViewer.viewReport(jasperPrint, false);
    }

    /**
     * Runs the report through the JDBC connection behind the entity manager. If no transaction was
     * active, one is opened only for the fill and rolled back afterwards, so the report never
     * commits anything, also when the load or fill throws. A transaction the caller already had
     * is left open.
     */
    private static void loadReport(String reportName, HashMap parameters, EntityManager em) throws JRException {
        //check if the transaction is already active.
        boolean transactionStarted = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            transactionStarted = true;
        }
        try {
            JasperReport jasperReport =
                    (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));

            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, parameters, em.unwrap(Connection.class));
            JasperViewer.viewReport(jasperPrint, false);
        } finally {
            if (transactionStarted) {
                em.getTransaction().rollback();
            }
        }
    }

    private static void loadReportAsPDF(String reportName, HashMap parameters, EntityManager em, int numberOfPages) throws JRException, IOException {
        // Writes into the caller's map so that subreports referenced by the template are looked up
        // under report/; the same map is reused for the Full refill below.
        parameters.put("SUBREPORT_DIR", "report/");
        //check if the transaction is already active.
        boolean transactionStarted = false;
        // There is no finally block here, so when anything below throws, the transaction opened at
        // this point is still active when control leaves the method.
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            transactionStarted = true;
        }
        JasperReport jasperReport =
                (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint =
                JasperFillManager.fillReport(jasperReport, parameters, em.unwrap(Connection.class));

        // Falls back to a second template with a Full suffix when the first fill runs past the
        // page limit. Example: AccountsPayable with numberOfPages 1 that fills 2 pages is refilled
        // from report/AccountsPayableFull.jasper with the same parameters. A limit of 0 or less
        // disables the fallback.
        if (numberOfPages > 0 && jasperPrint.getPages().size() > numberOfPages) {
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full" + ".jasper"));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, em.unwrap(Connection.class));
        }

        // The file name depends only on the report name, so every preview of one voucher type
        // writes to the same PDF. An export over a file still held open by a viewer fails, which
        // is the case the callers' message describes. The catch blocks in the PDF callers roll
        // back the transaction when the load, fill or export throws.
        File tempReport = new File(System.getProperty("java.io.tmpdir") + "/" + reportName + ".pdf");
        JasperExportManager.exportReportToPdfFile(jasperPrint, tempReport.getPath());
        // Opens the file with whatever the desktop associates with PDF, so this needs a desktop
        // environment that supports browsing.
        Desktop.getDesktop().browse(tempReport.toURI());
        // Reached only when both the export and the browse succeed.
        if (transactionStarted) {
            em.getTransaction().rollback();
        }
    }

    /**
     * Same flow as the page-limited overload, but with no SUBREPORT_DIR entry and no Full
     * fallback.
     */
    private static void loadReportAsPDF(String reportName, HashMap parameters, EntityManager em) throws JRException, IOException {
        //check if the transaction is already active.
        boolean transactionStarted = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            transactionStarted = true;
        }

        JasperReport jasperReport =
                (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint =
                JasperFillManager.fillReport(jasperReport, parameters, em.unwrap(Connection.class));

        // The two-argument File constructor joins tmpdir and reportName.pdf, so repeated runs for
        // one report name overwrite the same file.
        File tempReport = new File(System.getProperty("java.io.tmpdir"), reportName + ".pdf");
        JasperExportManager.exportReportToPdfFile(jasperPrint, tempReport.getPath());
        Desktop.getDesktop().browse(tempReport.toURI());
        if (transactionStarted) {
            em.getTransaction().rollback();
        }
    }

    /**
     * Renders the report as fixed-width text and sends it to the default printer. charWidth and
     * charHeight set the size of one character cell, which the text exporter uses to lay the page
     * onto a character grid, so they decide how many columns and lines each page gets.
     */
    private static void printReportLX300(String reportName, HashMap parameters, EntityManager em, float charWidth, float charHeight) throws JRException, IOException, PrintException {
        //check if the transaction is already active.
        boolean transactionStarted = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            transactionStarted = true;
        }

        try {
            JasperReport jasperReport =
                    (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, parameters, em.unwrap(Connection.class));

            // createTempFile gives a new unique name on each call, unlike the PDF loaders, so
            // separate prints do not share a file; printFile deletes it after printing.
            File tempReport = File.createTempFile("temp", ".txt");

            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, tempReport);

            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, charWidth);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, charHeight);

            exporter.exportReport();

            // Printing runs inside the try, so the rollback in finally also follows a print
            // failure.
            printFile(tempReport);
        } finally {
            if (transactionStarted) {
                em.getTransaction().rollback();
            }
        }
    }

    private static void printFile(File inputFile) throws PrintException, FileNotFoundException {
        // AUTOSENSE lets the print service work out the document format from the stream content.
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        // Returns null when the system has no default printer, in which case createPrintJob below
        // throws NullPointerException.
        PrintService ps = PrintServiceLookup.lookupDefaultPrintService();

        DocPrintJob job = ps.createPrintJob();
        FileInputStream fis = new FileInputStream(inputFile);
        Doc doc = new SimpleDoc(fis, flavor, null);
        job.print(doc, pras);
        // The file is deleted only when print returns normally; an exception leaves the temp file
        // on disk.
        inputFile.delete();
    }

    /**
     * Catches every Exception, so callers only ever see a failure as a message dialog.
     */
    public static void showTrialBalance(Date date, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("transDate", date);
            loadReport("TrialBalance", params, em);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * The map keys are the parameter names declared in the template, so renaming a key here
     * requires the same change in the template.
     */
    public static void showTrialBalancePeriod(Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            loadReport("TrialBalancePeriod", params, em);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Besides showing the dialog, prints the stack trace to standard error for diagnosis.
     */
    public static void showBalanceSheet(Date date, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("Date", date);
            loadReport("BalanceSheet", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Takes the same date pair as showIncomeStatementMonthly; only the template differs,
     * IncomeStatementSummary versus IncomeStatementMonthly.
     */
    public static void showIncomeStatement(Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            loadReport("IncomeStatementSummary", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showIncomeStatementMonthly(Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            loadReport("IncomeStatementMonthly", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * accountID takes the Integer account code, and a null code is passed on to the template as
     * null.
     */
    public static void showGeneralLedger(Integer accountCode, Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("accountID", accountCode);
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            loadReport("GeneralLedger", params, em);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * With an account code this fills SubsidiaryLedger. The overload below, without one, fills
     * SubsidiaryLedgerNoAccount, which gets no accountID key at all.
     */
    public static void showSubsidiaryLedger(Integer accountCode, Date fromDate, Date toDate, Integer subsidiaryCode, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("accountID", accountCode);
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            params.put("subsidiaryID", subsidiaryCode);
            loadReport("SubsidiaryLedger", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showSubsidiaryLedger(Date fromDate, Date toDate, Integer subsidiaryCode, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            params.put("subsidiaryID", subsidiaryCode);
            loadReport("SubsidiaryLedgerNoAccount", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * The page limit of 1 means a voucher longer than one page is rendered from
     * AccountsPayableFull instead.
     */
    public static void showAccountsPayable(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReportAsPDF("AccountsPayable", params, em, 1);
        } catch (Exception e) {
            // Shows the same fixed text whatever the cause, since any Exception lands here,
            // including template, fill and database errors.
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type."
                    + "Close the existing preview. ");
            // Rolls back any active transaction, including one the caller opened before this call,
            // because isActive cannot tell the two apart. It also ends a transaction left open
            // when loadReportAsPDF threw.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Mirrors showAccountsPayable, using the AccountsReceivable template and its Full fallback.
     */
    public static void showAccountsReceivable(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReportAsPDF("AccountsReceivable", params, em, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type."
                    + "Close the existing preview. ");
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Same PDF flow for the OR template; a second page triggers ORFull.
     */
    public static void showOfficialReceipt(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReportAsPDF("OR", params, em, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Same PDF flow for JournalVoucher, falling back to JournalVoucherFull past one page.
     */
    public static void showJournalVoucher(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReportAsPDF("JournalVoucher", params, em, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * amount is spelled out for amountInWords while totalAmount goes in as a number, so the two
     * can differ.
     */
    public static void showCheckVoucher(String transactionNo, double amount, double totalAmount, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            // A missing logo resource makes ImageIO.read throw before any report work, and the
            // catch below then shows the existing-preview message.
            params.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/Cebukreg.png")));
            params.put("totalAmount", totalAmount);
            params.put("amountInWords", NumberToWordsConverter.convert(amount));
            loadReportAsPDF("CheckVoucher", params, em, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Uses the viewer path, not PDF, so these voucher types have no shared-file conflict, and
     * failures show the exception's own message.
     */
    public static void showCashVoucher(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReport("CashVoucher", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showLiquidationVoucher(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReport("LiquidationVoucher", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showPettyCashVoucher(String transactionNo, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("TransactionNo", transactionNo);
            loadReport("PettyCashVoucher", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Throws instead of showing a dialog. supplierName and the spelled-out amount are uppercased,
     * so a null supplierName fails with NullPointerException before any report loads.
     */
    public static void showCheck(String supplierName, Date date, Double amount, EntityManager em) throws IOException, JRException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("supplierName", supplierName.toUpperCase());
        params.put("date", date);
        params.put("amount", amount);
        params.put("amountInWords", NumberToWordsConverter.convert(amount).toUpperCase());
        loadReport("PBB", params, em);
    }

    /**
     * Takes toDate before fromDate; both go in by key, so arguments swapped at a call site reach
     * the template swapped.
     */
    public static void showPettyCashReport(Date toDate, Date fromDate, EntityManager em) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("toDate", toDate);
            params.put("fromDate", fromDate);
            loadReport("PettyCashReport2", params, em);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
}
