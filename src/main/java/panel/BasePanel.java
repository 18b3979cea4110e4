/*
 * Holds the record a panel shows, plus two component lists: those editable only while adding and
 * those editable always. setEntity fires a property change so that bindings whose path starts at
 * entity follow the new record. addReadOnlyFields builds a captioned column of disabled text
 * fields, each bound read-only to an EL path on this panel.
 */
package panel;

import converter.TransactionStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Base of the entity panels: the bound entity, and the fields a master form enables while adding
 * or editing.
 */
public abstract class BasePanel extends JPanel {

    /**
     * Used for the binding whose path is exactly "${entity.status}".
     */
    protected TransactionStatusConverter statusConverter = new TransactionStatusConverter();
    /**
     * Has no add method; callers fill it through the list returned by getBaseEditableOnAdd.
     */
    private List<Component> baseEditableOnAdd = new ArrayList<>();
    private List<Component> baseEditableAlways = new ArrayList<>();
    private Object entity;

    public Object getEntity() {
        return entity;
    }

    /**
     * Fires "entity", so the fields bound to "${entity...}" move to the new record.
     */
    public void setEntity(Object entity) {
        Object oldEntity = this.entity;
        this.entity = entity;
        // Nothing fires when old and new are equal and non-null, so setting the same record again
        // does not refresh the bindings.
        firePropertyChange("entity", oldEntity, entity);
    }

    public List<Component> getBaseEditableOnAdd() {
        // Returns the live list, so changes made by callers are kept.
        return baseEditableOnAdd;
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    /**
     * Lays out a read-only text field under each caption, bound to its EL path on this panel (for
     * instance "${entity.seq}"); the status shows through statusConverter.
     */
    protected void addReadOnlyFields(String[][] fields) {
        // Each inner array is a caption followed by an EL path, so it needs at least two items.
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
            // Disabled, and the READ strategy only copies from the entity to the field, so edits
            // never flow back.
            textField.setEnabled(false);
            Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create(field[1]), textField, BeanProperty.create("text"));
            // A null value, or a path that cannot be read because entity is null, shows empty text
            // instead.
            binding.setSourceNullValue("");
            binding.setSourceUnreadableValue("");
            // Exact string match, so a path written any other way gets no converter.
            if (field[1].equals("${entity.status}")) {
                binding.setConverter(statusConverter);
            }
            bindingGroup.addBinding(binding);
            labels.addComponent(label);
            // Default minimum, 300 preferred and Short.MAX_VALUE maximum, so the fields widen with
            // the panel.
            textFields.addComponent(textField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            // A baseline group keeps each caption level with its field, and rows stack in array
            // order.
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label).addComponent(textField));
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(labels).addGroup(textFields));
        layout.setVerticalGroup(rows);
        // Bound once after all fields are added; the fields show the current entity at once and
        // then follow its changes.
        bindingGroup.bind();
    }
}
