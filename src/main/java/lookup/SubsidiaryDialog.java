/*
 * A lookup listing subsidiaries whose Status is 'A', together with their type, ordered by name.
 * SubsidiaryID in column 0 is the key, found as Subsidiary, and Description in the last column is
 * the returned value.
 */
package lookup;

import entity.Subsidiary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubsidiaryDialog extends LookupDialog
{
    /** Creates new form SubsidiaryDialog */
    public SubsidiaryDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Subsidiary List" );
        query.append( "  SELECT SubsidiaryID 'ID' " );
        query.append( "        ,SubsidiaryTypeDesc 'Type' " );
        query.append( "        ,SubsidiaryName 'Description' " );
        query.append( "    FROM subsidiary " );
        query.append( "    JOIN subsidiarytype " );
        query.append( "      ON subsidiarytype.SubsidiaryTypeID = subsidiary.SubsidiaryTypeID " );
        query.append( "   WHERE subsidiary.Status = 'A' " );
        query.append( "ORDER BY SubsidiaryName " );
        entityClass = Subsidiary.class;
    }
}
