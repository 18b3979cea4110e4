package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * JPA entity for the one-row setting table. Its AdvancesID column (the sub account of advances)
 * is read only by the voucher lookups' SQL.
 */
@Entity
@Table(name = "setting")
public class Setting implements Serializable {

    /**
     * Variables.getSetting reads only the row whose key is 1.
     */
    @Id
    @Column(name = "SettingID")
    private Integer settingID;
    @Column(name = "EndDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    /**
     * Null when the row's EndDate column is empty; there is no setter.
     */
    public Date getEndDate() {
        return endDate;
    }
}
