/*
 * Builds a master screen for accounts: a table listing every Account loaded through the shared
 * EntityManager, an AccountPanel editor bound to the table's selected row, and filter,
 * add/edit/delete/save/cancel, print and copy buttons. The constructor first builds the
 * components, then hands the filter widgets, table, list, entity class, entity manager and editing
 * buttons to BaseMaster. Print and copy are handled here. canDelete refuses accounts that already
 * have voucher lines, and canSave adds no check.
 */
package form.master;

import common.ReportLoader;
import common.Variables;

import entity.Account;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.TransferHandler;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.AccountPanel;

public class AccountMaster extends BaseMaster {

    private List<Account> accountList;
    private AccountPanel accountPanel;
    private Query accountQuery;
    private JTable accountTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton printButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * Order matters: initComponents must run first because each setBase call passes a field it
     * creates. The last two calls hand AccountPanel's two groups of fields to BaseMaster's
     * add-only and always-editable sets.
     */
    public AccountMaster() {
        initComponents();
        this.setBaseFilterCombo(filterComboBox);
        this.setBaseFilterField(filterField);
        this.setBaseFilterButton(filterButton);
        this.setBaseTable(accountTable);
        this.setBaseList(accountList);
        this.setBaseClass(Account.class);
        this.setBaseEntityManager(entityManager);
        this.setBaseAddButton(addButton);
        this.setBaseSaveButton(saveButton);
        this.setBaseCancelButton(cancelButton);
        this.setBaseDeleteButton(deleteButton);
        this.setBaseEditButton(editButton);
        this.addBaseEditableOnAdd(accountPanel.getBaseEditableOnAdd());
        this.addBaseEditableAlways(accountPanel.getBaseEditableAlways());
    }

