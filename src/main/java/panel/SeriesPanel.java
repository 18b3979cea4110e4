package panel;

import entity.Series;

/**
 * Read-only view of one series. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class SeriesPanel extends BasePanel {

    private Series entity;

    public SeriesPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        Series oldEntity = this.entity;
        this.entity = (Series) entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Prefix :", "${entity.prefix}"},
            {"Description :", "${entity.description}"},
            {"Next No :", "${entity.nextNo}"},
            {"Status :", "${entity.status}"}
        };
        addReadOnlyFields(fields);
    }
}
