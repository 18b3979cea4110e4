/*
 * Edits one Account through a form whose fields are bound read-write to properties reached through
 * a container object. Edits flow from the widgets into the account, and account values flow into
 * the widgets. setEntity stores the account in the container and getEntity returns it. Every
 * binding reads its value through the container's account property. initComponents must run first
 * because it creates every field, and the constructor then registers seven controls with
 * addBaseEditableAlways. All bindings are collected in one group and activated together at the end
 * of initComponents.
 */
package panel;

import converter.IntegerConverter;

import entity.Account;

import java.text.DecimalFormat;

import lookup.BaseLookup;

public class AccountPanel extends BasePanel {

    public AccountPanel() {
        // Must come first: the fields handed to addBaseEditableAlways below are created here and
        // would still be null before it.
        initComponents();

        // Seven controls are registered. accountNoField is not among them, and it is disabled when
        // created.
        addBaseEditableAlways(accountNameField);
        addBaseEditableAlways(accountTypeField);
        addBaseEditableAlways(subaccountLookUp);
        addBaseEditableAlways(sequenceField);
        addBaseEditableAlways(headaccountLookUp);
        addBaseEditableAlways(natureField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the account held by the container, which is the same object the bindings read and
     * write.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getAccount();
    }

    /**
     * The cast throws ClassCastException for any object that is not an Account, while null passes
     * it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setAccount((Account) entity);
    }

    private javax.swing.JTextField accountNameField;
    private javax.swing.JTextField accountNoField;
    private javax.swing.JComboBox accountTypeField;
    /**
     * Holds the account that every binding path starts from.
     */
    private EntityContainer entityContainer;
    private lookup.BaseLookup headaccountLookUp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JComboBox natureField;
    private javax.swing.JFormattedTextField sequenceField;
    private javax.swing.JComboBox statusField;
    private lookup.BaseLookup subaccountLookUp;
    /**
     * Collects every binding so they can be activated together.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Silences the unchecked warnings raised by the combo boxes, which the fields declare with the
     * raw JComboBox type.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The group is created before any binding so each one can be added as it is built; none is
        // active until the group is bound.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The container must exist before the bindings that name it as their source.
        entityContainer = new EntityContainer();
        jLabel4 = new javax.swing.JLabel();
        accountNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        accountNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        accountTypeField = new javax.swing.JComboBox<>();
        statusField = new javax.swing.JComboBox<>();
        natureField = new javax.swing.JComboBox<>();
        subaccountLookUp = new lookup.BaseLookup();
        headaccountLookUp = new lookup.BaseLookup();
        sequenceField = new javax.swing.JFormattedTextField();
        jLabel9 = new javax.swing.JLabel();

        jLabel4.setText("Sub Account ID :");
        jLabel4.setName("jLabel4"); // NOI18N

        accountNoField.setEnabled(false);
        accountNoField.setName("accountNoField"); // NOI18N

        // READ_WRITE copies accountNo into the field's text and copies text edits back. The final
        // argument gives this binding a name.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.accountNo}"), accountNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "userCodeFieldText");
        // A null accountNo shows as an empty field instead of the text null.
        binding.setSourceNullValue("");
        // When the path cannot be read, such as while the container holds no account, the field
        // also shows empty.
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status :");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel1.setText("Account No :");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Account Name :");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText("Head Account ID :");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel7.setText("Nature :");
        jLabel7.setName("jLabel7"); // NOI18N

        accountNameField.setEnabled(false);
        accountNameField.setName("accountNameField"); // NOI18N

        // Unlike the account number, this binding sets no replacement value for a null or
        // unreadable source.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.accountName}"), accountNameField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Account Type :");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel8.setText("Sub Account ID :");
        jLabel8.setName("jLabel8"); // NOI18N

        // Only these two strings are offered. For a non-editable combo box, setSelectedItem
        // ignores a value not in the list, so an account type outside these two does not change
        // the shown selection.
        accountTypeField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "BS", "P&L" }));
        accountTypeField.setEnabled(false);
        accountTypeField.setName("accountTypeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.accountType}"), accountTypeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        // The same statusConverter object supplies this item model and the binding's converter, so
        // the items shown and the values converted come from one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        // The converter translates between the account's status value and the combo box items in
        // both directions.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // The same rule as the account type holds here: only DR or CR can be shown as selected.
        natureField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DR", "CR" }));
        natureField.setEnabled(false);
        natureField.setName("natureField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.nature}"), natureField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        // Each lookup is given its type before its binding is added.
        subaccountLookUp.setLookupType(BaseLookup.LookupType.Subaccount);
        subaccountLookUp.setName("subaccountLookUp"); // NOI18N

        // The lookup's entity property is bound to the account's subaccountID, so a choice made in
        // the lookup is written back to the account.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.subaccountID}"), subaccountLookUp, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        headaccountLookUp.setLookupType(BaseLookup.LookupType.Headaccount);
        headaccountLookUp.setName("headaccountLookUp"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.headAccountID}"), headaccountLookUp, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        // The pattern #0 shows whole numbers with at least one digit and no grouping separator, so
        // 1200 shows as 1200 and 0 as 0.
        sequenceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#0"))));
        sequenceField.setName("sequenceField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${account.seq}"), sequenceField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        // The converter sits between the number the formatted field holds in its value and the
        // account's seq property.
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        jLabel9.setText("Sequence :");
        jLabel9.setName("jLabel9"); // NOI18N

        // The layout manages the panel itself, so every component placed below becomes a child of
        // this panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the labels share one column, which they mostly align to the trailing edge.
        // The inputs share a second column that stretches with the width, and several of them
        // prefer 422 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(17, 17, 17)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel5))
                    .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(accountNameField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                    .addComponent(accountNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                    .addComponent(accountTypeField, 0, 422, Short.MAX_VALUE)
                    .addComponent(natureField, javax.swing.GroupLayout.Alignment.TRAILING, 0, 422, Short.MAX_VALUE)
                    .addComponent(subaccountLookUp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(headaccountLookUp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sequenceField))
                .addContainerGap())
        );
        // Vertically the rows run from head account down to status. Only the gap before the
        // sequence row has a Short.MAX_VALUE maximum, so it takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(headaccountLookUp, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(subaccountLookUp, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(accountNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(accountNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(accountTypeField))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(natureField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sequenceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Links the two labels so they always get the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, jLabel8});

        // These three inputs are kept at one height whatever each one prefers.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {accountNameField, accountNoField, subaccountLookUp});

        // Activates every binding in the group at once and copies the current values into the
        // widgets. It must come after the last binding is added.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

}
