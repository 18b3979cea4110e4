package panel;

/**
 * Read-only view of one head account. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class HeadAccountPanel extends BasePanel {

    public HeadAccountPanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Head Account No :", "${entity.headaccountno}"},
            {"Description :", "${entity.headaccountDesc}"},
            {"Sequence :", "${entity.seq}"},
            {"Status :", "${entity.status}"}
        };
        // Each pair is a caption, then an EL path on entity. Path names are used as written, so
        // their casing must follow the entity's getters, as in headaccountDesc.
        addReadOnlyFields(fields);
    }
}
