/*
 * Maps one line of the voucher table. A line holds a nature, amount and forex value, plus links to
 * a subsidiary, category, account, a Vouchersummary, and optionally another voucher it refers to.
 * Most setters fire property changes through the inherited changeSupport, and several of them
 * cascade. Linking an account, subsidiary or category also refreshes a transient display string.
 * Setting a referenced voucher copies its details and flips the nature. Changing the summary moves
 * the line between the summaries' voucher lists. A change of amount or nature makes the owning
 * summary re-announce its DR and CR totals. compareTo orders lines by nature, reference, seq and
 * creation date.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "voucher")
@NamedQueries({
        // This query returns every voucher row with no filter or ordering.
        @NamedQuery(name = "Voucher.findAll", query = "SELECT v FROM Voucher v")})
public class Voucher extends BaseEntity implements Serializable, Comparable {

    @Id
    @Basic(optional = false)
    @Column(name = "TransactionID")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer transactionID;
    @JoinColumn(name = "SubsidiaryID", referencedColumnName = "SubsidiaryID")
    @ManyToOne
    private Subsidiary subsidiaryID;
    @JoinColumn(name = "CategoryID", referencedColumnName = "CategoryID")
    @ManyToOne
    private Category categoryID;
    @JoinColumn(name = "AccountID", referencedColumnName = "AccountID")
    @ManyToOne
    private Account accountID;
    // This is a self-reference: ReferenceID holds another voucher's TransactionID, and voucherList
    // below is its inverse side.
    @JoinColumn(name = "ReferenceID", referencedColumnName = "TransactionID")
    @ManyToOne
    private Voucher referenceID;
    // The column joins on the summary's TransactionNo rather than on a numeric key;
    // setTransactionNo keeps the summary's voucher list in step with this field.
    @JoinColumn(name = "TransactionNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Vouchersummary transactionNo;
    @Basic(optional = false)
    @Column(name = "Nature", nullable = false)
    private String nature;
    @Column(name = "Amount")
    private Double amount;
    @Column(name = "Forex")
    private Double forex;
    @Basic(optional = false)
    @Column(name = "DueDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dueDate;
    @Basic(optional = false)
    @Column(name = "Reference", length = 100)
    private String reference;
    @Basic(optional = false)
    @Column(name = "Explanation", length = 250)
    private String explanation;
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
    // These three strings are not persisted. They are filled only through their own setters or the
    // matching ID setters.
    @Transient
    private String account;
    @Transient
    private String subsidiary;
    @Transient
    private String category;
    // This holds the vouchers whose referenceID is this one. PERSIST and MERGE cascade, so saving
    // this voucher also saves new or changed lines that reference it.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "referenceID")
    private List<Voucher> voucherList;
    @Column(name = "PaymentType")
    private String paymentType;
    @Column(name = "Bank")
    private String bank;
    // Optional ordering key. compareTo places lines that have a seq before lines without one when
    // nature and reference match.
    @Column(name = "Seq")
    private Integer seq;
    
    public Voucher() {
        create();
        status = 'A';
    }

    public Integer getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(Integer transactionID) {
        Integer oldtransactionID = this.transactionID;
        this.transactionID = transactionID;
        changeSupport.firePropertyChange("transactionID", oldtransactionID, transactionID);
    }

    public String getAccount() {
        return account;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setAccount(String account) {
        String oldAccount = this.account;
        this.account = account;
        changeSupport.firePropertyChange("account", oldAccount, account);
    }

    public Account getAccountID() {
        return accountID;
    }

    // The display string is refreshed before the link itself changes, so listeners on "account"
    // see the new text before the "accountID" event fires.
    public void setAccountID(Account accountID) {
        if (accountID != null) {
            setAccount(accountID.toString());
        } else {
            setAccount(null);
        }
        Account oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public String getSubsidiary() {
        return subsidiary;
    }

    // This fires with getSubsidiary(), which is the value just assigned.
    public void setSubsidiary(String subsidiary) {
        String oldSubsidiary = this.subsidiary;
        this.subsidiary = subsidiary;
        changeSupport.firePropertyChange("subsidiary", oldSubsidiary, getSubsidiary());
    }

    public Subsidiary getSubsidiaryID() {
        return subsidiaryID;
    }

    public void setSubsidiaryID(Subsidiary subsidiaryID) {
        if (subsidiaryID != null) {
            setSubsidiary(subsidiaryID.toString());
        } else {
            setSubsidiary(null);
        }
        Subsidiary oldsubsidiaryID = this.subsidiaryID;
        this.subsidiaryID = subsidiaryID;
        changeSupport.firePropertyChange("subsidiaryID", oldsubsidiaryID, subsidiaryID);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        String oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public Category getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Category categoryID) {
        if (categoryID != null) {
            setCategory(categoryID.toString());
        } else {
            setCategory(null);
        }
        Category oldCategoryID = this.categoryID;
        this.categoryID = categoryID;
        changeSupport.firePropertyChange("categoryID", oldCategoryID, categoryID);
    }

    public Voucher getReferenceID() {
        return referenceID;
    }
    
    // Takes account, reference, explanation and subsidiary from the referenced
    // voucher and uses the opposite nature.
    public void setReferenceID(Voucher referenceID) {

        // A null reference only clears the link. The account, reference, explanation, subsidiary
        // and nature already on this line are left as they are.
        if (referenceID != null) {

            setAccountID(referenceID.getAccountID());
            // The referenced voucher must have a summary and a nature here, or these chained calls
            // throw NullPointerException.
            setReference(referenceID.getTransactionNo().getTransactionNo());

            // For example, a summary number starting with "AR" copies the referenced line's
            // reference text into the explanation; any other number copies the summary's document
            // number instead.
            if (referenceID.getTransactionNo().getTransactionNo().startsWith("AR")) {
                setExplanation(referenceID.getReference());
            } else {
                setExplanation(referenceID.getTransactionNo().getDocumentNo());
            }

            setSubsidiaryID(referenceID.getSubsidiaryID());

            // Only "CR" maps to "DR". Any other nature, including "DR" or lowercase text, yields
            // "CR".
            if (referenceID.getNature().equals("CR")) {
                setNature("DR");
            } else {
                setNature("CR");
            }
        }
        // The derived fields are set before the link itself, so their change events fire before
        // the "referenceID" event.
        Voucher oldReferenceID = this.referenceID;
        this.referenceID = referenceID;
        changeSupport.firePropertyChange("referenceID", oldReferenceID, referenceID);
    }
    
    public Vouchersummary getTransactionNo() {
        return transactionNo;
    }
    
    public void setTransactionNo(Vouchersummary transactionNo) {
        
        // The line leaves the old summary's list first, so it never appears in two summaries at
        // once.
        if (this.transactionNo != null) {
            this.transactionNo.getVoucherList().remove(this);
        }
        Vouchersummary oldTransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldTransactionNo, transactionNo);
        
        // The line joins the new list only after the field and its event are updated; a null
        // summary leaves it in no list.
        if (transactionNo != null) {
            transactionNo.getVoucherList().add(this);
        }
    
    }
    
    public String getNature() {
        return nature;
    }
    
    public void setNature(String nature) {
        
        // The value is uppercased so that checks elsewhere, such as the "CR" test in
        // setReferenceID, match regardless of input case; null is stored as null.
        if (nature != null) {
            nature = nature.toUpperCase();
        }
        
        String oldNature = this.nature;
        this.nature = nature;
        changeSupport.firePropertyChange("nature", oldNature, nature);
        
        // Both totals are re-announced with null as the old value, because they were not read
        // before the nature changed.
        if (transactionNo != null) {
            transactionNo.
                    firePropertyChange("totalDRAmount", null, transactionNo.getTotalDRAmount());
            
            transactionNo.
                    firePropertyChange("totalCRAmount", null, transactionNo.getTotalCRAmount());
        }
    }
    
    public Double getAmount() {
        return amount;
    }
    
    public void setAmount(Double amount) {
        
        if (amount != null) {
            // The amount goes through round2 before it is stored and before the totals are
            // recomputed.
            amount = round2(amount);
        }
        
        Double oldtotalDRAmount = null;
        Double oldtotalCRAmount = null;
        
        // The totals are read before the amount is assigned. Reading them afterwards would give
        // new values as both the old and new sides of the events.
        if (transactionNo != null) {
            oldtotalDRAmount = transactionNo.getTotalDRAmount();
            oldtotalCRAmount = transactionNo.getTotalCRAmount();
        }
        
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        
        // After assignment the summary recomputes both totals and fires them against the values
        // captured above.
        if (transactionNo != null) {
            transactionNo.
                    firePropertyChange("totalDRAmount", oldtotalDRAmount, transactionNo.getTotalDRAmount());
            
            transactionNo.
                    firePropertyChange("totalCRAmount", oldtotalCRAmount, transactionNo.getTotalCRAmount());
        }
        
    }
    
    public Double getForex() {
        return forex;
    }
    
    public void setForex(Double forex) {
        Double oldForex = this.forex;
        this.forex = forex;
        changeSupport.firePropertyChange("forex", oldForex, forex);
    }
    
    public String getExplanation() {
        return explanation;
    }
    
    public void setExplanation(String explanation) {
        String oldExplanation = this.explanation;
        this.explanation = explanation;
        changeSupport.firePropertyChange("explanation", oldExplanation, explanation);
    }
    
    public String getReference() {
        return reference;
    }
    
    public void setReference(String reference) {
        String oldReference = this.reference;
        this.reference = reference;
        changeSupport.firePropertyChange("reference", oldReference, reference);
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
    
    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    public String getPaymentType() {
        return paymentType;
    }
    
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
    
    public String getBank() {
        return bank;
    }
    
    public void setBank(String bank) {
        this.bank = bank;
    }
    
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }
    
    // This is constant for every voucher, so hash-based collections rely entirely on the inherited
    // equals to tell lines apart.
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return reference;
    }
    
    @Override
    public Object getPrimarykey() {
        return transactionID;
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
    
    // Only nature is checked; amount, references and dates may all be null and still pass.
    @Override
    public String getSaveError() {
        if (nature == null){
            return msgValueRequired("Nature");
        }else{
            return msgNoError();
        }
    }

    // Compare by nature first (reversed order).
    // If the nature is equal, compare by reference, a null or empty one first.
    // If the reference is equal, the lines with a seq come first, by seq;
    // the others compare by created date.
    @Override
    public int compareTo(Object o) {
        // Any argument that is not a Voucher throws ClassCastException, since the raw Comparable
        // accepts any Object.
        Voucher voucher = (Voucher) o;
        
        // The argument's nature is compared against this one, so the order is reversed. For
        // example, if this line is "CR" and the other is "DR", "DR".compareTo("CR") is 1, so every
        // "DR" line sorts before every "CR" line. A null nature on the argument throws.
        int compareNature = voucher.getNature().compareTo(nature);
        if (compareNature != 0) {
            return compareNature;
        }

        // a null reference counts as an empty one
        int compareReference = (reference == null ? "" : reference).compareTo(voucher.getReference() == null ? "" : voucher.getReference());
        if (compareReference != 0) {
            return compareReference;
        }

        // When both lines have a seq, they order by it; for example, seq 2 sorts before seq 5.
        if (seq != null && voucher.getSeq() != null) {
            return seq.compareTo(voucher.getSeq());
        } else if (seq != null || voucher.getSeq() != null) {
            // When only one line has a seq, that line comes first: it returns -1 when this one has
            // it and 1 when the other one does.
            return seq != null ? -1 : 1;
        } else {
            // With no seq on either line, creation order decides, so createdDate must be set on
            // both lines.
            return createdDate.compareTo(voucher.getCreatedDate());
        }
        
    }

    // This delegates to BaseEntity, so whatever identity it defines is what separates lines in
    // collections that pair it with the constant hashCode.
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    } 
}
