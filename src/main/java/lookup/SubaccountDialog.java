/*
 * Sets up the sub account lookup: appends to the inherited query an SQL select of active sub
 * accounts with ID, number and description, ordered by description, and sets Subaccount as the
 * entity class.
 */
package lookup;

import entity.Subaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubaccountDialog extends LookupDialog
{
    /** Creates new form SubaccountDialog */
    public SubaccountDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Sub Account List" );
        query.append( "  SELECT SubaccountID 'ID' " );
        query.append( "        ,SubaccountNo 'Sub Account No' " );
        query.append( "        ,SubaccountDesc 'Description' " );
        query.append( "    FROM subaccount " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY SubaccountDesc " );
        entityClass = Subaccount.class;
    }
}
