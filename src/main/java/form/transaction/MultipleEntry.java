/*
 * Lists voucher summaries of one type in a bound table, narrowed by subject, account, subsidiary,
 * search text, date range and posting status, and lets a user tick them as posted in a batch. Load
 * runs performFilter, which builds a JPQL query and refills the observable list that the table is
 * bound to. Edit opens an entity manager transaction and opens the Posted column, Select All ticks
 * every listed row, Save commits and Cancel rolls back and reloads. Print and View act on the row
 * that fetchEntityFromList returns. The entity manager and the summary list are shared by all of
 * these steps, so a save or cancel only makes sense after an edit has started the transaction.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;
import common.Variables;

import editor.DateEditor;

import entity.Subsidiary;
import entity.Voucher;
import entity.Vouchersummary;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.VoucherPanel;

public class MultipleEntry extends BaseTransaction {

    private BaseLookup accountFilter;
    private JButton cancelButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JPanel leftPanel;
    private JButton loadButton;
    private JComboBox<String> statusField;
    private BaseLookup subjectFilter;
    private BaseLookup subsidiaryFilter;
    private JTextField transactionFilter;
    private JDateChooser transactionFromDateFilter;
    private JComboBox typeField;
    private List<Voucher> voucherList;
    private Query voucherQuery;
    private List<Vouchersummary> vouchersummaryList;
    private Query vouchersummaryQuery;
    private JTable vouchersummaryTable;
    private JButton PostAllbutton;
    private JDateChooser transactionToDateFilter;
    private JButton printButton;
    private JButton saveButton;
    private JButton viewButton;
    private BindingGroup bindingGroup;

    /**
     * The base class receives the table, the list, the entity manager and the buttons, and drives
     * the form state through performFilter, performEdit, performSave and performCancel. The Select
     * All button is registered as editable always, so it is enabled only while editing.
     */
    public MultipleEntry() {
        // Must run first: every set call below passes a field that initComponents creates, and
        // each would otherwise receive null.
        initComponents();
        setBaseTable(vouchersummaryTable);
        setBaseList(vouchersummaryList);
        setBaseClass(Vouchersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseFilterButton(loadButton);
        setBaseSaveButton(saveButton);
        setBaseEditButton(editButton);
        setBaseCancelButton(cancelButton);
        // Registered so that it is enabled only while editing.
        addBaseEditableAlways(PostAllbutton);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Created before any binding so that the table binding can be added to it further down.
        bindingGroup = new BindingGroup();

        entityManager = Variables.getEntityManager();
        // The condition 0 = 1 matches no rows, so the table starts empty until Load is pressed; at
        // design time no query is run at all.
        vouchersummaryQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        // Wrapping in an observable list lets the table binding see the clear and addAll in
        // performFilter; a plain list would leave the table showing stale rows.
        vouchersummaryList = Beans.isDesignTime()?Collections.emptyList():ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        voucherQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = Beans.isDesignTime()?Collections.emptyList():ObservableCollections.observableList(voucherQuery.getResultList());
        leftPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        vouchersummaryTable = new javax.swing.JTable();
        transactionFromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        transactionFilter = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        loadButton = new javax.swing.JButton();
        accountFilter = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        transactionToDateFilter = new com.toedter.calendar.JDateChooser();
        subjectFilter = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        subsidiaryFilter = new lookup.BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        editButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        PostAllbutton = new javax.swing.JButton();
        typeField = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        statusField = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setMaximumSize(new java.awt.Dimension(1300, 600));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // The binding is read-write, yet every column below is created non-editable; only
        // enableColumn on Posted, called from performEdit, performSave and performCancel, changes
        // that.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryList, vouchersummaryTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transactionNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transactionDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryID}"));
        columnBinding.setColumnName("Subject");
        columnBinding.setColumnClass(Subsidiary.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${particulars}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalCRAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${posted}"));
        columnBinding.setColumnName("Posted");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(vouchersummaryTable);
        // The indexes follow the order of the column bindings above: 0 System #, 1 Date, 2
        // Subject, 3 Remarks, 4 Amount; adding or reordering a binding shifts these settings onto
        // other columns.
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(15);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(20);
            vouchersummaryTable.getColumnModel().getColumn(1).setCellEditor(new DateEditor());
            // dateRenderer, amountRenderer and dateFormat are not declared here, so they are
            // inherited members.
            vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            vouchersummaryTable.getColumnModel().getColumn(3).setPreferredWidth(120);
            vouchersummaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        transactionFromDateFilter.setDateFormatString(dateFormat);

        jLabel8.setText("From Date");

        jLabel9.setText("Search");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");

        accountFilter.setLookupType(lookup.BaseLookup.LookupType.Account);

        jLabel11.setText("Account");

        transactionToDateFilter.setDateFormatString(dateFormat);

        subjectFilter.setLookupType(lookup.BaseLookup.LookupType.Subsidiary);

        jLabel12.setText("Subject");

        jLabel13.setText("To Date");

        subsidiaryFilter.setLookupType(lookup.BaseLookup.LookupType.Subsidiary);

        jLabel14.setText("Subsidiary");

        editButton.setMnemonic('e');
        editButton.setText("Edit");

        saveButton.setMnemonic('s');
        saveButton.setText("Save");

        PostAllbutton.setText("Select All");
        // Select All is the on-screen label of this button; the field name does not match what it
        // shows.
        PostAllbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PostAllbuttonActionPerformed(evt);
            }
        });

        // These two-letter codes are compared with the first two characters of the transaction
        // number in performFilter, and the same prefixes pick the report in
        // printButtonActionPerformed.
        typeField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "AP", "CV", "AR", "OR", "JV", "PV" }));

        jLabel1.setText("Type");

        printButton.setText("Print");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // performFilter reads this box by index, not by text: 0 All, 1 Unposted, 2 Posted, so
        // reordering the items changes the filter.
        statusField.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "Unposted", "Posted" }));

        jLabel2.setText("Status");

        cancelButton.setText("Cancel");

        viewButton.setText("View");
        viewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().addContainerGap().add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1).add(leftPanelLayout.createSequentialGroup().add(editButton).addPreferredGap(LayoutStyle.RELATED).add(saveButton).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(PostAllbutton).addPreferredGap(LayoutStyle.RELATED).add(printButton).addPreferredGap(LayoutStyle.RELATED).add(viewButton)).add(leftPanelLayout.createSequentialGroup().add(leftPanelLayout.createParallelGroup(GroupLayout.TRAILING, false).add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabel12).add(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabel1)).add(5, 5, 5).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(subjectFilter, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE).add(typeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, accountFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(subsidiaryFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(110, 110, 110).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel8, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(transactionToDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(transactionFromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup().add(jLabel2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(statusField, 0, 196, Short.MAX_VALUE)))).add(GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup().add(transactionFilter).addPreferredGap(LayoutStyle.RELATED).add(loadButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))))).addContainerGap()).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().add(132, 132, 132).add(cancelButton).addContainerGap(1089, Short.MAX_VALUE))));
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().addContainerGap().add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().add(transactionFromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(transactionToDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(leftPanelLayout.createSequentialGroup().add(leftPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1).add(jLabel8, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(subjectFilter, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).add(jLabel12).add(jLabel13)))).addPreferredGap(LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(accountFilter, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).add(leftPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2))).addPreferredGap(LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(subsidiaryFilter, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).add(jLabel14, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(loadButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(leftPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(transactionFilter, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(jLabel9, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(leftPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(saveButton).add(PostAllbutton).add(printButton).add(viewButton)).add(GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup().add(editButton).addContainerGap()))).add(leftPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup().addContainerGap(539, Short.MAX_VALUE).add(cancelButton).addContainerGap())));
        // Each label is linked to its field so that both share one height and the rows line up.
        leftPanelLayout.linkSize( new Component[] { jLabel8, transactionFromDateFilter }, GroupLayout.VERTICAL);
        leftPanelLayout.linkSize( new Component[] { accountFilter, jLabel11 }, GroupLayout.VERTICAL);
        leftPanelLayout.linkSize( new Component[] { jLabel12, subjectFilter }, GroupLayout.VERTICAL);
        leftPanelLayout.linkSize( new Component[] { jLabel13, transactionToDateFilter }, GroupLayout.VERTICAL);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(0, 0, 0).add(leftPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(0, 0, 0)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(leftPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(0, 0, 0)));

        // Binds the whole group; the table binding inside it was already bound just after it was
        // configured.
        bindingGroup.bind();

        pack();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
   // A null result means no row is chosen, and the method then returns without a message, unlike
   // View.
   Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        
        if(vouchersummary == null)
            return;
        
        // The checks are independent, but the six prefixes are distinct two-letter codes, so at
        // most one report opens; a number such as CV0042 opens only the check voucher, and a
        // number with none of these prefixes opens nothing.
        if(vouchersummary.getTransactionNo().startsWith("AP"))
            ReportLoader.showAccountsPayable(vouchersummary.getTransactionNo(), entityManager);
        
        if(vouchersummary.getTransactionNo().startsWith("AR"))
            ReportLoader.showAccountsReceivable(vouchersummary.getTransactionNo(), entityManager);
        
        if(vouchersummary.getTransactionNo().startsWith("CV"))
            ReportLoader.showCheckVoucher(vouchersummary.getTransactionNo(), 0.0, 0.0, entityManager);
        
        if(vouchersummary.getTransactionNo().startsWith("OR"))
            ReportLoader.showOfficialReceipt(vouchersummary.getTransactionNo(), entityManager);
        
        if(vouchersummary.getTransactionNo().startsWith("PV"))
            ReportLoader.showPettyCashVoucher(vouchersummary.getTransactionNo(), entityManager);
        
        if(vouchersummary.getTransactionNo().startsWith("JV"))
            ReportLoader.showJournalVoucher(vouchersummary.getTransactionNo(), entityManager);
    }

    private void PostAllbuttonActionPerformed(ActionEvent evt) {
        // Ticks every row in the loaded list, not only the selected ones. Because the button is
        // enabled only in edit mode, the rows are the managed ones from performEdit, and the ticks
        // reach the database only when performSave commits.
        for (Vouchersummary vouchersummary : vouchersummaryList) {
            vouchersummary.setPosted(true);
        }
    }

    private void viewButtonActionPerformed(ActionEvent evt) {
        // Opens the detail window for the chosen summary, or asks the user to pick a row when none
        // is chosen.
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        
        if(vouchersummary != null){
            VoucherPanel voucherpanel = new VoucherPanel(vouchersummary);
            voucherpanel.setLocationRelativeTo(null);
            voucherpanel.setVisible(true);
        }else
            JOptionPane.showMessageDialog(this, "Select a detail to view");
    }

    @Override
protected void performFilter(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");
        // The join to voucher lines is added only when a filter needs the alias v; the account,
        // subsidiary and search clauses below all refer to it. DISTINCT keeps one row per summary:
        // a summary with three lines on the filtered account would otherwise appear three times.
        if(accountFilter.getEntity()!=null || subsidiaryFilter.getEntity()!=null || !transactionFilter.getText().isEmpty()){
            sb.append("LEFT JOIN vs.voucherList v ");
        }
        
        // Keeps summaries whose transaction number starts with the chosen type; with JV selected,
        // JV0012 is kept and CV0012 is not.
        sb.append("WHERE SUBSTRING(vs.transactionNo, 1, 2) = '").append(typeField.getSelectedItem().toString()).append("' ");
        // Each clause below appends a named parameter and puts its value under the same key here;
        // the two must stay in step, or binding the parameters fails.
        HashMap map = new HashMap();
        
        if(subjectFilter.getEntity()!=null){
            sb.append("AND vs.subsidiaryID = :subsidiary ");
            map.put("subsidiary", subjectFilter.getEntity());
        }
        
        if(accountFilter.getEntity()!=null){
            sb.append("AND v.accountID = :account ");
            map.put("account", accountFilter.getEntity());
        }
        
        if(subsidiaryFilter.getEntity()!=null){
            sb.append("AND v.subsidiaryID = :voucherSubsidiary ");
            map.put("voucherSubsidiary", subsidiaryFilter.getEntity());
        }
        
        if(!transactionFilter.getText().isEmpty()){
            // With the left join, a summary matches on its own number, document number or
            // particulars even when it has no voucher lines.
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search) ");
            // Wrapping the text in percent signs makes it a contains match: typing 105 finds
            // REF-1052 as well as 105.
            map.put("search", "%" + transactionFilter.getText() + "%");
        }
        
        if(transactionFromDateFilter.getDate()!=null){
            // Both date bounds are inclusive, and each is applied only when its chooser holds a
            // date.
            sb.append("AND vs.transactionDate >= :fromDate ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }
        
        if(transactionToDateFilter.getDate()!=null){
            sb.append("AND vs.transactionDate <= :toDate ");
            map.put("toDate", transactionToDateFilter.getDate());
        }
        
        // With the right, the box works as labelled: All adds no condition, Unposted keeps posted
        // = 0 and Posted keeps posted = 1.
        if(LoginInfo.hasRights("Batch Posting - Unpost")){
            if(statusField.getSelectedIndex()==1)
                sb.append("AND vs.posted = 0 ");
            
            if(statusField.getSelectedIndex()==2)
                sb.append("AND vs.posted = 1 ");
        }else{
            // without unpost rights only unposted vouchers are listed
            if(statusField.getSelectedIndex()==0)
                sb.append("AND vs.posted = 0 ");
            
            if(statusField.getSelectedIndex()==1)
                sb.append("AND vs.posted = 0 ");
            
            // The condition 1 <> 1 is never true, so choosing Posted without the right returns an
            // empty list.
            if(statusField.getSelectedIndex()==2)
                sb.append("AND 1 <> 1 ");
        }
        
        // The query can only be created once the string is complete, which is why the parameter
        // values are gathered in the map first and bound afterwards.
        Query query = entityManager.createQuery(sb.toString());
        
        for(Iterator<String> keys = map.keySet().iterator(); keys.hasNext();){
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }
        
        // The list is refilled in place rather than replaced, because the table binding and the
        // base class both hold this same list object.
        vouchersummaryList.clear();
        vouchersummaryList.addAll(query.getResultList());
    }

    @Override
    protected void performCancel(ActionEvent evt) {
        // Rolling back discards the uncommitted ticks in the database and detaches the loaded
        // rows, so the reload below reads their stored values again. The event argument is not
        // read by performFilter, which is why null can be passed.
        entityManager.getTransaction().rollback();
        setFormState(FormState.NORMAL);
        enableColumn(vouchersummaryTable, "Posted", false);
        performFilter(null);
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // Begins a transaction only when none is active, so pressing Edit twice does not try to
        // begin a second one.
        if(!entityManager.getTransaction().isActive())
            entityManager.getTransaction().begin();
        // Rows that a lookup's or a report's rollback detached are swapped for managed ones, so
        // that the commit in performSave writes the Posted ticks; a tick stamps the row's update.
        vouchersummaryList.replaceAll(v -> entityManager.find(Vouchersummary.class, v.getTransactionNo()));
        vouchersummaryList.forEach(Vouchersummary::addUpdateListener);
        
        setFormState(FormState.EDIT);
        // The table is enabled here so the Posted column, opened on the next line, can be clicked.
        vouchersummaryTable.setEnabled(true);
        enableColumn(vouchersummaryTable, "Posted", true);
    }

    @Override
    protected void performSave(ActionEvent evt) {
        // Commits only when a transaction is active; Save without a prior Edit just returns the
        // form to its normal state.
        if(entityManager.getTransaction().isActive())
            entityManager.getTransaction().commit();
        
        setFormState(FormState.NORMAL);
        // The Posted column is closed again after the commit, so later clicks cannot change rows
        // outside a transaction.
        enableColumn(vouchersummaryTable, "Posted", false);
    }

}
