package panel;

/**
 * Read-only view of one series. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SeriesPanel extends BasePanel {

    public SeriesPanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Prefix :", "${entity.prefix}"},
            {"Description :", "${entity.description}"},
            {"Next No :", "${entity.nextNo}"},
            {"Status :", "${entity.status}"}
        };
        // Each pair is a caption, then an EL path on entity. Property names are used as written,
        // so nextNo must match the entity's getter casing.
        addReadOnlyFields(fields);
    }
}
