/*
 * Sets up the account lookup: appends to the inherited query an SQL select of active accounts with
 * ID, number and name, ordered by name, and sets Account as the entity class.
 */
package lookup;

import entity.Account;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AccountDialog extends LookupDialog
{
    /** Creates new form AccountDialog */
    public AccountDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Account List" );
        query.append( "  SELECT AccountID 'ID' " );
        query.append( "        ,AccountNo 'Account No' " );
        query.append( "        ,AccountName 'Account Name' " );
        query.append( "    FROM account " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY AccountName " );
        entityClass = Account.class;
    }
}
