package panel;

/**
 * Read-only view of one user group. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class UsergroupPanel extends BasePanel {

    public UsergroupPanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Group Code :", "${entity.groupCode}"},
            {"Group Name :", "${entity.groupName}"},
            {"Status :", "${entity.status}"}
        };
        // Here groupCode is shown as a plain value. Names are used as written and must match the
        // entity's getters.
        addReadOnlyFields(fields);
    }
}
