package panel;

import entity.Subaccount;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Read-only view of one sub account. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SubaccountPanel extends BasePanel {

    private Subaccount entity;

    public SubaccountPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        Subaccount oldEntity = this.entity;
        this.entity = (Subaccount) entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Sub Account No :", "${entity.subaccountno}"},
            {"Description :", "${entity.subaccountDesc}"},
            {"Sequence :", "${entity.seq}"},
            {"Status :", "${entity.status}"}
        };
        BindingGroup bindingGroup = new BindingGroup();
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup textFields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        for (String[] field : fields) {
            JLabel label = new JLabel(field[0]);
            JTextField textField = new JTextField();
            textField.setEnabled(false);
            Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create(field[1]), textField, BeanProperty.create("text"));
            binding.setSourceNullValue("");
            binding.setSourceUnreadableValue("");
            if (field[1].equals("${entity.status}")) {
                binding.setConverter(statusConverter);
            }
            bindingGroup.addBinding(binding);
            labels.addComponent(label);
            textFields.addComponent(textField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label).addComponent(textField));
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labels).addGroup(textFields));
        layout.setVerticalGroup(rows);
        bindingGroup.bind();
    }
}
