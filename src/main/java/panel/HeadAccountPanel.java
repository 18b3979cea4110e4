package panel;

import entity.Headaccount;

/**
 * Read-only view of one head account. Every field is bound to the entity property of this panel, so
 * setEntity re-points the fields at the new record.
 */
public class HeadAccountPanel extends BasePanel {

    private Headaccount entity;

    public HeadAccountPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public void setEntity(Object entity) {
        Headaccount oldEntity = this.entity;
        this.entity = (Headaccount) entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    private void initComponents() {
        // Caption and bound property of each row, top to bottom.
        String[][] fields = {
            {"Head Account No :", "${entity.headaccountno}"},
            {"Description :", "${entity.headaccountDesc}"},
            {"Sequence :", "${entity.seq}"},
            {"Status :", "${entity.status}"}
        };
        addReadOnlyFields(fields);
    }
}
