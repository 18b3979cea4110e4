/*
 * Maps one row of the subsidiarytype table to a JPA entity that holds a description and status,
 * plus the inverse list of subsidiaries of that type. The scalar and ID setters fire property
 * changes through the changeSupport inherited from BaseEntity, while the list and date setters
 * only assign. New instances call create() and start with status 'A'. The description serves as
 * both the save check and the toString value, and Subsidiary uses this class as its type.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "subsidiarytype")
public class Subsidiarytype extends BaseEntity  implements Serializable {

    /**
     * The database generates this key on insert, so it is null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SubsidiaryTypeID")
    private Integer subsidiaryTypeID;
    /**
     * This is marked optional=false but the column is not declared non-null, so getSaveError is
     * the check that rejects a missing description.
     */
    @Basic(optional = false)
    @Column(name = "SubsidiarytypeDesc", length = 100)
    private String subsidiarytypeDesc;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Inverse side of Subsidiary.subsidiaryTypeID, with only REFRESH cascading. The mappedBy value
     * names the owning field, subsidiaryTypeID, in Subsidiary.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "subsidiaryTypeID")
    private List<Subsidiary> subsidiaryList;

    /**
     * create() is called first and the status is set to 'A' afterwards, so every new type starts
     * as 'A'.
     */
    public Subsidiarytype() {
        create();
        status = 'A';
    }

    public Integer getSubsidiaryTypeID() {
        return subsidiaryTypeID;
    }

    public void setSubsidiaryTypeID(Integer subsidiaryTypeID) {
        Integer oldSubsidiaryTypeID = this.subsidiaryTypeID;
        this.subsidiaryTypeID = subsidiaryTypeID;
        changeSupport.firePropertyChange("subsidiaryTypeID", oldSubsidiaryTypeID, subsidiaryTypeID);
    }

    public List<Subsidiary> getSubsidiaryList() {
        return subsidiaryList;
    }

    /**
     * This stores the given list as is and fires no change event; it does not update the
     * subsidiaryTypeID field of any Subsidiary in it.
     */
    public void setSubsidiaryList(List<Subsidiary> subsidiaryList) {
        this.subsidiaryList = subsidiaryList;
    }

    public String getSubsidiarytypeDesc() {
        return subsidiarytypeDesc;
    }

    public void setSubsidiarytypeDesc(String subsidiarytypeDesc) {
        String oldSubsidiarytypeDesc = this.subsidiarytypeDesc;
        this.subsidiarytypeDesc = subsidiarytypeDesc;
        changeSupport.firePropertyChange("subsidiarytypeDesc", oldSubsidiarytypeDesc, subsidiarytypeDesc);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    /**
     * This is constant for every instance, so hash-based collections separate instances only by
     * equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Returns the description, which is null on a fresh instance until one is set.
     */
    @Override
    public String toString() {
        return subsidiarytypeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return subsidiaryTypeID;
    }

    /**
     * For example, "" and null both return the required message; " " passes because only emptiness
     * is tested, not blank content.
     */
    @Override
    public String getSaveError() {
        if (subsidiarytypeDesc == null || subsidiarytypeDesc.isEmpty()) {
            return msgValueRequired("Subsidiary Type Description Required");
        }else
            return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * This assigns directly with no property change event, and so does setUpdatedDate.
     */
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

}
