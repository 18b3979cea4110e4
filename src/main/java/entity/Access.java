package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * JPA entity for the access table: one right, named by its code (for example "Batch Posting -
 * Unpost").
 */
@Entity
@Table(name = "access")
public class Access implements Serializable {

    /**
     * The code itself is the key; Usergroupaccess joins on it and toString shows it.
     */
    @Id
    @Column(name = "AccessCode", length = 100)
    private String accessCode;

    public String getAccessCode() {
        return accessCode;
    }

    @Override
    public String toString() {
        return accessCode;
    }
}