    /**
     * The query and list are built before any widget because the table binding further down reads
     * accountList.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The same EntityManager instance is later handed to BaseMaster and to the report loader.
        entityManager = Variables.getEntityManager();

                // Inside a GUI designer (Beans.isDesignTime) no query runs; otherwise accounts
                // load ordered by account number, then head account, then sub account.
                accountQuery = Beans.isDesignTime() ? null :
                    entityManager.createQuery("SELECT a FROM Account a order by  a.accountNo,a.headaccountID, a.subaccountID\n");

                // Wrapped as an observable list so that rows added to or removed from it appear in
                // the bound table; at design time it is the empty immutable list.
                accountList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(accountQuery.getResultList());

        jScrollPane1 = new JScrollPane();
        accountTable = new JTable();
        filterComboBox = new JComboBox();
        filterField = new JTextField();
        filterButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        accountPanel = new AccountPanel();
        printButton = new JButton();
        copyButton = new JButton();

        this.setClosable(true);
        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        accountTable.setName("accountTable");
        // Clicking a row does not request keyboard focus for the table.
        accountTable.setRequestFocusEnabled(false);

        // READ strategy: the table only displays the list and never writes back, and every column
        // below is also marked non-editable. The last argument is the binding's name.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, 
                accountList, 
                accountTable,
                "userTableElements");

        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountNo}"));
        columnBinding.setColumnName("Account Number");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);

        // Shows the linked head account's description rather than its key, although the column
        // title says ID.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${headAccountID.headaccountDesc}"));
        columnBinding.setColumnName("Head Account ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        
        // Likewise shows the sub account's description text.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subaccountID.subaccountDesc}"));
        columnBinding.setColumnName("Sub Account ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);

        
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountName}"));
        columnBinding.setColumnName("Account Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountType}"));
        columnBinding.setColumnName("Account Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${nature}"));
        columnBinding.setColumnName("Nature");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        
        // Character column class so the table treats the status as a single character rather than
        // text.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        
        bindingGroup.addBinding(jTableBinding);
        // This table binding is bound right away, so the table has rows and selection before
        // selectionBinding is created to depend on its selectedElement.
        jTableBinding.bind();
        jScrollPane1.setViewportView(accountTable);

        filterComboBox.setName("filterComboBox"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic(KeyEvent.VK_F);
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        editButton.setMnemonic(KeyEvent.VK_E);
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic(KeyEvent.VK_D);
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setMnemonic(KeyEvent.VK_C);
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        saveButton.setMnemonic(KeyEvent.VK_S);
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addButton.setMnemonic(KeyEvent.VK_A);
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        // Only add, print and copy get listeners in this class; the other buttons are handed to
        // BaseMaster in the constructor.
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        accountPanel.setName("accountPanel"); // NOI18N

        // READ_WRITE: selecting a row pushes that Account into the panel's entity property, and a
        // change to the panel's entity is written back as the table's selected element.
        Binding selectionBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, accountTable, ELProperty.create("${selectedElement}"), accountPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(selectionBinding);

        printButton.setMnemonic(KeyEvent.VK_P);
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Unlike the other buttons, Copy has no keyboard mnemonic.
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	copyButtonActionPerformed(evt);
            }
        });

        // Horizontally, the panel, table and filter row share one column, and the button row is
        // right-aligned with a stretchable gap separating print and copy from the editing buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(accountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(filterButton))))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // Vertically: the filter row, a 204-pixel table, the 297-pixel panel, then all buttons on
        // one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountPanel, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton)
                    .addComponent(copyButton))
                .addContainerGap())
        );

        // The group binding here also binds selectionBinding; jTableBinding was already bound above.
        bindingGroup.bind();

        // Sizes the frame to the preferred sizes set by the layout.
        pack();
    }

    /**
     * Copies the whole table, not just the selected row; see copyToClipboard.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
    	copyToClipboard();
    }
    
    private void printButtonActionPerformed(ActionEvent evt) {
        // With no row selected, or a row with no head account, there is no report to choose.
        Account account = (Account) fetchEntityFromList();
        if (account == null || account.getHeadAccountID() == null) {
            JOptionPane.showMessageDialog(this, "Select an account with a head account first.");
            return;
        }
        // The report is chosen by the head account's description text rather than by the account
        // itself, and uses this screen's entity manager.
        ReportLoader.showAccount(account.getHeadAccountID().getHeadaccountDesc(), entityManager);
    }

    /**
     * On Add, takes the entity that fetchEntityFromList returns and resets its seq to 0.
     */
    private void addButtonActionPerformed(ActionEvent evt) {
        Account account = (Account) fetchEntityFromList();
        account.setSeq(0);
    }
    
    /**
     * Selects all rows, exports them through the table's TransferHandler to the system clipboard
     * as a COPY, then restores the earlier selection. The row index is read before selectAll
     * because selectAll replaces the selection.
     */
    protected void copyToClipboard() {
		int row = baseTable.getSelectedRow();
		baseTable.selectAll();
		
		TransferHandler th = baseTable.getTransferHandler();
		// A table with no TransferHandler skips the export but still has its selection restored
		// below.
		if(th != null)
		{
		    Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		    th.exportToClipboard(baseTable, cb, TransferHandler.COPY);
		}
		
		// restore the previous selection; nothing was selected before copying
		if (row >= 0) {
		    // getSelectedRow gave only the first selected row, so a multi-row selection comes back
		    // as that single row.
		    baseTable.setRowSelectionInterval(row, row);
		} else {
		    baseTable.clearSelection();
		}
    }

    /**
     * BaseMaster hook run before deleting: it shows a message and returns false when the selected
     * account has at least one voucher line, which keeps accounts that are in use from being
     * removed.
     */
    @Override
    protected boolean canDelete() {
        Account a = (Account) fetchEntityFromList();
        if(a.getVoucherList().size() > 0){
            JOptionPane.showMessageDialog(this, "Account is being used in transactions.");
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * No save-time checks here; returns true for every account.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
        }
        
    }
    
}
