package panel;

/**
 * Read-only view of one subsidiary. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SubsidiaryPanel extends BasePanel {

    public SubsidiaryPanel() {
        initComponents();
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Code :", "${entity.subsidiaryCode}"},
            {"Name :", "${entity.subsidiaryName}"},
            {"Type :", "${entity.subsidiaryTypeID.subsidiarytypeDesc}"},
            {"Address :", "${entity.subsidiaryAddress}"},
            {"Contact No :", "${entity.subsidiaryContactNo}"},
            {"Payee :", "${entity.subsidiaryPayee}"},
            {"Terms :", "${entity.subsidiaryTerms}"},
            {"Status :", "${entity.status}"}
        };
        // The Type row goes through subsidiaryTypeID to its description, so it shows the linked
        // type's text rather than its key. Path casing must follow the getters.
        addReadOnlyFields(fields);
    }
}
