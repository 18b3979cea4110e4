/*
 * Maps one row of the subsidiary table to a JPA entity. The row holds a name, code, address,
 * contact number, payee and terms, a link to a Subsidiarytype, and the inverse list of vouchers
 * that point at it. Most setters save the old value, assign the new one, then fire a property
 * change through the changeSupport inherited from BaseEntity, so bound views follow edits. The
 * list and date setters skip that event. New instances call create() and start with status 'A'.
 * getSaveError checks the name before a save, and toString yields the name, which Voucher copies
 * into its display text.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "subsidiary")
public class Subsidiary extends BaseEntity  implements Serializable {

    /**
     * The database assigns this key on insert (IDENTITY), so it stays null on a new instance until
     * the entity is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SubsidiaryID")
    private Integer subsidiaryID;
    @Column(name = "SubsidiaryCode", length = 45)
    private String subsidiaryCode;
    @Basic(optional = false)
    @Column(name = "SubsidiaryName", length = 100)
    private String subsidiaryName;
    /**
     * This is the owning side of the link to Subsidiarytype, stored in the SubsidiaryTypeID
     * column; Subsidiarytype.subsidiaryList names this field in its mappedBy.
     */
    @JoinColumn(name = "SubsidiaryTypeID", referencedColumnName = "SubsidiaryTypeID")
    @ManyToOne
    private Subsidiarytype subsidiaryTypeID;
    /**
     * A primitive char, so it can never be null; the constructor sets it to 'A'.
     */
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
    @Column(name = "Address", length = 255)
    private String subsidiaryAddress;
    @Column(name = "ContactNo", length = 45)
    private String subsidiaryContactNo;
    @Column(name = "Payee", length = 100)
    private String subsidiaryPayee;
    /**
     * This is the inverse side of Voucher.subsidiaryID with only REFRESH cascading, so persisting
     * or removing a subsidiary does not cascade to its vouchers.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "subsidiaryID")
    private List<Voucher> voucherList;
    @Column(name = "Terms", length = 255)
    private String subsidiaryTerms;

    /**
     * create() runs before the status default is assigned, so any status value that create() might
     * set is then overwritten with 'A'.
     */
    public Subsidiary() {
        create();
        status = 'A';
     }

    public Integer getSubsidiaryID() {
        return subsidiaryID;
    }

    /**
     * The old value is read before assignment so that listeners receive both values; every other
     * firing setter in this class repeats this three-step pattern.
     */
    public void setSubsidiaryID(Integer subsidiaryID) {
        Integer oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
    }

    public String getSubsidiaryCode() {
        return subsidiaryCode;
    }

    public void setSubsidiaryCode(String subsidiaryCode) {
        String oldSubsidiaryCode = this.subsidiaryCode;
        this.subsidiaryCode = subsidiaryCode;
        changeSupport.firePropertyChange("subsidiaryCode", oldSubsidiaryCode, subsidiaryCode);
    }

    public String getSubsidiaryName() {
        return subsidiaryName;
    }

    public void setSubsidiaryName(String subsidiaryName) {
        String oldSubsidiaryName = this.subsidiaryName;
        this.subsidiaryName = subsidiaryName;
        changeSupport.firePropertyChange("subsidiaryName", oldSubsidiaryName, subsidiaryName);
    }

    public Subsidiarytype getSubsidiaryTypeID() {
        return subsidiaryTypeID;
    }

    public void setSubsidiaryTypeID(Subsidiarytype subsidiaryTypeID) {
        Subsidiarytype oldSubsidiaryTypeID = this.subsidiaryTypeID;
        this.subsidiaryTypeID = subsidiaryTypeID;
        changeSupport.firePropertyChange("subsidiaryTypeID", oldSubsidiaryTypeID, subsidiaryTypeID);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getSubsidiaryAddress() {
        return subsidiaryAddress;
    }

    public void setSubsidiaryAddress(String subsidiaryAddress) {
        String oldSubsidiaryAddress = this.subsidiaryAddress;
        this.subsidiaryAddress = subsidiaryAddress;
        changeSupport.firePropertyChange("subsidiaryAddress", oldSubsidiaryAddress, subsidiaryAddress);
    }

    public String getSubsidiaryContactNo() {
        return subsidiaryContactNo;
    }

    public void setSubsidiaryContactNo(String subsidiaryContactNo) {
        String oldSubsidiaryContactNo = this.subsidiaryContactNo;
        this.subsidiaryContactNo = subsidiaryContactNo;
        changeSupport.firePropertyChange("subsidiaryContactNo", oldSubsidiaryContactNo, subsidiaryContactNo);
    }

    public String getSubsidiaryPayee() {
        return subsidiaryPayee;
    }

    public void setSubsidiaryPayee(String subsidiaryPayee) {
        String oldSubsidiaryPayee = this.subsidiaryPayee;
        this.subsidiaryPayee = subsidiaryPayee;
        changeSupport.firePropertyChange("subsidiaryPayee", oldSubsidiaryPayee, subsidiaryPayee);
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    /**
     * This replaces the list reference directly and fires no change event, unlike the scalar
     * setters.
     */
    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    public String getSubsidiaryTerms() {
        return subsidiaryTerms;
    }

    public void setSubsidiaryTerms(String subsidiaryTerms) {
        String oldSubsidiaryTerms = this.subsidiaryTerms;
        this.subsidiaryTerms = subsidiaryTerms;
        changeSupport.firePropertyChange("subsidiaryTerms", oldSubsidiaryTerms, subsidiaryTerms);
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
     * Every instance returns 0, so hash-based sets and maps put all subsidiaries in one bucket and
     * tell them apart only through equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return subsidiaryName;
    }

    /**
     * Exposes the generated key to BaseEntity under a common name; it is null before the first
     * insert.
     */
    @Override
    public Object getPrimarykey() {
        return subsidiaryID;
    }

    /**
     * A null or empty name yields the msgValueRequired message; any other name, including one of
     * only spaces, passes with msgNoError.
     */
    @Override
    public String getSaveError() {
        if (subsidiaryName == null || subsidiaryName.isEmpty()) {
            return msgValueRequired("Subsidiary Type Description Required");
        } else
            return msgNoError();
    }


    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * This assigns the field without a change event, as do the other date setter and
     * setVoucherList.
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
