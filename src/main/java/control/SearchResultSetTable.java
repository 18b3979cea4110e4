/*
 * Fills a read-only JTable from a JDBC result set and builds copies of the rows left visible by
 * the table's RowSorter. Both copy methods size the copy from the sorter's view row count, so a
 * sorter must be installed first. dataModel is set only by loadResultSet. After
 * getStatementResultModel installs its copy, dataModel still refers to the loaded model, which now
 * carries the extra column.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class SearchResultSetTable extends JTable {

    private DefaultTableModel dataModel;

    public void loadResultSet(ResultSet rs) {
        loadResultSet(rs, true);
    }

    /**
     * Every call discards the previous model; with bClose false the caller must close rs. A
     * database error is thrown on as a RuntimeException.
     */
    public void loadResultSet(ResultSet rs, final boolean bClose) {
        dataModel = new DefaultTableModel() {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        this.setModel(dataModel);
        try {
            ResultSetMetaData mdata = rs.getMetaData();
            int colCount = mdata.getColumnCount();
            String[] colNames = new String[colCount];
            // Labels, not column names, become the headers, so aliases in the query show up. JDBC
            // index i maps to array slot i - 1.
            for (int i = 1; i <= colCount; i++) {
                colNames[i - 1] = mdata.getColumnLabel(i);
            }
            dataModel.setColumnIdentifiers(colNames);

            // And then load in the data....
            while (rs.next()) {
                Object[] rowData = new Object[colCount];
                for (int i = 1; i <= colCount; i++) {
                    rowData[i - 1] = rs.getObject(i);
                }
                dataModel.addRow(rowData);
            }

            if (bClose) {
                rs.close();
            }

        } catch (SQLException e) {
            // On failure, rs is closed only when this method owns it. A failing close is added to
            // e as a suppressed exception.
            if (bClose) {
                try {
                    rs.close();
                } catch (SQLException closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw new RuntimeException(e);
        }

    }

    public void getStatementResultModel() {
        // Adds an empty last column to the loaded model. The copy loop below carries it over, and
        // the following loop sets it to true for each visible row.
        dataModel.addColumn("Print");

        //Create table which adjusts for filtered value
        DefaultTableModel model = new DefaultTableModel(this.getRowSorter().getViewRowCount(), 0);
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            model.addColumn(dataModel.getColumnName(column));
            for (int row = 0; row < this.getRowSorter().getViewRowCount(); row++) {
                // The row index is a view index, so the copy holds only the filtered rows, in
                // their sorted order.
                model.setValueAt(this.getValueAt(row, column), row, column);
            }
        }
        //Add check box by default
        for (int row = 0; row < this.getRowSorter().getViewRowCount(); row++) {
            model.setValueAt(true, row, model.getColumnCount() - 1);
        }
        // The copy replaces the read-only model. As a plain DefaultTableModel, every one of its
        // cells can be edited.
        this.setModel(model);

    }

    public TableModel getFilteredModel() {
        //Create table which adjusts for filtered value
        DefaultTableModel model = new DefaultTableModel(this.getRowSorter().getViewRowCount(), 0);
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            // The header is taken from the view column, which matches the view-index values copied
            // below.
            model.addColumn(this.getColumnName(column));
            for (int row = 0; row < this.getRowSorter().getViewRowCount(); row++) {
                model.setValueAt(this.getValueAt(row, column), row, column);
            }
        }
        return model;
    }

}
