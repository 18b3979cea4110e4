/*
 * Maps one voucher number series, keyed by the prefix the user types in. The same BaseEntity
 * pattern as the other audited entities gives bound setters that fire changes, audit fields and a
 * save check that requires the key.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * JPA entity for the series table: the next number to give a voucher of one prefix, such as
 * "CV-".
 */
@Entity
@Table(name = "series")
public class Series extends BaseEntity implements Serializable {

    /**
     * Not generated; the key is whatever prefix the user enters, so it must be set before the row
     * is saved.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "Prefix", length = 10)
    private String prefix;
    @Column(name = "Description", length = 100)
    private String description;
    /**
     * Holds the next number to hand out; this class neither reads nor advances it.
     */
    @Column(name = "NextNo")
    private Integer nextNo;
    @Column(name = "Status")
    private char status;
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * create() runs before status is set to 'A'.
     */
    public Series() {
        create();
        status = 'A';
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        String oldPrefix = this.prefix;
        this.prefix = prefix;
        // Changing the prefix also changes the key that getPrimarykey reports for this object.
        changeSupport.firePropertyChange("prefix", oldPrefix, prefix);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public Integer getNextNo() {
        return nextNo;
    }

    public void setNextNo(Integer nextNo) {
        Integer oldNextNo = this.nextNo;
        this.nextNo = nextNo;
        changeSupport.firePropertyChange("nextNo", oldNextNo, nextNo);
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

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Fires no change event, unlike the ID setters above.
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

    @Override
    public int hashCode() {
        // Gives all series the same hash, so hashed collections separate them only through equals.
        return 0;
    }

    @Override
    public String toString() {
        return prefix;
    }

    @Override
    public Object getPrimarykey() {
        // The prefix is both the key and the display text.
        return prefix;
    }

    @Override
    public String getSaveError() {
        // Only the prefix is required, because the row cannot be stored without its key; an empty
        // string counts as missing.
        if (prefix == null || prefix.isEmpty()) {
            return msgValueRequired("Prefix");
        }
        return msgNoError();
    }
}
