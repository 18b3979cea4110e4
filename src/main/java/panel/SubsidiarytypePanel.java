package panel;

import entity.Subsidiarytype;

/**
 * Read-only view of one subsidiary type. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SubsidiarytypePanel extends BasePanel {

    private Subsidiarytype entity;

    public SubsidiarytypePanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        Subsidiarytype oldEntity = this.entity;
        this.entity = (Subsidiarytype) entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"ID :", "${entity.subsidiaryTypeID}"},
            {"Description :", "${entity.subsidiarytypeDesc}"},
            {"Status :", "${entity.status}"}
        };
        addReadOnlyFields(fields);
    }
}
