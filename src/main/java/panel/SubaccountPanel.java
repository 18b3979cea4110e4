package panel;

/**
 * Read-only view of one sub account. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SubaccountPanel extends BasePanel {

    public SubaccountPanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Sub Account No :", "${entity.subaccountno}"},
            {"Description :", "${entity.subaccountDesc}"},
            {"Sequence :", "${entity.seq}"},
            {"Status :", "${entity.status}"}
        };
        // Each pair is a caption, then an EL path on entity. Names are used as written, so
        // subaccountDesc's casing must follow the entity's getter.
        addReadOnlyFields(fields);
    }
}
