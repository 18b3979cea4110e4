/*
 * Builds the accounting main window once a user code has been accepted. main looks the code up
 * through the entity manager from Variables, stores the user in LoginInfo, then builds the frame
 * on the event thread; the constructor reads that user for its title, so LoginInfo.setUser must
 * come first. Form menu items build a fresh BaseForm on each click and add it to the desktop pane.
 * Report items collect their parameters in one dialog and pass them, with the shared entity
 * manager, to ReportLoader.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;
import common.Variables;

import entity.Account;
import entity.Subsidiary;
import entity.Subsidiarytype;
import entity.User;

import form.master.AccountMaster;
import form.transaction.MultipleEntry;
import form.transaction.VoucherEntry;

import java.awt.Component;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

/**
 * The main window: a desktop of internal frames, opened from its menus, after a user logs in.
 */
public class MainMDI extends JFrame {

    /**
     * Frame titles of the voucher kinds, in VoucherEntry.FormFunction order; the rights name them.
     */
    private static final String[] VOUCHER_TITLES = {"Accounts Payable", "Accounts Receivable", "Check Voucher",
        "Official Receipt", "Petty Cash Voucher", "Journal Voucher", "Cash Advance", "Liquidation Voucher"};

    /**
     * Content pane of the frame; openForm adds every internal form here.
     */
    private final JDesktopPane desktopPane = new JDesktopPane();

