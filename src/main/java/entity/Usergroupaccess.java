/*
 * Read-only mapping of one usergroupaccess row, which links a user group to one access right and
 * carries a status. Only the right and the status can be read from it.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * JPA entity for the usergroupaccess table: grants one right to one user group while its status
 * is 'A'.
 */
@Entity
@Table(name = "usergroupaccess")
public class Usergroupaccess implements Serializable {

    /**
     * Generated by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "UsergroupaccessID")
    private Integer usergroupaccessID;
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode")
    @ManyToOne
    private Access accessCode;
    /**
     * A newly constructed row holds '\0' here, since no default is set.
     */
    @Column(name = "Status")
    private char status;

    public Access getAccessCode() {
        // May be null if the row names no access code.
        return accessCode;
    }

    public char getStatus() {
        return status;
    }
}
