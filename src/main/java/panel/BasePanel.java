package panel;

import converter.TransactionStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Base of the entity panels: the bound entity, and the fields a master form enables while adding
 * or editing.
 */
public abstract class BasePanel extends JPanel {

    protected TransactionStatusConverter statusConverter = new TransactionStatusConverter();
    private List<Component> baseEditableOnAdd = new ArrayList<>();
    private List<Component> baseEditableAlways = new ArrayList<>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }
}
