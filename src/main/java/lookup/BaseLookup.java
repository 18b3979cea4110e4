/*
 * A field-and-button control that shows one chosen record and lets the user pick a new one or
 * inspect the current one. While in "Select" mode, the button opens a search dialog chosen by
 * lookupType. It then loads the picked row through the EntityManager and stores it with setEntity,
 * which updates the text and fires an "entity" property change. In "View" mode, the same button
 * opens the matching panel for the current entity in a modal dialog. The enclosing form, main
 * window and EntityManager are found by walking up the parent containers on the first click, and
 * moveDialog places both kinds of dialog next to the control.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import panel.AccountPanel;
import panel.BasePanel;
import panel.HeadAccountPanel;
import panel.SeriesPanel;
import panel.SubaccountPanel;
import panel.SubsidiaryPanel;
import panel.SubsidiarytypePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends javax.swing.JPanel
{
    /**
     * Chooses which search dialog and which panel the button opens; a constant with no case in a
     * switch makes that mode do nothing.
     */
    public static enum LookupType
    {
        Account, Bank, Batch, Course, Part, Driver, Enrollment, Headaccount, Loan, OffsetLoan, Person, PettyCash, Series, StudentCourse, Subaccount, Subsidiary, Subsidiarytype, User, Vehicle, Vehicletype, Usergroup
    };
    LookupType lookupType;
    Object entity;
    /**
     * When true, the picked record is read with a pessimistic read lock; if the lock fails, the
     * field ends up empty.
     */
    boolean lockEntity = false;
    /**
     * baseForm, basePanel and mainMDI stay null until the parent walk in
     * selectButtonActionPerformed fills them on a click.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * If this is set before the first click it is kept; otherwise the enclosing form's
     * EntityManager is taken.
     */
    EntityManager entityManager;
    Object filter = null;
    javax.swing.JButton selectButton;
    private javax.swing.JTextField textField;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    public Object getFilter() {
        return filter;
    }

    public void setFilter(Object filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Rather than greying out the control, this switches the button between its two modes. The
     * action command it sets decides whether a click searches ("Select") or shows the current
     * entity ("View"), and the text field stays disabled either way.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    /**
     * Focus goes to the button because the text field is disabled; pressing Enter there then acts
     * as a click.
     */
    @Override
    public void requestFocus() {
        selectButton.requestFocus();
    }

    public Object getEntity() {
        return entity;
    }

    /**
     * The box shows toString() of the entity, or nothing for null. Listeners then get an "entity"
     * event, which java.awt.Component skips when the old and new values are equal and non-null.
     */
    public void setEntity(Object entity) {
        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
        }
        Object oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    /**
     * Creates new form BaseLookup
     */
    public BaseLookup() {
        // initComponents creates textField and selectButton, which every other method uses, so it
        // must run first.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new javax.swing.JTextField();
        selectButton = new javax.swing.JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setPreferredSize(new java.awt.Dimension(200, 25));

        // The box is display-only: its text changes only through setEntity.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Both modes run through here, told apart by the action command that setEnabled put on the
     * button.
     */
    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_selectButtonActionPerformed
    {//GEN-HEADEREND:event_selectButtonActionPerformed
        // The walk runs only while no BaseForm has been found, so a control outside any BaseForm
        // repeats it on every click. Each match overwrites the previous one as the walk climbs, so
        // the outermost BaseForm is kept. A MainMDI ancestor above the form replaces the MainMDI
        // that the form reported.
        if (baseForm == null) {
            // get parent form of the panel
            Container container = getParent();
            while (container != null) {
                if (container instanceof BasePanel) {
                    basePanel = (BasePanel) container;
                }
                if (container instanceof BaseForm) {
                    baseForm = (BaseForm) container;
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }
                    mainMDI = baseForm.getMainMDI();
                }
                if (container instanceof MainMDI) {
                    mainMDI = (MainMDI) container;
                }
                container = container.getParent();
            }
        }

        if (evt.getActionCommand().equals("Select")) {
            LookupDialog dialog = null;
            // Only the types listed here have a dialog; any other lookupType leaves dialog null,
            // and then "Select" does nothing. filter is cast to String, so a non-String filter
            // throws ClassCastException.
            switch (lookupType) {
                case Account:
                    dialog = new AccountDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case PettyCash:
                    dialog = new PettyCashDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case Series:
                    dialog = new SeriesDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case Subsidiary:
                    dialog = new SubsidiaryDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case Subsidiarytype:
                    dialog = new SubsidiaryTypeDialog(mainMDI, (String)filter, entityManager);
                    break;
                case User:
                    dialog = new UserDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case Usergroup:
                    dialog = new UsergroupDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case Headaccount:
                    dialog = new HeadaccountDialog(mainMDI, (String)filter,  entityManager);
                    break;
                case Subaccount:
                    dialog = new SubaccountDialog(mainMDI, (String)filter,  entityManager);
                    break;
            }
            if (dialog == null)
                return;
            // loadData must run before the dialog is shown, because it executes the subclass's SQL
            // and preselects the first row.
            dialog.loadData();
            moveDialog(dialog);
            // The search dialogs are modal, so this call blocks and the code below runs only after
            // the user has picked a row or closed the dialog.
            dialog.setVisible(true);
            BaseEntity returnedEntity = null;
            // A null key means no row was picked (Escape or closing the window), and the field is
            // cleared. Otherwise the key is found as the dialog's entityClass; for example, a key
            // from SubsidiaryDialog's ID column is looked up as Subsidiary.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // If the lock cannot be taken, the exception is caught and the user is
                        // told the record is busy. returnedEntity then stays null, so setEntity
                        // below empties the field.
                        returnedEntity = (BaseEntity)entityManager.find((dialog.getEntityClass()), dialog.getPrimaryKey(), javax.persistence.LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    returnedEntity = (BaseEntity)entityManager.find((dialog.getEntityClass()), dialog.getPrimaryKey());
                }
                setEntity(returnedEntity);
            }else {
                setEntity(null);
            }
        } else if (evt.getActionCommand().equals("View")) {
            // Only the types with a case below get a panel; for the others, panel stays null and
            // nothing is shown.
            final BaseDialog dialog = new BaseDialog(mainMDI, true);
            BasePanel panel = null;
            switch (lookupType)
            {
                case Account:
                    panel = new AccountPanel();
                    break;
                case Series:
                    panel = new SeriesPanel();
                    break;
                case Subsidiary:
                    panel = new SubsidiaryPanel();
                    break;
                case Subsidiarytype:
                    panel = new SubsidiarytypePanel();
                    break;
                case User:
                    panel = new UserPanel();
                    break;
                case Usergroup:
                    panel = new UsergroupPanel();
                    break;
                case Headaccount:
                    panel = new HeadAccountPanel();
                    break;
                case Subaccount:
                    panel = new SubaccountPanel();
                    break;
            }
            if (panel != null) {
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                dialog.pack();
                moveDialog(dialog);
                dialog.setVisible(true);
                // This runs after the modal dialog closes; a null background makes the button take
                // its parent's background again.
                selectButton.setBackground(null);
            }
        }
    }//GEN-LAST:event_selectButtonActionPerformed

    /**
     * Enter is replayed as doClick, which fires the action with the current command, so Enter
     * searches or views just as a mouse click does.
     */
    private void selectButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_selectButtonKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }//GEN-LAST:event_selectButtonKeyPressed
    /**
     * Places the dialog beside the control. It is right-aligned with the control when the control
     * is in the right half of the owner, and sits above the control in the lower half, otherwise 5
     * pixels below it. For example, with the control at screen point (700,300) and size 200x25, an
     * 1000x800 owner and a 400x300 dialog: x = 700-400+200-5 = 495, and since 300 is not above
     * 400, y = 300+25+5 = 330. getLocationOnScreen requires the control to be showing. A negative
     * result centres the dialog on the screen instead.
     */
    private void moveDialog( JDialog dialog )
    {
        // get the on screen position of the entityfield
        Point p = getLocationOnScreen();
        // if greater than half adjust to be on the left of the entityfield
        if( p.x > ( dialog.getOwner().getWidth() / 2 ) )
            p.move( p.x - dialog.getWidth() + getWidth() - 5, p.y );
        // if greater than half adjust to be on the top of the entityfield
        if( p.y > ( dialog.getOwner().getHeight() / 2 ) )
            p.move( p.x, p.y - dialog.getHeight() - 5 );
        // else adjust to be on the bottom of the entityfield
        else
            p.move( p.x, p.y + getHeight() + 5 );
        // move to the position
        dialog.setLocation( p );
        // if necessary, center relative to the screen
        if( p.x < 0 || p.y < 0 )
            dialog.setLocationRelativeTo( null );
    }
}
