/*
 * A modal search dialog that runs a SQL query built by a subclass, shows the result in a table and
 * reports the row the user picks. Subclasses append to query and set entityClass in their
 * constructors, and may override format to set column renderers. Callers then call loadData, show
 * the dialog, and read getPrimaryKey and the lists once it closes. Typing in the box filters the
 * rows through filter(), arrow keys move the table selection, and Enter or a double click records
 * the choice and hides the dialog. In both handlers, column 0 is taken as the key and the last
 * column as the value.
 */
package lookup;

import control.ResultSetTable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog
{
    /**
     * Created by the first filter() call, which loadData makes after the model has been filled.
     */
    private TableRowSorter sorter;
    /**
     * primaryKey and value come from column 0 and the last column of the selected row; Escape sets
     * both back to null.
     */
    private Object primaryKey;
    private Object value;
    /**
     * These lists are replaced with new empty lists on every key press, so after any key other
     * than Enter they are empty.
     */
    private List<Object> primaryKeyList;
    private List<Object> valueList;
    /**
     * valueList2 holds the second-to-last column; valueList3 holds the third-to-last and stays
     * empty when the result has only two columns.
     */
    private List<Object> valueList2;
    private List<Object> valueList3;
    private EntityManager entityManager;

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public Object getValue() {
        return value;
    }

    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public List<Object> getValueList() {
        return valueList;
    }

    public List<Object> getValueList2() {
        return valueList2;
    }

    public List<Object> getValueList3() {
        return valueList3;
    }

    /**
     * Subclass constructors append to this, and loadData executes it unchanged, so the SQL must be
     * complete before loadData is called.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * Callers pass this class, together with the key from column 0, to EntityManager.find.
     */
    protected Class entityClass;
    private BaseLookup.LookupType lookupType;

    public Class getEntityClass() {
        return entityClass;
    }

    public LookupDialog( Frame parent, EntityManager entityManager )
    {
        // No lookupType is given here, so the table is built with null.
        this( parent, entityManager, null );
    }

    public LookupDialog( Frame parent, EntityManager entityManager, BaseLookup.LookupType lookupType )
    {
        // Field initializers such as keyListener run after super() and before the rest of this
        // body, so the listeners exist when they are added below. lookupType must be set before
        // initComponents because the table is built with it.
        super( parent, true );
        this.lookupType = lookupType;
        initComponents();
        this.entityManager = entityManager;
        // One listener serves the dialog, the box and the table; keyReleased tells them apart by
        // the event source.
        addKeyListener( keyListener );
        textField.addKeyListener( keyListener );
        table.addKeyListener( keyListener );
        table.addMouseListener( mouseListener );
    }
    KeyAdapter keyListener = new KeyAdapter()
    {
        @Override
        public void keyPressed( java.awt.event.KeyEvent evt )
        {
            // The lists are reset before the key is checked, so any key press empties them.
            primaryKeyList = new ArrayList<>();
            valueList = new ArrayList<>();
            valueList2 = new ArrayList<>();
            valueList3 = new ArrayList<>();
            if( evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1 )
            {
                primaryKey = table.getValueAt( table.getSelectedRow(), 0 );
                value = table.getValueAt( table.getSelectedRow(), table.getColumnCount() - 1 );

                List<Object> selectedKeys = new ArrayList<>();
                // The selected rows' keys are gathered first, then every visible row whose key is
                // among them is added. The lists therefore follow table order, and a key repeated
                // in another visible row brings that row in too. For example, with visible keys 5,
                // 7, 5 and row 0 selected, selectedKeys is [5] and the lists hold rows 0 and 2.
                // Rows hidden by the filter are skipped because getRowCount and getValueAt use
                // view indexes.
                for (int i = 0; i < table.getSelectedRows().length; i++)
                {
                    selectedKeys.add(table.getValueAt(table.getSelectedRows()[i], 0));
                }
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    if (selectedKeys.contains(table.getValueAt(i, 0)))
                    {
                        primaryKeyList.add(table.getValueAt(i, 0));
                        valueList.add(table.getValueAt(i, table.getColumnCount() - 1));
                        valueList2.add(table.getValueAt(i, table.getColumnCount() - 2));
                        if (table.getColumnCount() > 2)
                        {
                            valueList3.add(table.getValueAt(i, table.getColumnCount() - 3));
                        }
                    }
                }
                setVisible(false);
            } else if( evt.getKeyCode() == KeyEvent.VK_ESCAPE )
            {
                primaryKey = null;
                value = null;
                
                setVisible(false);
            }
        }

        @Override
        public void keyReleased( java.awt.event.KeyEvent evt )
        {
            if( evt.getSource() instanceof JTextField )
            {
                if( evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN )
                {
                    // Arrow and page keys typed in the filter box are replayed with Robot after
                    // focus moves to the table, so the selection moves without leaving the
                    // keyboard; the key is released again. Errors from Robot are ignored.
                    try
                    {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress( evt.getKeyCode() );
                        robot.keyRelease( evt.getKeyCode() );
                    } catch( Exception e )
                    {
                    }
                } else
                {
                    filter();
                }
            } else if( evt.getSource() instanceof JTable )
            {
                // Any other key released in the table sends focus back to the box, so further
                // typing goes into the filter.
                if( evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_PAGE_UP && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN )
                {
                    textField.requestFocus();
                }
            }
        }
    };
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt)
        {
            // Only the second press of a double click picks a row. It gathers the key, value and
            // lists in the same way as Enter, and hides the dialog.
            if (evt.getClickCount() == 2)
            {
                //code for taking the values from the table
                primaryKey = table.getValueAt(table.getSelectedRow(), 0);
                value = table.getValueAt(table.getSelectedRow(), table.getColumnCount() - 1);
                primaryKeyList = new ArrayList<>();
                valueList = new ArrayList<>();
                valueList2 = new ArrayList<>();
                valueList3 = new ArrayList<>();
                List<Object> selectedKeys = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++)
                {
                    selectedKeys.add(table.getValueAt(table.getSelectedRows()[i], 0));
                }
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    if (selectedKeys.contains(table.getValueAt(i, 0)))
                    {
                        primaryKeyList.add(table.getValueAt(i, 0));
                        valueList.add(table.getValueAt(i, table.getColumnCount() - 1));
                        valueList2.add(table.getValueAt(i, table.getColumnCount() - 2));
                        if (table.getColumnCount() > 2)
                        {
                            valueList3.add(table.getValueAt(i, table.getColumnCount() - 3));
                        }
                    }
                }
                setVisible(false);
            }
        }
    };

    /**
     * Terms split on "&" must all match; each term only needs to match in some column,
     * case-insensitively. Each term is used as a regular expression; while the text is not a valid
     * pattern, the rows stay filtered as before. A blank box leaves one empty term, which matches
     * every row.
     */
    private void filter()
    {
        // The sorter is built once from the current model and reused on every later call.
        if (sorter == null)
            sorter = new TableRowSorter(table.getModel());
        // For "ab&12" the terms are "ab" and "12". A row passes when some column contains ab in
        // any case and some column contains 12, because regexFilter looks for the pattern anywhere
        // in the cell text.
        String[] text = textField.getText().split("&");
        List<javax.swing.RowFilter<Object, Object>> andFilters = new ArrayList<javax.swing.RowFilter<Object, Object>>();
        List<javax.swing.RowFilter<Object, Object>> orFilters = new ArrayList<javax.swing.RowFilter<Object, Object>>();
        for (int i = 0; i < text.length; i++) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                try {
                    orFilters.add(RowFilter.regexFilter("(?i)" + text[i], j));
                } catch (PatternSyntaxException e) {
                    return;
                }
            }
            andFilters.add(RowFilter.orFilter(orFilters));
            // The same list is reused for each term, so it is cleared after its or-filter has been
            // built.
            orFilters.clear();
        }
        sorter.setRowFilter(RowFilter.andFilter(andFilters));
        table.setRowSorter(sorter);
        // Selecting the first visible row lets Enter pick it straight away; this is done only when
        // at least one row remains.
        if (table.getRowCount() > 0)
            table.setRowSelectionInterval(0, 0);
    }

    /**
     * Runs the query, then format, then filter, so renderers see the loaded columns and the first
     * row is preselected.
     */
    public void loadData()
    {
        // A transaction is begun only when none is active, and only that one is rolled back below,
        // so a caller's open transaction is left as it was.
        boolean transactionStarted = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            transactionStarted = true;
        }
        // The JDBC connection is taken from the EntityManager so the query runs as plain SQL.
        Connection conn = entityManager.unwrap(Connection.class);
        try (Statement stmt = conn.createStatement()) {
            System.out.println(query.toString());
            table.loadResultSet(stmt.executeQuery(query.toString()));

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        format();
        if (transactionStarted) {
            entityManager.getTransaction().rollback();
        }
        filter();
    }

    /**
     * Hook for subclasses. It runs after the result is loaded, so column indexes refer to the
     * query's select list.
     */
    protected void format()
    {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        // ResultSetTable is given lookupType, which is why the constructor sets that field before
        // calling here.
        table = new ResultSetTable(lookupType);

        // Closing with the window button leaves primaryKey null, so the caller treats it as no
        // choice.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(900, 500));

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new DefaultTableModel(new Object [][] {

        }, new String [] {

        }));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                    .addComponent(textField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    private JScrollPane jScrollPane1;
    /**
     * The table is protected so that a subclass's format() can reach its columns.
     */
    protected ResultSetTable table;
    private JTextField textField;
}
