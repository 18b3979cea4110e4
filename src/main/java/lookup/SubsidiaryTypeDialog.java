/*
 * Sets up the subsidiary type lookup: appends to the inherited query an SQL select of active types
 * with ID and description, ordered by description, and sets Subsidiarytype as the entity class.
 */
package lookup;

import entity.Subsidiarytype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubsidiaryTypeDialog extends LookupDialog
{
    /** Creates new form SubsidiaryTypeDialog */
    public SubsidiaryTypeDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Subsidiary Type List" );
        query.append( "  SELECT SubsidiaryTypeID 'ID' " );
        query.append( "        ,SubsidiarytypeDesc 'Description' " );
        query.append( "    FROM subsidiarytype " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY SubsidiarytypeDesc " );
        entityClass = Subsidiarytype.class;
    }
}
