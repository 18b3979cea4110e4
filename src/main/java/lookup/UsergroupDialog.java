/*
 * Sets up the user group lookup: appends to the inherited query an SQL select of active groups
 * with code and name, ordered by name, and sets Usergroup as the entity class.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog
{
    /** Creates new form UsergroupDialog */
    public UsergroupDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "User Group List" );
        query.append( "  SELECT GroupCode 'Code' " );
        query.append( "        ,GroupName 'Name' " );
        query.append( "    FROM usergroup " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY GroupName " );
        entityClass = Usergroup.class;
    }
}
