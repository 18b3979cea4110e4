/*
 * JPA entity for a sub account, stored in the subaccount table with a database-generated ID and
 * linked to the Account rows that reference it. A new instance stamps its creator and creation
 * time through create() and starts with status 'A'. Every setter fires a property change except
 * setAccountList and the two audit date setters. Validation only requires a description.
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
@Table(name = "subaccount")
public class Subaccount extends BaseEntity implements Serializable {

    /**
     * IDENTITY leaves the ID null until the row is inserted, so getPrimarykey returns null for a
     * new instance.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SubaccountID")
    private Integer subaccountID;
    @Basic(optional = false)
    @Column(name = "Seq")
    private Integer seq;
    @Column(name = "SubaccountDesc", length = 100)
    private String subaccountDesc;
    @Basic(optional = false)
    @Column(name = "SubaccountNo")
    private String subaccountno;
    /**
     * A primitive char, so it can never be null. A new instance gets 'A' from the constructor.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    /**
     * The column is not nullable, but create() fills it only when a user is logged in. Otherwise a
     * new instance has null here.
     */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * mappedBy makes the subaccountID field on Account the owning side, so this list is not
     * written on save. Only a refresh cascades to the accounts, and setAccountList fires no event.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "subaccountID")
    private List<Account> accountList;

    /**
     * create() runs first, so the creator ID and date are stamped before any other field is set.
     * The createdID event it fires reaches no one, because no listener can be attached yet.
     */
    public Subaccount() {
        create();
        this.status = 'A';
    }

    public Integer getSubaccountID() {
        return subaccountID;
    }

    public void setSubaccountID(Integer subaccountID) {
        final Integer oldSubaccountID = this.subaccountID;
        this.subaccountID = subaccountID;
        changeSupport.firePropertyChange("subaccountID", oldSubaccountID, subaccountID);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        final Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public String getSubaccountDesc() {
        return subaccountDesc;
    }

    public void setSubaccountDesc(String subaccountDesc) {
        final String oldSubaccountDesc = this.subaccountDesc;
        this.subaccountDesc = subaccountDesc;
        changeSupport.firePropertyChange("subaccountDesc", oldSubaccountDesc, subaccountDesc);
    }

    public String getSubaccountno() {
        return subaccountno;
    }

    public void setSubaccountno(String subaccountno) {
        final String oldSubaccountNo = this.subaccountno;
        this.subaccountno = subaccountno;
        changeSupport.firePropertyChange("subaccountno", oldSubaccountNo, subaccountno);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        final char oldStatus = this.status;
        this.status = status;
        // The chars are boxed to Character, so setting 'A' over 'A' sends no event.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Account> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<Account> accountList) {
        this.accountList = accountList;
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
    public int hashCode() {
        // Every instance hashes to 0, so hash collections put them all in one bucket. equals is
        // inherited from Object, so equality is identity.
        return 0;
    }

    @Override
    public String toString() {
        // Returns the description alone, so lists and combo boxes show it. It is null until a
        // description is set.
        return subaccountDesc;
    }

    @Override
    public Object getPrimarykey() {
        return subaccountID;
    }

    @Override
    public String getSaveError() {
        // An empty string fails, but a blank one such as " " passes, since only isEmpty is
        // checked.
        if (subaccountDesc == null || subaccountDesc.isEmpty()) {
            return msgValueRequired("Sub Account Description");
        }
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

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
