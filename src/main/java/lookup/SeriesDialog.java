/*
 * Sets up the series lookup: appends to the inherited query an SQL select of active series with
 * prefix and description, ordered by prefix, and sets Series as the entity class.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog
{
    /** Creates new form SeriesDialog */
    public SeriesDialog( Frame parent, String filter, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Series List" );
        query.append( "  SELECT Prefix 'Prefix' " );
        query.append( "        ,Description 'Description' " );
        query.append( "    FROM series " );
        query.append( "   WHERE Status = 'A' " );
        query.append( "ORDER BY Prefix " );
        entityClass = Series.class;
    }
}
