/*
 * Maps one chart-of-accounts row to the account table. Each bound setter fires a property change
 * through changeSupport, so bound fields follow edits, and the audit fields serve the BaseEntity
 * contract. BaseForm reads getPrimarykey to reload a row and getSaveError to validate it before
 * saving.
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

/**
 * JPA entity for the account table: one line of the chart of accounts, under a head account and a
 * sub account.
 */
@Entity
@Table(name = "account")
public class Account extends BaseEntity implements Serializable {

    /**
     * Generated by the database on insert, so it stays null for a new account until it is
     * persisted and committed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AccountID")
    private Integer accountID;
    @Column(name = "AccountNo", length = 45)
    private String accountNo;
    @Column(name = "AccountName", length = 100)
    private String accountName;
    @Column(name = "AccountType", length = 10)
    private String accountType;
    @Column(name = "Nature", length = 2)
    private String nature;
    @Column(name = "Seq")
    private Integer seq;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * The setter publishes this under the property name "headAccountID", which follows the getter
     * and setter rather than the field name.
     */
    @JoinColumn(name = "HeadAccountID", referencedColumnName = "HeadAccountID")
    @ManyToOne
    private Headaccount headaccountID;
    @JoinColumn(name = "SubAccountID", referencedColumnName = "SubaccountID")
    @ManyToOne
    private Subaccount subaccountID;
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
     * Inverse side of Voucher.accountID; only REFRESH cascades.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "accountID")
    private List<Voucher> voucherList;

    /**
     * create() runs first, and then every new account starts with status 'A'.
     */
    public Account() {
        create();
        status = 'A';
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        Integer oldAccountID = this.accountID;
        this.accountID = accountID;
        // Listeners and bindings are told the old and new values; for a null, or for the same
        // non-null value twice, the change support fires nothing.
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        String oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        String oldAccountName = this.accountName;
        this.accountName = accountName;
        changeSupport.firePropertyChange("accountName", oldAccountName, accountName);
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        String oldAccountType = this.accountType;
        this.accountType = accountType;
        changeSupport.firePropertyChange("accountType", oldAccountType, accountType);
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        String oldNature = this.nature;
        this.nature = nature;
        changeSupport.firePropertyChange("nature", oldNature, nature);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Headaccount getHeadAccountID() {
        return headaccountID;
    }

    public void setHeadAccountID(Headaccount headAccountID) {
        Headaccount oldHeadAccountID = this.headaccountID;
        this.headaccountID = headAccountID;
        changeSupport.firePropertyChange("headAccountID", oldHeadAccountID, headAccountID);
    }

    public Subaccount getSubaccountID() {
        return subaccountID;
    }

    public void setSubaccountID(Subaccount subaccountID) {
        Subaccount oldSubaccountID = this.subaccountID;
        this.subaccountID = subaccountID;
        changeSupport.firePropertyChange("subaccountID", oldSubaccountID, subaccountID);
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<Voucher> voucherList) {
        // Stores the list as given and fires no change event.
        this.voucherList = voucherList;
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
        // The date setters fire no change event, so fields bound to these dates do not refresh
        // when they are set.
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
        // Every instance returns the same hash, so hashed sets and maps keep all accounts in one
        // bucket and tell them apart only through equals.
        return 0;
    }

    /**
     * The account name: Voucher.setAccountID copies it into the line's account text, and voucher
     * entry keys its account map by it.
     */
    @Override
    public String toString() {
        return accountName;
    }

    @Override
    public Object getPrimarykey() {
        // Null until the identity value is assigned, which BaseForm's find by key cannot use.
        return accountID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first missing value is reported, so an account lacking
        // both name and head account reports the name.
        if (accountName == null || accountName.isEmpty()) {
            return msgValueRequired("Account Name");
        } else if (headaccountID == null) {
            return msgValueRequired("Head Account");
        }
        // BaseForm treats an exact equals match with msgNoError as meaning there is nothing to
        // report.
        return msgNoError();
    }
}
