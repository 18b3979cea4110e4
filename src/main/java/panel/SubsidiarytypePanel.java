package panel;

/**
 * Read-only view of one subsidiary type. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SubsidiarytypePanel extends BasePanel {

    public SubsidiarytypePanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"ID :", "${entity.subsidiaryTypeID}"},
            {"Description :", "${entity.subsidiarytypeDesc}"},
            {"Status :", "${entity.status}"}
        };
        // The ID row binds subsidiaryTypeID itself. Names are used as written, so
        // subsidiarytypeDesc keeps the entity's getter casing.
        addReadOnlyFields(fields);
    }
}
