/*
 * A voucher lookup listing transaction number, date, ID, account, subsidiary and amount for
 * voucher lines with nature 'DR', account id 1, and a transaction number starting with one of
 * three listed prefixes. Column 0, the transaction number, is the key, and callers look it up as
 * Vouchersummary.
 */
package lookup;

import entity.Vouchersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class PettyCashDialog extends LookupDialog
{
    /** Creates new form PettyCashDialog */
    public PettyCashDialog( Frame parent, String type, EntityManager entityManager )
    {
        super( parent, entityManager );
        setTitle( "Voucher List" );
        query.append( "SELECT voucher.TransactionNo 'Transaction No' " );
        query.append( ", TransactionDate 'Date' " );
        query.append( ", TransactionID 'ID' " );
        query.append( ", AccountName   'Account' " );
        query.append( ",SubsidiaryName 'Subsidiary' " );
        query.append( ",Amount 'Amount' " );
		query.append( " from vouchersummary");
		query.append( " join voucher on voucher.transactionNo = vouchersummary.TransactionNo");
		query.append( " join account on account.accountid = voucher.accountid");
		query.append( " join subsidiary on subsidiary.SubsidiaryID =  voucher.subsidiaryID");
		query.append( " where LEFT(voucher.TransactionNo,2) in ('CA','CV','JV')");
		query.append( " and voucher.accountid = 1");
		query.append( " and voucher.nature = 'DR'");
          
        entityClass = Vouchersummary.class;
    }

    @Override
    protected void format()
    {
        // These indexes follow the select list: column 1 is Date and column 5 is Amount.
        table.getColumnModel().getColumn( 1 ).setCellRenderer( new DateRenderer() ); 
        table.getColumnModel().getColumn( 5 ).setCellRenderer( new AmountRenderer() );
    }
}
