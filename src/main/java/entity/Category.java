/*
 * Maps one sales category; only its name can be read or set here.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * JPA entity for the category table: the sales category a voucher line may carry.
 */
@Entity
@Table(name = "category")
public class Category implements Serializable {

    /**
     * Generated by the database on insert; this class has no setter for it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CategoryID")
    private Integer categoryID;
    @Column(name = "CategoryName", length = 100)
    private String categoryName;
    /**
     * Defaults to 'A' through the initializer, and this class offers no way to change it.
     */
    @Column(name = "Status")
    private char status = 'A';

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        // Null for a category that has no name yet.
        return categoryName;
    }
}
