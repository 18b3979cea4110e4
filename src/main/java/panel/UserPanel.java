package panel;

import entity.User;

/**
 * Read-only view of one user. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class UserPanel extends BasePanel {

    private User entity;

    public UserPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        User oldEntity = this.entity;
        this.entity = (User) entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"User Code :", "${entity.userCode}"},
            {"User Name :", "${entity.userName}"},
            {"Group :", "${entity.groupCode.groupName}"},
            {"Status :", "${entity.status}"}
        };
        addReadOnlyFields(fields);
    }
}
