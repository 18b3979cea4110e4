/*
 * JPA entity holding one exchange rate per calendar day, keyed by the date itself. The setters for
 * date, rate and the two audit IDs fire property changes through the base class support, while the
 * two audit date setters change their fields silently. Equality and hashing use only the date, and
 * a new instance starts with a rate of 50.0.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "forexrate")
public class Forexrate extends BaseEntity implements Serializable {

    /**
     * TemporalType.DATE keeps only the day part, so the table holds one rate per day.
     */
    @Id
    @Temporal(TemporalType.DATE)
    @Column(name = "Date")
    private Date date;
    /**
     * A new instance starts at 50.0 until a rate is set or loaded.
     */
    @Column(name = "Rate")
    private Double rate = 50.0;
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        changeSupport.firePropertyChange("date", oldDate, date);
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only the date, matching equals. Two instances without a date both hash to 0 and
        // compare equal.
        hash += (date != null ? date.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Forexrate)) {
            return false;
        }
        Forexrate other = (Forexrate) object;
        // Date.equals compares milliseconds, so an in-memory date carrying a time of day differs
        // from the same day at midnight.
        if ((this.date == null && other.date != null) || (this.date != null && !this.date.equals(other.date))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Forexrate[ id=" + date + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return date;
    }

    @Override
    public String getSaveError() {
        // Any rate passes validation, including null.
        return msgNoError();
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
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Like setCreatedDate, this fires no property change event.
     */
    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