    public MainMDI() {
        // LoginInfo.getUser() is already set here, because main stores the user before scheduling
        // this constructor.
        setTitle("Accounting - " + LoginInfo.getUser().getUserCode());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(desktopPane);
        JMenuBar menuBar = new JMenuBar();

        JMenu masterMenu = new JMenu("Master");
        addFormItem(masterMenu, "Account", AccountMaster::new);
        menuBar.add(masterMenu);

        JMenu transactionMenu = new JMenu("Transaction");
        // One item per FormFunction constant, titled by its ordinal, so VOUCHER_TITLES needs at
        // least as many entries as there are constants or building the menu throws; the captured
        // constant gives each item its own voucher kind.
        for (VoucherEntry.FormFunction formFunction : VoucherEntry.FormFunction.values()) {
            addFormItem(transactionMenu, VOUCHER_TITLES[formFunction.ordinal()], () -> new VoucherEntry(formFunction));
        }
        transactionMenu.addSeparator();
        addFormItem(transactionMenu, "Batch Posting", MultipleEntry::new);
        menuBar.add(transactionMenu);

        JMenu reportMenu = new JMenu("Reports");
        // Each report lambda receives the menu title as its dialog title and builds new fields on
        // every click, so dates start at today each time.
        addReportItem(reportMenu, "Trial Balance", title -> {
            JDateChooser date = new JDateChooser(new Date());
            if (askParameters(title, "As of", date)) {
                ReportLoader.showTrialBalance(date.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Trial Balance by Period", title -> {
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "From", from, "To", to)) {
                ReportLoader.showTrialBalancePeriod(from.getDate(), to.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Balance Sheet", title -> {
            JDateChooser date = new JDateChooser(new Date());
            if (askParameters(title, "As of", date)) {
                ReportLoader.showBalanceSheet(date.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Income Statement", title -> {
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "From", from, "To", to)) {
                ReportLoader.showIncomeStatement(from.getDate(), to.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Income Statement Monthly", title -> {
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "From", from, "To", to)) {
                ReportLoader.showIncomeStatementMonthly(from.getDate(), to.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "General Ledger", title -> {
            // The lookup uses the shared entity manager; askParameters only returns true once it
            // holds an entity, so the Account cast below never reads null.
            BaseLookup account = createLookup(BaseLookup.LookupType.Account);
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "Account", account, "From", from, "To", to)) {
                ReportLoader.showGeneralLedger(((Account) account.getEntity()).getAccountID(), from.getDate(), to.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Subsidiary Ledger", title -> {
            BaseLookup account = createLookup(BaseLookup.LookupType.Account);
            BaseLookup subsidiary = createLookup(BaseLookup.LookupType.Subsidiary);
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "Account", account, "Subsidiary", subsidiary, "From", from, "To", to)) {
                // This overload takes the account ID, both dates, then the subsidiary ID, in that
                // order.
                ReportLoader.showSubsidiaryLedger(((Account) account.getEntity()).getAccountID(), from.getDate(), to.getDate(),
                        ((Subsidiary) subsidiary.getEntity()).getSubsidiaryID(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Subsidiary Ledger (All Accounts)", title -> {
            BaseLookup subsidiary = createLookup(BaseLookup.LookupType.Subsidiary);
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "Subsidiary", subsidiary, "From", from, "To", to)) {
                // Same report without an account: dates first, then the subsidiary ID.
                ReportLoader.showSubsidiaryLedger(from.getDate(), to.getDate(), ((Subsidiary) subsidiary.getEntity()).getSubsidiaryID(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Petty Cash Report", title -> {
            JDateChooser from = new JDateChooser(new Date()), to = new JDateChooser(new Date());
            if (askParameters(title, "From", from, "To", to)) {
                ReportLoader.showPettyCashReport(to.getDate(), from.getDate(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Subsidiary List", title -> {
            BaseLookup subsidiarytype = createLookup(BaseLookup.LookupType.Subsidiarytype);
            if (askParameters(title, "Subsidiary type", subsidiarytype)) {
                // The report is picked by the type's description, not its ID.
                ReportLoader.showSubsidiary(((Subsidiarytype) subsidiarytype.getEntity()).getSubsidiarytypeDesc(), Variables.getEntityManager());
            }
        });
        addReportItem(reportMenu, "Receipt", title -> {
            // Plain text fields are not checked by askParameters, so blanks reach the parse below.
            JTextField paymentID = new JTextField(), amount = new JTextField();
            if (askParameters(title, "Payment no.", paymentID, "Amount", amount)) {
                try {
                    // Both values are trimmed; " 150.50 " becomes 150.5, while "" or "12a" throws
                    // NumberFormatException.
                    ReportLoader.showReceipt(paymentID.getText().trim(), Variables.getEntityManager(), Double.valueOf(amount.getText().trim()));
                } catch (JRException | NumberFormatException e) {
                    // Parse errors and report errors both end in a message box, and the menu stays
                    // usable.
                    JOptionPane.showMessageDialog(this, e.getMessage());
                }
            }
        });
        menuBar.add(reportMenu);

        setJMenuBar(menuBar);
        // Fixed 1450 by 850 size, centred on the screen because the relative component is null.
        setSize(1450, 850);
        setLocationRelativeTo(null);
    }

    /**
     * The supplier is called on every click, so each click opens a separate new form, titled with
     * the menu text.
     */
    private void addFormItem(JMenu menu, String title, Supplier<BaseForm> form) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(e -> openForm(title, form.get()));
        menu.add(item);
    }

    /**
     * The menu text is passed on so the report's dialog uses the same title.
     */
    private void addReportItem(JMenu menu, String title, Consumer<String> report) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(e -> report.accept(title));
        menu.add(item);
    }

    /**
     * Each lookup shares the entity manager from Variables with the rest of the window.
     */
    private BaseLookup createLookup(BaseLookup.LookupType lookupType) {
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(lookupType);
        lookup.setEntityManager(Variables.getEntityManager());
        return lookup;
    }

    /**
     * Shows the labels and fields, given in pairs, in one dialog; true when OK is pressed with
     * every date and lookup filled in.
     */
    private boolean askParameters(String title, Object... labelsAndFields) {
        // Zero rows with two columns makes one row per label and field pair, e.g. six items give
        // three rows; the items must alternate label and Component, or the loop throws.
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        for (int i = 0; i < labelsAndFields.length; i += 2) {
            panel.add(new JLabel(labelsAndFields[i].toString()));
            panel.add((Component) labelsAndFields[i + 1]);
        }
        // OK with a missing value shows a message and reopens the same panel with its entries
        // kept; Cancel or closing returns false.
        while (JOptionPane.showConfirmDialog(this, panel, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            boolean filled = true;
            for (Object field : labelsAndFields) {
                // Labels are strings and pass both tests; only date choosers without a date and
                // lookups without an entity clear the flag, and &= keeps it false once any field
                // fails.
                filled &= !(field instanceof JDateChooser && ((JDateChooser) field).getDate() == null)
                        && !(field instanceof BaseLookup && ((BaseLookup) field).getEntity() == null);
            }
            if (filled) {
                return true;
            }
            JOptionPane.showMessageDialog(this, "Fill in every field.");
        }
        return false;
    }

    /**
     * Title, add, show, then select, so the new form comes up in front and focused; a vetoed
     * selection leaves it open but unselected.
     */
    private void openForm(String title, BaseForm form) {
        form.setTitle(title);
        desktopPane.add(form);
        form.setVisible(true);
        try {
            form.setSelected(true);
        } catch (PropertyVetoException e) {
        }
    }

    /**
     * Asks for a user code until a known one is given, then shows the main window. Cancel ends the
     * program.
     */
    public static void main(String[] args) {
        // LoginInfo gets the same entity manager before any user is looked up.
        EntityManager entityManager = Variables.getEntityManager();
        LoginInfo.setEntityManager(entityManager);
        String userCode;
        // showInputDialog returns null on Cancel or close, which ends the loop and the program.
        while ((userCode = JOptionPane.showInputDialog(null, "User code:", "Login", JOptionPane.QUESTION_MESSAGE)) != null) {
            // Looked up by primary key after trimming, so " ABC " finds "ABC".
            User user = entityManager.find(User.class, userCode.trim());
            if (user != null) {
                LoginInfo.setUser(user);
                // The window is built on the event dispatch thread, and main returns while the
                // visible frame keeps the program running.
                SwingUtilities.invokeLater(() -> new MainMDI().setVisible(true));
                return;
            }
            // Shows the input as typed, then asks again.
            JOptionPane.showMessageDialog(null, "Unknown user code: " + userCode);
        }
        System.exit(0);
    }
}
