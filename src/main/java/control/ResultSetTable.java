/*
 * Shows a JDBC result set in a JTable and builds copies of whatever rows are currently visible.
 * loadResultSet installs a fresh model filled from the result set. The other two methods read rows
 * through the installed RowSorter, so a sorter must be in place before they run. dataModel is set
 * only by loadResultSet, and it keeps pointing at the loaded model even after
 * getStatementResultModel installs its copy.
 */
package control;

import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import lookup.BaseLookup;

public class ResultSetTable extends JTable {

    private DefaultTableModel dataModel;
    BaseLookup.LookupType lookupType;

    public ResultSetTable() {
        this.lookupType = null;
    }

    public ResultSetTable(BaseLookup.LookupType lookupType) {
        this.lookupType = lookupType;
    }

    @Override
    public String getToolTipText(MouseEvent me) {
        // Returning null hides the tooltips JTable would otherwise take from the cell renderers.
        return null;
    }

    public void loadResultSet(ResultSet rs) {
        loadResultSet(rs, true);
    }

    public void loadResultSet(ResultSet rs, final boolean bClose) {
        loadResultSet(rs, bClose, false);
    }

    /**
     * Each call builds a new model and drops the previous rows. A database error is thrown on as a
     * RuntimeException.
     */
    public void loadResultSet(ResultSet rs, final boolean bClose, final boolean editable) {
        // Column 6 (the seventh column) is the only one that can be edited, and only when editable
        // is true. Reporting it as Boolean makes JTable draw and edit it as a check box; every
        // other column is treated as text.
        dataModel = new DefaultTableModel() {

            public boolean isCellEditable(int rowIndex, int mColIndex) {
                if (mColIndex == 6) {
                    return editable;
                }
                return false;
            }

            public Class<?> getColumnClass(int i) {
                if (i == 6) {
                    return Boolean.class;
                }
                return String.class;
            }
        };
        this.setModel(dataModel);
        try {
            ResultSetMetaData mdata = rs.getMetaData();
            int colCount = mdata.getColumnCount();
            String[] colNames = new String[colCount];
            // JDBC numbers columns from 1, so column i goes into slot i - 1. Labels are used, so
            // SQL aliases become the headers.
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
            // With bClose false, the caller owns rs and must close it.
            if (bClose) {
                rs.close();
            }

        } catch (SQLException e) {
            // rs is also closed on failure. A failing close is attached to the original error
            // instead of replacing it.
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

    public TableModel getFilteredModel() {
        //Create table which adjusts for filtered value
        DefaultTableModel model = new DefaultTableModel(this.getRowSorter().getViewRowCount(), 0);
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            model.addColumn(this.getColumnName(column));
            for (int row = 0; row < this.getRowSorter().getViewRowCount(); row++) {
                // getColumnName and getValueAt take view indices, so both filtering and any column
                // reordering are reflected.
                model.setValueAt(this.getValueAt(row, column), row, column);
            }
        }
        return model;
    }

    public void getStatementResultModel() {
        // The new column holds nothing in dataModel. Because it ends up as the copy's last column,
        // the loop below sets it to true for every visible row.
        dataModel.addColumn("Include");

        //Create table which adjusts for filtered value
        DefaultTableModel model = new DefaultTableModel(this.getRowSorter().getViewRowCount(), 0);
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            model.addColumn(dataModel.getColumnName(column));
            for (int row = 0; row < this.getRowSorter().getViewRowCount(); row++) {
                model.setValueAt(this.getValueAt(row, column), row, column);
            }
        }
        //Add check box by default
        for (int row = 0; row < this.getRowSorter().getViewRowCount(); row++) {
            model.setValueAt(true, row, model.getColumnCount() - 1);
        }
        // The installed copy is a plain DefaultTableModel, so the column-6 editing and Boolean
        // rules from loadResultSet no longer apply.
        this.setModel(model);

    }

}
