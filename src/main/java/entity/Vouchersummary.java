/*
 * Maps one voucher header row of the vouchersummary table, keyed by a transaction number, and owns
 * its list of debit and credit lines through a cascading one-to-many relation. A new instance
 * starts in status 'N' with the logged-in user as preparer. Each property setter except those for
 * the line list and the created and updated dates fires a change event through the inherited
 * changeSupport, so bound views refresh. The four total methods sum the lines by nature, and
 * getSaveError uses them to refuse an unbalanced voucher before the inherited line-level checks
 * run.
 */
package entity;

import common.LoginInfo;
import common.Variables;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vouchersummary")
public class Vouchersummary extends BaseEntity implements Serializable {
    /**
     * Primary key of up to 25 characters; getPrimarykey and toString return the same value, and
     * each Voucher line refers back to this header through its own transactionNo field.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionNo", length = 25)
    private String transactionNo;
    @Basic(optional = false)
    @Column(name = "TransactionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;
    /**
     * Joined on SubsidiaryID, so the stored column holds the subsidiary's key rather than the
     * object.
     */
    @JoinColumn(name = "SubsidiaryID", referencedColumnName = "SubsidiaryID")
    @ManyToOne
    private Subsidiary subsidiaryID;
    @Basic(optional = false)
    @Column(name = "DocumentNo", length = 100)
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "Particulars", length = 250)
    private String particulars;
    /**
     * Single-character state code; as a primitive char it is never null, and the constructor sets
     * it to 'N'.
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
    /**
     * Lines owned by this header: Voucher.transactionNo is the owning side, and CascadeType.ALL
     * makes persist, merge and remove of the header carry to every line in the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transactionNo")
    private List<Voucher> voucherList;
    /**
     * Like approvedBy and fulfillBy below, joined on the user's UserCode column.
     */
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "FulfillBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User fulfillBy;
    @Column(name = "FulfillDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fulfillDate;
    /**
     * Boxed so that a NULL column loads as null; a newly built instance starts at false.
     */
    @Column(name = "Posted")
    private Boolean posted = false;

    /**
     * Runs the inherited create() and then sets defaults. JPA providers also call this no-argument
     * constructor when loading rows, so LoginInfo.getUser() is read on each load before the stored
     * values replace these defaults.
     */
    public Vouchersummary() {
        create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    /**
     * Each firing setter follows the same pattern: keep the old value, assign, then fire with
     * both, so listeners see the new value only after the field already holds it.
     */
    public void setTransactionNo(String transactionNo) {
        String oldtransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldtransactionNo, transactionNo);
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        Date oldTransactionDate = this.transactionDate;
        this.transactionDate = transactionDate;
        changeSupport.firePropertyChange("transactionDate", oldTransactionDate, transactionDate);
    }

    public Subsidiary getSubsidiaryID() {
        return subsidiaryID;
    }

    public void setSubsidiaryID(Subsidiary subsidiaryID) {
        Subsidiary oldSubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldSubsidiaryID, subsidiaryID);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        String oldParticulars = this.particulars;
        this.particulars = particulars;
        changeSupport.firePropertyChange("particulars", oldParticulars, particulars);
    }

    public char getStatus() {
        return status;
    }

    /**
     * The old and new char values are boxed to Character for the event.
     */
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

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public User getFulfillBy() {
        return fulfillBy;
    }

    public void setFulfillBy(User fulfillBy) {
        User oldFulfillBy = this.fulfillBy;
        this.fulfillBy = fulfillBy;
        changeSupport.firePropertyChange("fulfillBy", oldFulfillBy, fulfillBy);
    }

    public Date getFulfillDate() {
        return fulfillDate;
    }

    public void setFulfillDate(Date fulfillDate) {
        Date oldFulfillDate = this.fulfillDate;
        this.fulfillDate = fulfillDate;
        changeSupport.firePropertyChange("fulfillDate", oldFulfillDate, fulfillDate);
    }

    public Boolean getPosted() {
        return posted;
    }

    public void setPosted(Boolean posted) {
        Boolean oldPosted = this.posted;
        this.posted = posted;
        changeSupport.firePropertyChange("posted", oldPosted, posted);
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    /**
     * Replaces the list without firing a change event, so listeners bound to voucherList are not
     * notified.
     */
    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return transactionNo;
    }

    /**
     * Key the inherited code uses to identify this entity; it is the transaction number.
     */
    @Override
    public Object getPrimarykey() {
        return transactionNo;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Unlike most setters here, the audit dates are assigned without a change event.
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

    /**
     * Sums amount over lines whose nature equals "DR" exactly, skipping any line whose amount or
     * nature is null; equals is case-sensitive, so "dr" is not counted. Example: lines DR 100.50,
     * CR 60.00 and a DR with null amount give 100.50, which then passes through round2.
     */
    public double getTotalDRAmount() {
        double total = 0;
        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("DR")) {
                    total += voucher.getAmount();
                }
            }
        }
        return round2(total);
    }

    /**
     * Same walk as getTotalDRAmount but for nature "CR"; with the example lines above it gives
     * 60.00.
     */
    public double getTotalCRAmount() {
        double total = 0;
        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("CR")) {
                    total += voucher.getAmount();
                }
            }
        }
        return round2(total);
    }

    /**
     * Forex counterpart that sums getForex() instead of getAmount(), so a line with an amount but
     * null forex counts in the plain totals and not here.
     */
    public double getTotalForexDRAmount() {
        double total = 0;
        for (Voucher voucher : voucherList) {
            if (voucher.getForex() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("DR")) {
                    total += voucher.getForex();
                }
            }
        }
        return round2(total);
    }

    public double getTotalForexCRAmount() {
        double total = 0;
        for (Voucher voucher : voucherList) {
            if (voucher.getForex() != null && voucher.getNature() != null) {
                if (voucher.getNature().equals("CR")) {
                    total += voucher.getForex();
                }
            }
        }
        return round2(total);
    }

    /**
     * Checks run in a fixed order and the first failure wins. The null-date test must come first
     * because the end-date test calls transactionDate.after. A header that passes all checks gets
     * the inherited result for its line list.
     */
    @Override
    public String getSaveError(){
        if(transactionDate==null){
            return msgValueRequired("Date");
        } else if (!(round2(getTotalDRAmount()).equals(round2(getTotalCRAmount())))) {
            return "Debit: " + new DecimalFormat("#,##0.00").format(getTotalDRAmount()) + " is not equal to Credit: " + new DecimalFormat("#,##0.00").format(getTotalCRAmount());
        } else if (!(round2(getTotalForexDRAmount()).equals(round2(getTotalForexCRAmount())))) {
            return "Debit: " + new DecimalFormat("#,##0.00").format(getTotalForexDRAmount()) + " is not equal to Credit: " + new DecimalFormat("#,##0.00").format(getTotalForexCRAmount());
        } else if (transactionDate.after(Variables.getSetting().getEndDate())){
            return this.msgValueCannotBeLater("Date", "end date in setting master.");
        } else {
            // All header checks passed, so the lines go to the inherited overload for their own
            // checks.
            return getSaveError(voucherList);
        }
    }
}
