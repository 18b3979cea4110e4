package form;

import common.LoginInfo;
import common.Variables;

import entity.User;

import form.master.AccountMaster;
import form.transaction.MultipleEntry;
import form.transaction.VoucherEntry;

import java.beans.PropertyVetoException;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The main window: a desktop of internal frames, opened from its menus, after a user logs in.
 */
public class MainMDI extends JFrame {

    /**
     * Frame titles of the voucher kinds, in VoucherEntry.FormFunction order; the rights name them.
     */
    private static final String[] VOUCHER_TITLES = {"Accounts Payable", "Accounts Receivable", "Check Voucher",
        "Official Receipt", "Petty Cash Voucher", "Journal Voucher", "Cash Advance", "Liquidation Voucher"};

    private final JDesktopPane desktopPane = new JDesktopPane();

    public MainMDI() {
        setTitle("Accounting - " + LoginInfo.getUser().getUserCode());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(desktopPane);
        JMenuBar menuBar = new JMenuBar();

        JMenu masterMenu = new JMenu("Master");
        addFormItem(masterMenu, "Account", AccountMaster::new);
        menuBar.add(masterMenu);

        JMenu transactionMenu = new JMenu("Transaction");
        for (VoucherEntry.FormFunction formFunction : VoucherEntry.FormFunction.values()) {
            addFormItem(transactionMenu, VOUCHER_TITLES[formFunction.ordinal()], () -> new VoucherEntry(formFunction));
        }
        transactionMenu.addSeparator();
        addFormItem(transactionMenu, "Batch Posting", MultipleEntry::new);
        menuBar.add(transactionMenu);

        setJMenuBar(menuBar);
        setSize(1450, 850);
        setLocationRelativeTo(null);
    }

    private void addFormItem(JMenu menu, String title, Supplier<BaseForm> form) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(e -> openForm(title, form.get()));
        menu.add(item);
    }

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
        EntityManager entityManager = Variables.getEntityManager();
        LoginInfo.setEntityManager(entityManager);
        String userCode;
        while ((userCode = JOptionPane.showInputDialog(null, "User code:", "Login", JOptionPane.QUESTION_MESSAGE)) != null) {
            User user = entityManager.find(User.class, userCode.trim());
            if (user != null) {
                LoginInfo.setUser(user);
                SwingUtilities.invokeLater(() -> new MainMDI().setVisible(true));
                return;
            }
            JOptionPane.showMessageDialog(null, "Unknown user code: " + userCode);
        }
        System.exit(0);
    }
}
