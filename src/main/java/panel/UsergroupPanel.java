package panel;

import entity.Usergroup;

/**
 * Read-only view of one user group. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class UsergroupPanel extends BasePanel {

    private Usergroup entity;

    public UsergroupPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        Usergroup oldEntity = this.entity;
        this.entity = (Usergroup) entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Group Code :", "${entity.groupCode}"},
            {"Group Name :", "${entity.groupName}"},
            {"Status :", "${entity.status}"}
        };
        addReadOnlyFields(fields);
    }
}
