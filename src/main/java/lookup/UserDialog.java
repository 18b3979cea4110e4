/*
 * Sets up the user lookup: appends to the inherited query an SQL select of active users with code
 * and name, ordered by name, and sets User as the entity class.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog
{
    /** Creates new form UserDialog */
    public UserDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "User List" );
        query.append( "  SELECT UserCode 'Code' " );
        query.append( "        ,UserName 'Name' " );
        query.append( "    FROM user " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY UserName " );
        entityClass = User.class;
    }
}
