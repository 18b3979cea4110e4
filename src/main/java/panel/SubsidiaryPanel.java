package panel;

import entity.Subsidiary;

/**
 * Read-only view of one subsidiary. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SubsidiaryPanel extends BasePanel {

    private Subsidiary entity;

    public SubsidiaryPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        Subsidiary oldEntity = this.entity;
        this.entity = (Subsidiary) entity;
        firePropertyChange("entity", oldEntity, entity);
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
        addReadOnlyFields(fields);
    }
}
