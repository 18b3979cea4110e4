package panel;

/**
 * Read-only view of one user. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class UserPanel extends BasePanel {

    public UserPanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"User Code :", "${entity.userCode}"},
            {"User Name :", "${entity.userName}"},
            {"Group :", "${entity.groupCode.groupName}"},
            {"Status :", "${entity.status}"}
        };
        // The Group row goes through groupCode to groupName, so it shows the group's name rather
        // than its code.
        addReadOnlyFields(fields);
    }
}
