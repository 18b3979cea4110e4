/*
 * Sets up the head account lookup: appends to the inherited query an SQL select of active head
 * accounts with ID, number and description, ordered by description, and sets Headaccount as the
 * entity class.
 */
package lookup;

import entity.Headaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HeadaccountDialog extends LookupDialog
{
    /** Creates new form HeadaccountDialog */
    public HeadaccountDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Head Account List" );
        query.append( "  SELECT HeadAccountID 'ID' " );
        query.append( "        ,HeadAccountNo 'Head Account No' " );
        query.append( "        ,HeadAccountDesc 'Description' " );
        query.append( "    FROM headaccount " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY HeadAccountDesc " );
        entityClass = Headaccount.class;
    }
}
