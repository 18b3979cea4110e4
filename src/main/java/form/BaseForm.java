/*
 * Abstract internal frame that drives add, edit, save, cancel and delete over one table-backed
 * list. A subclass registers its table, list, entity class, entity manager, buttons and editable
 * components through the setters, and each registration reapplies the enabled state. Add and edit
 * open a transaction that save commits and cancel rolls back. The form state decides which buttons
 * and fields are enabled, and the table is locked while a row is being changed.
 */
package form;

import converter.TransactionStatusConverter;

import entity.BaseEntity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Internal frame over one list of entities shown in a table: Add, Edit, Save, Cancel and Delete
 * run on the shared entity manager, and the form state decides which buttons and fields are
 * enabled.
 */
public abstract class BaseForm extends JInternalFrame {

    /**
     * NORMAL is browsing; ADD is a new row that is not yet saved; EDIT is an existing row inside
     * an open transaction.
     */
    public static enum FormState {NORMAL, ADD, EDIT};

    /**
     * Pattern shared by DateEditor and the form date fields.
     */
    public static final String dateFormat = "MM/dd/yyyy";

    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    protected JTable baseTable;
    /**
     * The list behind baseTable; model row indexes are list indexes, and save, cancel and delete
     * cast its elements to BaseEntity.
     */
    protected List baseList;
    /**
     * Instantiated by newEntity, so it needs a no-argument constructor that can be called from
     * here.
     */
    protected Class baseClass;
    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    /**
     * Shows a status cell through TransactionStatusConverter's forward conversion.
     */
    protected TableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
        private final TransactionStatusConverter converter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            super.setValue(converter.convertForward(value));
        }
    };
    /**
     * Must be set before any action runs; whether its transaction is open carries state from one
     * action to the next.
     */
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    /**
     * Enabled only in NORMAL.
     */
    private final List<AbstractButton> normalButtons = new ArrayList<>();
    /**
     * Save and cancel, enabled only in ADD or EDIT.
     */
    private final List<AbstractButton> changeButtons = new ArrayList<>();
    /**
     * Enabled in both ADD and EDIT.
     */
    private final List<Component> baseEditableAlways = new ArrayList<>();
    /**
     * Enabled only in ADD, for fields such as keys that must not change once saved.
     */
    private final List<Component> baseEditableOnAdd = new ArrayList<>();

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        baseTitle = title;
    }

    public MainMDI getMainMDI() {
        // The nearest enclosing MainMDI, or null when the frame is not inside one.
        return (MainMDI) SwingUtilities.getAncestorOfClass(MainMDI.class, this);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    public void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    public void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(e -> {
            // Skips the events fired while a selection is still being dragged, so the hook runs
            // once per final selection.
            if (!e.getValueIsAdjusting()) {
                rowSelectionChanged();
            }
        });
        enableComponents();
    }

    public void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    public void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    public void setBaseFilterButton(AbstractButton button) {
        addButton(normalButtons, button, this::performFilter);
    }

    public void setBaseAddButton(AbstractButton button) {
        addButton(normalButtons, button, this::performAdd);
    }

    public void setBaseEditButton(AbstractButton button) {
        addButton(normalButtons, button, this::performEdit);
    }

    public void setBaseDeleteButton(AbstractButton button) {
        addButton(normalButtons, button, this::performDelete);
    }

    public void setBasePrintButton(AbstractButton button) {
        // No listener is attached here; the button only joins the NORMAL group for enabling, and
        // its action must be wired elsewhere.
        addButton(normalButtons, button, null);
    }

    public void setBasePostButton(AbstractButton button) {
        addButton(normalButtons, button, null);
    }

    public void setBaseSaveButton(AbstractButton button) {
        addButton(changeButtons, button, this::performSave);
    }

    public void setBaseCancelButton(AbstractButton button) {
        addButton(changeButtons, button, this::performCancel);
    }

    public void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
        enableComponents();
    }

    public void addBaseEditableAlways(List<Component> components) {
        baseEditableAlways.addAll(components);
        enableComponents();
    }

    public void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
        enableComponents();
    }

    public void addBaseEditableOnAdd(List<Component> components) {
        baseEditableOnAdd.addAll(components);
        enableComponents();
    }

    private void addButton(List<AbstractButton> group, AbstractButton button, ActionListener action) {
        group.add(button);
        if (action != null) {
            button.addActionListener(action);
        }
        // Applies the current state at once, so registration order does not matter.
        enableComponents();
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        enableComponents();
    }

    private void enableComponents() {
        boolean changing = formState != FormState.NORMAL;
        for (Component component : baseEditableAlways) {
            component.setEnabled(changing);
        }
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        for (AbstractButton button : changeButtons) {
            button.setEnabled(changing);
        }
        for (AbstractButton button : normalButtons) {
            button.setEnabled(!changing);
        }
        if (baseTable != null) {
            // The table is locked while a row is being changed, so the selection cannot leave the
            // row that save and cancel read through fetchEntityFromList.
            baseTable.setEnabled(!changing);
        }
    }

    /**
     * Makes the named column of a table bound in the base binding group editable or not. A name
     * the binding lacks is ignored.
     */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        // Needs baseBindingGroup set, or this throws NullPointerException.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    if (columnName.equals(((JTableBinding.ColumnBinding) column).getColumnName())) {
                        ((JTableBinding.ColumnBinding) column).setEditable(editable);
                    }
                }
            }
        }
    }

    /**
     * The entity of the selected row, or null when no row is selected.
     */
    protected Object fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        // Converts from view to model because sorting can reorder rows; with rows sorted in
        // reverse, view row 0 maps to the last list element.
        return row < 0 ? null : baseList.get(baseTable.convertRowIndexToModel(row));
    }

    /**
     * Hook run after the selection settles, after a row is reloaded and after a cancel.
     */
    protected void rowSelectionChanged() {
    }

    protected abstract void performFilter(ActionEvent evt);

    protected Object newEntity() {
        try {
            return baseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Wraps a missing or unreachable constructor as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    protected void performAdd(ActionEvent evt) {
        // Reuses a transaction that is already open instead of starting a second one.
        beginTransaction(baseEntityManager);
        Object entity = newEntity();
        // The entity is only added to the list here; it is persisted on save.
        baseList.add(entity);
        // Expects the table to show the new element at once; in a list of five, index 4 maps to
        // wherever sorting places it in the view.
        int row = baseTable.convertRowIndexToView(baseList.size() - 1);
        baseTable.setRowSelectionInterval(row, row);
        baseTable.scrollRectToVisible(baseTable.getCellRect(row, 0, true));
        setFormState(FormState.ADD);
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Opens a transaction over the selected row, brought up to date first. False, with a message,
     * when no row is selected or another one is being added or edited.
     */
    protected boolean performEdit(EntityManager em, JTable table, List list) {
        if (table.getSelectedRow() < 0 || formState != FormState.NORMAL) {
            // The message depends on the cause: no selection in NORMAL, or a pending add or edit.
            JOptionPane.showMessageDialog(this, formState == FormState.NORMAL ? "Select a record first." : "Save or cancel the record first.");
            return false;
        }
        // The transaction opens before the reload, so the refresh and any later edits fall inside
        // it.
        beginTransaction(em);
        reloadSelected(em, table, list);
        return true;
    }

    /**
     * Reads the selected row, and the rows it cascades to, again from the database before it is
     * edited or deleted; a row that a rollback has detached is first swapped for a managed copy.
     */
    private BaseEntity reloadSelected(EntityManager em, JTable table, List list) {
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        BaseEntity entity = (BaseEntity) list.get(index);
        if (!em.contains(entity)) {
            // After a rollback, the old object is no longer managed, so a managed copy is looked
            // up by key. A row deleted elsewhere gives null here, and then the refresh throws.
            entity = (BaseEntity) em.find(entity.getClass(), entity.getPrimarykey());
            replaceRow(table, list, index, entity);
        }
        em.refresh(entity);
        // Lets the subclass reload any detail views from the new instance.
        rowSelectionChanged();
        return entity;
    }

    /**
     * Puts the entity at the index of the list and selects its row again, so that the bindings on
     * the table's selected element follow the new object.
     */
    private static void replaceRow(JTable table, List list, int index, Object entity) {
        list.set(index, entity);
        int row = table.convertRowIndexToView(index);
        // Clearing first forces a selection event even when the same row is selected again.
        table.clearSelection();
        table.setRowSelectionInterval(row, row);
    }

    protected void performSave(ActionEvent evt) {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        // With no row selected, or when canSave refuses, the form stays in its state with the
        // transaction still open.
        if (entity == null || !canSave()) {
            return;
        }
        String error = entity.getSaveError();
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        if (formState == FormState.EDIT) {
            // Only edits call update(); a new row keeps what create() gave it.
            entity.update();
        }
        try {
            // The subclass step runs inside the transaction, before the persist and the commit.
            customSave();
            // Only a new row needs persist; changes to a managed edited row are written by the
            // commit.
            if (!baseEntityManager.contains(entity)) {
                baseEntityManager.persist(entity);
            }
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // A failed commit has already rolled back, so a new transaction is started; if
            // customSave threw instead, the transaction is still open and this call does nothing.
            // The form stays in ADD or EDIT.
            beginTransaction(baseEntityManager);
            return;
        }
        setFormState(FormState.NORMAL);
    }

    protected void performCancel(ActionEvent evt) {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        if (baseEntityManager.getTransaction().isActive()) {
            // The rollback detaches managed entities, while their in-memory edits remain.
            baseEntityManager.getTransaction().rollback();
        }
        if (entity != null) {
            // Looked up with equals rather than taken from the selection index.
            int index = baseList.indexOf(entity);
            if (formState == FormState.ADD) {
                // A row that was never saved is simply dropped from the list.
                baseList.remove(index);
            } else {
                // The rolled-back object still holds the user's edits, so it is swapped for a
                // fresh copy read by key.
                replaceRow(baseTable, baseList, index, baseEntityManager.find(baseClass, entity.getPrimarykey()));
            }
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() < 0) {
            // Unlike edit, no selection returns without a message.
            return;
        }
        // Reloaded before the checks, so canDelete and the confirmation see current data.
        BaseEntity entity = reloadSelected(baseEntityManager, baseTable, baseList);
        if (!canDelete()
                || JOptionPane.showConfirmDialog(this, "Delete this record?", "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        beginTransaction(baseEntityManager);
        try {
            baseEntityManager.remove(entity);
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // A commit that failed has already rolled back, so the rollback runs only if the
            // transaction is still open.
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
            return;
        }
        // The row leaves the list only after the commit succeeds.
        baseList.remove(entity);
    }

    private static void beginTransaction(EntityManager em) {
        // Idempotent: an open transaction is reused, so add, edit and save can share one.
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
        }
    }

    /**
     * Checked before the entity's own save error; returning false aborts the save silently.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * Checked after the reload and before the confirmation dialog.
     */
    protected boolean canDelete() {
        return true;
    }

    /**
     * Runs inside the open transaction before commit; a RuntimeException from it is shown to the
     * user and keeps the form open.
     */
    protected void customSave() {
    }
}
