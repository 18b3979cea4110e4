/*
 * Edits accounting vouchers, each a Vouchersummary header with Voucher detail lines, in one
 * internal frame. The FormFunction chosen at construction decides which picker buttons, columns
 * and printed report appear, and which two-letter transaction prefix is used for loading and
 * numbering. The constructor wires the tables, lists and buttons into BaseTransaction, whose save,
 * cancel, filter, delete and row-change hooks are overridden here. Two entity managers are used.
 * The shared one holds the vouchers, while a form-owned ERP one flips Sent, SentSales and SentCost
 * flags on receiving and withdrawal rows. Entering a non-normal state opens the ERP transaction
 * that pickers write into, save commits it and cancel rolls it back.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;
import common.Variables;

import control.ExcelRowCopier;
import control.Java2sAutoComboBox;

import entity.Account;
import entity.Category;
import entity.Subsidiary;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import lookup.BaseLookup;
import lookup.LookupDialog;
import lookup.ReceivingsummaryDialog;
import lookup.VoucherDialog;
import lookup.WithdrawalsummaryCostDialog;
import lookup.WithdrawalsummarySalesDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

public class VoucherEntry extends BaseTransaction {
    /**
     * Set once in the constructor. Every visibility rule, report branch and picker choice reads
     * it, and so does the transaction-number prefix.
     */
    FormFunction formFunction;

    /**
     * Every name is two letters. performFilter's SUBSTRING(transactionNo, 1, 2) test and the
     * prefix built in customSave both depend on that length.
     */
    public static enum FormFunction {AP, AR, CV, OR, PV, JV, CA, LV};

    /**
     * initComponents must run first, because every later step reads components it creates. The
     * account, subsidiary and category lists must also be loaded before the combo editors and name
     * maps at the end of this constructor are built.
     */
    public VoucherEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        // The ERP factory is this form's own, so it is closed with the form.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                entityManagerERP.getEntityManagerFactory().close();
            }
        });

        // Hands the tables, lists, entity manager, binding group and action buttons to
        // BaseTransaction. Print Document is registered as the print button and Print Check as the
        // post button, so the base class drives their enabled state.
        setBaseTable(vouchersummaryTable);
        setBaseList(vouchersummaryList);
        setBaseClass(Vouchersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseFilterButton(loadButton);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        setBasePrintButton(printDocumentButton);
        setBasePostButton(printCheckButton);
        
        // Header fields and detail buttons are registered with the base class through
        // addBaseEditableAlways. Copy, Approve and Fulfill are not in this set.
        addBaseEditableAlways(transactionDateField);
        addBaseEditableAlways(subsidiaryIDField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(particularsField);
        
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(selectAPButton);
        addBaseEditableAlways(selectARButton);
        addBaseEditableAlways(selectRRButton);
        addBaseEditableAlways(selectDRButton);
        addBaseEditableAlways(selectAdvancesButton);
        addBaseEditableAlways(selectPVButton);
        // Copy stays hidden for every form function, because no later line makes it visible.
        // Approve and Fulfill are shown again only in the CV block below.
        copyButton.setVisible(false);
        approveButton.setVisible(false);
        fulfillButton.setVisible(false);
        
        addBaseEditableAlways(selectPV1Button);
        
        // PV and JV drop the summary table's Subject column, which is index 2 in the order bound
        // in initComponents.
        if(formFunction == FormFunction.PV){
            vouchersummaryTable.getColumnModel().removeColumn(vouchersummaryTable.getColumnModel().getColumn(2));
            selectAPButton.setVisible(false);
        }
        if(formFunction == FormFunction.JV){
            vouchersummaryTable.getColumnModel().removeColumn(vouchersummaryTable.getColumnModel().getColumn(2));
            selectAdvancesButton.setVisible(false);
        }
        // The AP picker is also hidden by the PV block above and by the CV-or-CA rule below. PV
        // fails that later rule, CA fails this one, and AP, AR, OR, JV and LV fail both, so only
        // CV ends up showing it.
        if(formFunction != FormFunction.CV && formFunction != FormFunction.PV){
            selectAPButton.setVisible(false);
        }
        // Print Check is kept only for CV, and the same test appears again further down with the
        // same result.
        if(formFunction != FormFunction.CV){
            printCheckButton.setVisible(false);
        }
        // Together with the OR-only rule further down, the AR picker ends up shown only for OR. CV
        // passes this test but is hidden there.
        if(formFunction != FormFunction.CV && formFunction != FormFunction.OR){
            selectARButton.setVisible(false);
        }
        // The LV block near the end settles the advances button's final visibility. It hides the
        // button for every other function and shows it for LV, whatever this rule chose.
        if(formFunction != FormFunction.AR && formFunction != FormFunction.OR && formFunction != FormFunction.JV){
            selectAdvancesButton.setVisible(false);
        }
        if(formFunction == FormFunction.AP){
            // Drops the Reference column, view index 8, for AP. This must run before the three
            // removals at index 4 below, because after them only six columns remain and
            // getColumn(8) would throw.
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(8));
            // The second call wins, so after this line the RR button is hidden for AP. The AP and
            // CA rule below only hides it and never shows it again.
            selectRRButton.setVisible(true);
            selectRRButton.setVisible(false);
        }
        
        if(formFunction != FormFunction.OR){
            // Each removal shifts the later columns left, so three removals at index 4 take out
            // Type, Bank and Date in turn. That leaves Account, Subsidiary, Nature, Amount,
            // Explanation and, except for AP, Reference. Only OR keeps the payment columns.
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }
        
        // Approve and Fulfill appear only for CV and start disabled. rowSelectionChanged enables
        // them according to the selected header's status and the user's rights.
        if (formFunction == FormFunction.CV) {
            approveButton.setVisible(true);
            approveButton.setEnabled(false);
            fulfillButton.setVisible(true);
            fulfillButton.setEnabled(false);
        }
        
        // After this rule, CA is the only function still showing the RR picker. AP was hidden just
        // above, and JV gets the button back in the last block.
        if (formFunction != FormFunction.AP && formFunction != FormFunction.CA) {
            selectRRButton.setVisible(false);
        }
        
        // The DR picker remains for JV, AR and OR, which are the three functions
        // selectDRButtonActionPerformed distinguishes between sales and cost.
        if (formFunction != FormFunction.JV && formFunction != FormFunction.AR && formFunction != FormFunction.OR) {
            selectDRButton.setVisible(false);
        }
        
        if (formFunction != FormFunction.CV && formFunction != FormFunction.CA) {
            selectAPButton.setVisible(false);
        }
        
        // Only PV shows the PV picker. Its twin selectPV1Button, which has the same label, is
        // governed by the LV block below.
        if (formFunction != FormFunction.PV) {
            selectPVButton.setVisible(false);
        }
        
        if (formFunction != FormFunction.CV) {
            printCheckButton.setVisible(false);
        }
        
        if (formFunction != FormFunction.OR) {
            selectARButton.setVisible(false);
        }
        
        // Only LV keeps the Advances and PV1 buttons. Every other form hides them here, and LV
        // shows Advances again, whatever the earlier rules did.
        if (formFunction != FormFunction.LV) {
            selectAdvancesButton.setVisible(false);
            selectPV1Button.setVisible(false);
        } else {
            selectAdvancesButton.setVisible(true);
        }
        
        // This comes last, so JV always shows the RR button even though the AP and CA rule hid it.
        if (formFunction == FormFunction.JV) {            
            selectRRButton.setVisible(true);
        }
      
      // The blank first entry lets a line's account be cleared. A blank name is not a key in
      // accountMap, so canSave gives such a line a null AccountID.
      List<String> accounts = new ArrayList<>();
      accounts.add("");
      
      // Account names are the map keys. If two active accounts share a name, the later one in the
      // name-sorted list replaces the earlier map entry, while both names still appear in the
      // combo.
      for(Account a:accountList) {
    	  accounts.add(a.getAccountName());
    	  accountMap.put(a.getAccountName(), a);
      }
      
      Java2sAutoComboBox accountCombo = new Java2sAutoComboBox(accounts);
      // Whatever text ends up in a line's account string is looked up by exact name in accountMap
      // when saving. Text that matches no active account leaves the AccountID null.
      accountCombo.setStrict(false);

      // Column 0 is still Account after this constructor's removals, because they only take out
      // Reference and the columns from index 4 onward.
      voucherTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(accountCombo));      

      List<String> subsidiaries = new ArrayList<>();      
            
      subsidiaries.add("");
      
      for(Subsidiary s:subsidiaryList) {
    	  subsidiaries.add(s.getSubsidiaryName());
    	  subsidiaryMap.put(s.getSubsidiaryName(), s);
      }
      
      // Categories get no combo editor. categoryMap only turns the category names written by the
      // DR picker into Category entities in canSave.
      for(Category c:categoryList) {
    	  categoryMap.put(c.getCategoryName(), c);
      }

      Java2sAutoComboBox subsidiaryCombo = new Java2sAutoComboBox(subsidiaries);
      subsidiaryCombo.setStrict(false);
      
      // Column 1 is still Subsidiary. As with accounts, an unmatched or blank name resolves to a
      // null SubsidiaryID when saving.
      voucherTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(subsidiaryCombo));

      // ExcelRowCopier is given the detail table and its backing list, and is bound through
      // fillDown to the control D keystroke.
      ExcelRowCopier excelRowCopier=new ExcelRowCopier(voucherTable, voucherList);

      excelRowCopier.fillDown("control D");
    }

    /**
     * Name-to-entity lookups are filled once in the constructor from the active lists, and canSave
     * and canDelete use them. rowSelectionChanged does the reverse, copying entity names back into
     * the lines' display strings.
     */
    HashMap accountMap = new HashMap();
    HashMap subsidiaryMap = new HashMap();
    HashMap categoryMap = new HashMap();

    /**
     * Appends an empty line linked to the selected header. It goes into voucherList, the list the
     * detail table is bound to, so the row appears at once and its account, nature and amount are
     * then typed into the row.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        Voucher voucher = new Voucher();
        voucher.setTransactionNo(vouchersummary);
        voucherList.add(voucher);
    }

    /**
     * Removes the selected detail line, and does nothing when no row is selected. If the line
     * carries a reference number, the source document's flag is cleared first inside the ERP
     * transaction opened by setFormState, so cancelling the edit restores the flag.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        if (voucherTable.getSelectedRowCount() != 0) {         
            // The table has a row sorter, so the view row is converted to a model index before
            // voucherList is read. When sorted by amount, for example, view row 0 may be model row
            // 3.
            Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
            // Only lines with a reference string touch the ERP tables. The RR and DR pickers are
            // the methods in this class that set that string; the other pickers set ReferenceID
            // instead.
            if(voucher.getReference() != null){
                if(formFunction == FormFunction.AP || formFunction == FormFunction.CA || formFunction == FormFunction.JV){
                    Query query = entityManagerERP.createNativeQuery("UPDATE receivingsummary SET Sent = 0 WHERE ReceivingNo = ?1");
                    query.setParameter(1, voucher.getReference());
                    query.executeUpdate();
                }
                if(formFunction == FormFunction.AR || formFunction == FormFunction.OR){
                    Query query = entityManagerERP.createNativeQuery("UPDATE withdrawalsummary SET SentSales = 0 WHERE withdrawalNo = ?1");
                    query.setParameter(1, voucher.getReference());
                    query.executeUpdate();
                }
                // JV can hold both RR and DR lines, so it runs both the receiving update above and
                // this cost update. Each statement changes only rows whose number equals the
                // line's reference.
                if(formFunction == FormFunction.JV){
                    Query query = entityManagerERP.createNativeQuery("UPDATE withdrawalsummary SET SentCost = 0 WHERE withdrawalNo = ?1");
                    query.setParameter(1, voucher.getReference());
                    query.executeUpdate();
                }
            }
            
            // The line is dropped from three places: the header's collection, the list the table
            // shows, and the persistence context.
            vouchersummary.getVoucherList().remove(voucher);
            voucherList.remove(voucher);
            entityManager.remove(voucher);               
            // DR, CR and BAL are told that the line has left the summary.
            vouchersummary.firePropertyChange("totalDRAmount", null, vouchersummary.getTotalDRAmount());
            vouchersummary.firePropertyChange("totalCRAmount", null, vouchersummary.getTotalCRAmount());
        }
    }

    /**
     * Adds lines that point at vouchers chosen in a VoucherDialog of kind AP. The dialog receives
     * the header's subsidiary ID, or null when no subject is set. Each new line gets the picked
     * voucher as ReferenceID and the amount from the dialog, and account and nature are left for
     * the user.
     */
    private void selectAPButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        Integer subsidiary = null;
        if(vouchersummary.getSubsidiaryID() != null)
            subsidiary = vouchersummary.getSubsidiaryID().getSubsidiaryID();
        VoucherDialog voucherDialog = new VoucherDialog(null, "AP", subsidiary, entityManager);
        voucherDialog.loadData();
        Point p = selectAPButton.getLocationOnScreen();
        // Places the dialog so its right edge is 5 pixels right of the button's right edge and its
        // bottom is 5 pixels above the button. For example, a button at x 1000, y 700 and width
        // 100 with a 600 by 400 dialog gives x 505 and y 295.
        p.move(p.x - voucherDialog.getWidth() + selectAPButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        // getPrimaryKeyList and getValueList are read as parallel lists, so entry i of each
        // belongs to the same picked voucher. A null key list leaves the lines unchanged.
        if (voucherDialog.getPrimaryKeyList() != null) {
          for (int i = 0; i < voucherDialog.getPrimaryKeyList().size();i++) {
                 Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
                 Voucher voucher = new Voucher();
                 voucher.setTransactionNo(vouchersummary);
                 voucher.setReferenceID(reference);
                 voucher.setAmount((Double)voucherDialog.getValueList().get(i));
                 voucherList.add(voucher);
          }
      }
    }

    /**
     * Same flow as the AP picker, but with dialog kind AR. Only OR shows this button.
     */
    private void selectARButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        Integer subsidiary = null;
        if(vouchersummary.getSubsidiaryID() != null)
            subsidiary = vouchersummary.getSubsidiaryID().getSubsidiaryID();
        VoucherDialog voucherDialog = new VoucherDialog(null, "AR", subsidiary, entityManager);
        voucherDialog.loadData();
        Point p = selectARButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectARButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        if (voucherDialog.getPrimaryKeyList() != null) {
          for (int i = 0; i < voucherDialog.getPrimaryKeyList().size();i++) {
                 Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
                 Voucher voucher = new Voucher();
                 voucher.setTransactionNo(vouchersummary);
                 voucher.setReferenceID(reference);
                 voucher.setAmount((Double)voucherDialog.getValueList().get(i));
                 voucherList.add(voucher);
          }
      }
    }
    
    /**
     * Turns receiving reports picked from the ERP database into DR lines on the inventory account
     * and marks each one sent. The dialog receives the header's subsidiary code, or null without a
     * subject, along with the ERP entity manager.
     */
    private void selectRRButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        String supplierCode = null;
        
        if(vouchersummary.getSubsidiaryID() != null)
            supplierCode = vouchersummary.getSubsidiaryID().getSubsidiaryCode();
        
        ReceivingsummaryDialog receivingsummaryDialog = new ReceivingsummaryDialog(null, supplierCode, entityManagerERP);
        receivingsummaryDialog.loadData();
        Point p = selectRRButton.getLocationOnScreen();
        p.move(p.x - receivingsummaryDialog.getWidth() + selectRRButton.getWidth() + 5, p.y - receivingsummaryDialog.getHeight() - 5);
        receivingsummaryDialog.setLocation(p);
        receivingsummaryDialog.setVisible(true);
        // The loop starts only when getPrimaryKey is non-null. It then walks getPrimaryKeyList,
        // reading the supplier code from getValueList and the amount from getValueList2 at the
        // same index.
        if (receivingsummaryDialog.getPrimaryKey() != null) {
            for (int i = 0; i < receivingsummaryDialog.getPrimaryKeyList().size();i++) {
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setNature("DR");
                // This literal is looked up in accountMap during canSave. It becomes an AccountID
                // only if an active account has exactly this name.
                voucher.setAccount("Merchandise Inventory - Good Stock");
                voucher.setReference(receivingsummaryDialog.getPrimaryKeyList().get(i).toString());
                voucher.setAmount((Double)receivingsummaryDialog.getValueList2().get(i));
                String supplier = receivingsummaryDialog.getValueList().get(i).toString();
                // The supplier code is turned into a subsidiary ID. getSingleResult throws
                // NoResultException when no subsidiary has that code and NonUniqueResultException
                // when several do. Either exception leaves the handler with the lines and flags
                // handled so far already in place.
                Query supplierquery = entityManager.createQuery("SELECT s.subsidiaryID FROM Subsidiary s WHERE s.subsidiaryCode = :supplier");
                supplierquery.setParameter("supplier", supplier);
                    voucher.setExplanation(entityManager.find(Subsidiary.class, supplierquery.getSingleResult()).toString());
                voucherList.add(voucher);
                    
                // The Sent flag is written inside the ERP transaction, so it becomes lasting only
                // when customSave commits, and performCancel undoes it. executeUpdate needs that
                // transaction to be active.
                Query query = entityManagerERP.createNativeQuery("UPDATE receivingsummary SET Sent = 1 WHERE ReceivingNo = ?1");
                query.setParameter(1, voucher.getReference());
                query.executeUpdate();
            }
        }
    }

    /**
     * Opens the report for this form function, keyed by the selected header's transaction number.
     * Each branch tests a different enum value, so exactly one report opens.
     */
    private void printDocumentButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        double amount = 0;
        
        if (formFunction == FormFunction.AP) {
            ReportLoader.showAccountsPayable(vouchersummary.getTransactionNo(), entityManager);
        }
        
        if (formFunction == FormFunction.AR) {
            ReportLoader.showAccountsReceivable(vouchersummary.getTransactionNo(), entityManager);
        }
        
        if (formFunction == FormFunction.CV) {
            // Sums the Amount column over rows whose account text contains "Cash in Bank" and
            // whose nature contains "CR". For CV, columns 0, 2 and 3 are still Account, Nature and
            // Amount. For example, Cash in Bank CR 1,500 and Cash in Bank - Payroll CR 250 with
            // Expense DR 1,750 give 1,750.
            for (int k = 0; k < voucherTable.getRowCount(); k++) {
                if (voucherTable.getValueAt(k, 0).toString().contains("Cash in Bank") && voucherTable.getValueAt(k, 2).toString().contains("CR")) {
                    amount += Double.valueOf(voucherTable.getValueAt(k, 3).toString());
                }
            }

            // The same sum is spelled out in words and shown as the total.
            ReportLoader.showCheckVoucher(vouchersummary.getTransactionNo(), amount, amount, entityManager);
        }
        
        if (formFunction == FormFunction.OR) {
            ReportLoader.showOfficialReceipt(vouchersummary.getTransactionNo(), entityManager);
        }
        if (formFunction == FormFunction.PV) {
            ReportLoader.showPettyCashVoucher(vouchersummary.getTransactionNo(), entityManager);
        }
        
        if (formFunction == FormFunction.JV) {
            ReportLoader.showJournalVoucher(vouchersummary.getTransactionNo(), entityManager);
        }

        if (formFunction == FormFunction.CA) {
            ReportLoader.showCashVoucher(vouchersummary.getTransactionNo(), entityManager);
        }

        if (formFunction == FormFunction.LV) {
            ReportLoader.showLiquidationVoucher(vouchersummary.getTransactionNo(), entityManager);
        }
    }

    /**
     * Prints a check for the detail line currently selected in voucherTable, so a line must be
     * selected first. The check date is the header's transaction date. An IOException or
     * JRException from the report is printed and shown in a message box.
     */
    private void printCheckButtonActionPerformed(ActionEvent evt) {
        try {
            Vouchersummary vs = (Vouchersummary)fetchEntityFromList();
            // The payee is the subsidiary's payee field when it is neither null nor empty.
            // Otherwise the subsidiary name is printed.
            ReportLoader.showCheck((vs.getSubsidiaryID().getSubsidiaryPayee() != null && !vs.getSubsidiaryID().getSubsidiaryPayee().isEmpty()) ? vs.getSubsidiaryID().getSubsidiaryPayee() : vs.getSubsidiaryID().getSubsidiaryName(), vs.getTransactionDate(), voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow())).getAmount(), entityManager);
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } catch (JRException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Turns withdrawals picked from the ERP database into CR Sales lines, flags each as sent, and
     * adds one DR line for their total. AR and OR use the sales dialog and the SentSales flag,
     * while JV uses the cost dialog and SentCost.
     */
    private void selectDRButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        String customerCode = null;
        if(vouchersummary.getSubsidiaryID() != null)
            customerCode = vouchersummary.getSubsidiaryID().getSubsidiaryCode();
        // The cost dialog is built first and replaced only for AR and OR, so JV keeps the cost
        // dialog.
        LookupDialog withdrawalsummaryDialog = new WithdrawalsummaryCostDialog(null, customerCode, entityManagerERP);
        if (formFunction == FormFunction.AR || formFunction == FormFunction.OR) {
            withdrawalsummaryDialog = new WithdrawalsummarySalesDialog(null, customerCode, entityManagerERP);
        }
        withdrawalsummaryDialog.loadData();
        Point p = selectDRButton.getLocationOnScreen();
        p.move(p.x - withdrawalsummaryDialog.getWidth() + selectDRButton.getWidth() + 5, p.y - withdrawalsummaryDialog.getHeight() - 5);
        withdrawalsummaryDialog.setLocation(p);
        withdrawalsummaryDialog.setVisible(true);
        double amount = 0;
        if (withdrawalsummaryDialog.getPrimaryKeyList() != null) {
          for (int i = 0; i < withdrawalsummaryDialog.getPrimaryKeyList().size();i++) {
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setReference(withdrawalsummaryDialog.getPrimaryKeyList().get(i).toString());
                Query query;
                if (formFunction == FormFunction.AR || formFunction == FormFunction.OR) {
                    query = entityManagerERP.createNativeQuery("UPDATE withdrawalsummary SET SentSales = 1 WHERE WithdrawalNo = ?1");
                }
                else {
                    query = entityManagerERP.createNativeQuery("UPDATE withdrawalsummary SET SentCost = 1 WHERE WithdrawalNo = ?1");
                }
                query.setParameter(1, voucher.getReference());
                voucher.setNature("CR");
                voucher.setAccount("Sales");
                // getValueList3, getValueList2 and getValueList supply the subsidiary name,
                // category name and amount for index i. canSave resolves those names to entities
                // through subsidiaryMap and categoryMap.
                voucher.setSubsidiary((String)withdrawalsummaryDialog.getValueList3().get(i));
                voucher.setCategory((String)withdrawalsummaryDialog.getValueList2().get(i));
                voucher.setAmount((Double)withdrawalsummaryDialog.getValueList().get(i));
                amount += voucher.getAmount();
                voucherList.add(voucher);
                // The flag update runs after the line is added, inside the ERP transaction, so a
                // cancel rolls it back.
                query.executeUpdate();
          }
        }
        // For example, withdrawals of 1,000 and 2,500 give two CR Sales lines and one DR line of
        // 3,500, so BAL stays at 0. No picks, or picks summing to 0 or less, add no DR line.
        if (amount > 0) {
            Voucher voucher = new Voucher();
            voucher.setTransactionNo(vouchersummary);
            voucher.setNature("DR");
            
            // Only AR fills in the DR account and subject, using the header's subsidiary name. For
            // JV and OR the balancing line's account is left for the user to enter.
            if (formFunction == FormFunction.AR) {
                voucher.setAccount("Accounts Receivable Trade");
                voucher.setSubsidiary(vouchersummary.getSubsidiaryID().getSubsidiaryName());
            }
            voucher.setAmount(amount);
            voucherList.add(voucher);
        }
    }

    /**
     * Picks vouchers with dialog kind PV for the header's subsidiary ID and adds lines that
     * reference them with the dialog amounts, in the same way as the AP picker. Only LV shows this
     * button.
     */
    private void selectAdvancesButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        Integer subsidiary = null;
        if(vouchersummary.getSubsidiaryID() != null)
            subsidiary = vouchersummary.getSubsidiaryID().getSubsidiaryID();
        VoucherDialog voucherDialog = new VoucherDialog(null, "PV", subsidiary, entityManager);
        voucherDialog.loadData();
        Point p = selectAdvancesButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectAdvancesButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        if (voucherDialog.getPrimaryKeyList() != null) {
            for (int i = 0; i < voucherDialog.getPrimaryKeyList().size();i++) {
                Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setReferenceID(reference);
                voucher.setAmount((Double)voucherDialog.getValueList().get(i));
                voucherList.add(voucher);
            }
        }
    }

    private void selectPVButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        // Passes a null subsidiary, so the header's subject is not given to the dialog. The lines
        // are then built as in the AP picker.
        VoucherDialog voucherDialog = new VoucherDialog(null, "CACV", null, entityManager);
        voucherDialog.loadData();
        Point p = selectPVButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectPVButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        if (voucherDialog.getPrimaryKeyList() != null) {
            for (int i = 0; i < voucherDialog.getPrimaryKeyList().size();i++) {
                Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setReferenceID(reference);
                voucher.setAmount((Double)voucherDialog.getValueList().get(i));
                voucherList.add(voucher);
            }
        }
    }
    
    /**
     * Same as the PV picker but with the "PV1" dialog kind.
     */
    private void selectPV1ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        VoucherDialog voucherDialog = new VoucherDialog(null, "PV1", null, entityManager);
        voucherDialog.loadData();
        Point p = selectPV1Button.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectPV1Button.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        if (voucherDialog.getPrimaryKeyList() != null) {
          for (int i = 0; i < voucherDialog.getPrimaryKeyList().size();i++) {
                 Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
                 Voucher voucher = new Voucher();
                 voucher.setTransactionNo(vouchersummary);
                 voucher.setReferenceID(reference);
                 voucher.setAmount((Double)voucherDialog.getValueList().get(i));
                 voucherList.add(voucher);
          }
      }
    }

    /**
     * Creates a new header from the selected one. performAdd makes the new record, and the entity
     * fetched after it is taken as the target, so the source must be read before the call. The
     * button is hidden in the constructor, and setFormState only mirrors Add's enabled state onto
     * it.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
        Vouchersummary source = (Vouchersummary)fetchEntityFromList();
        performAdd(evt);
        Vouchersummary target = (Vouchersummary)fetchEntityFromList();

        Calendar cal = Calendar.getInstance();
        cal.setTime(source.getTransactionDate());
        // Moves the date one month forward. Calendar clamps the day, so 31 January becomes 28 or
        // 29 February.
        cal.add(Calendar.MONTH, 1);
        target.setTransactionDate(cal.getTime());
        target.setParticulars(source.getParticulars());
        target.setSubsidiaryID(source.getSubsidiaryID());
        target.setDocumentNo(source.getDocumentNo());
        try {
            // Numeric document numbers are incremented, so 1041 becomes 1042, and 0099 becomes 100
            // because parsing drops leading zeros. A text such as CHK-5 throws and is kept
            // unchanged.
            int checkNo = Integer.parseInt(target.getDocumentNo());
            checkNo++;
            target.setDocumentNo(Integer.toString(checkNo));
        } catch (Exception e) {
            // non-numeric document numbers are copied unchanged
        }
        
        // Only account, subsidiary, explanation, nature and amount are copied to each new line.
        // Reference, ReferenceID, category, payment type, bank and due date are not copied, and
        // the source lines are not modified.
        for (Voucher sourceVoucher : source.getVoucherList()) {
            Voucher targetVoucher = new Voucher();
            targetVoucher.setTransactionNo(target);

            targetVoucher.setAccount(sourceVoucher.getAccount());
            targetVoucher.setSubsidiary(sourceVoucher.getSubsidiary());
            targetVoucher.setExplanation(sourceVoucher.getExplanation());
            targetVoucher.setNature(sourceVoucher.getNature());
            targetVoucher.setAmount(sourceVoucher.getAmount());

            voucherList.add(targetVoucher);
        }
    }

    /**
     * Moves a CV header from status N to A. It relies on performEdit having left the main
     * transaction active, since both branches end that transaction. rowSelectionChanged then
     * re-evaluates the Approve and Fulfill buttons for the new status.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {            
            Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();            

            if(vouchersummary.getStatus() == 'N') {                
                vouchersummary.setStatus('A');
                // merge returns the managed copy of the logged-in user. The header therefore
                // references an entity of this entity manager rather than the instance held by
                // LoginInfo.
                vouchersummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                vouchersummary.setApprovedDate(new java.util.Date());
                
                entityManager.getTransaction().commit();
                
                JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been approved.");
            }
            else {
                // Any status other than N, including F, reaches this branch and ends the edit
                // without changes.
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            
            rowSelectionChanged();
        }
    }

    /**
     * Second step of the CV status flow: status A becomes F, recording the fulfilling user and the
     * time. A header still in N, or already in F, gets the already-fulfilled message and a
     * rollback.
     */
    private void fulfillButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {            
            Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();            

            if(vouchersummary.getStatus() == 'A') {                
                vouchersummary.setStatus('F');
                vouchersummary.setFulfillBy(entityManager.merge(LoginInfo.getUser()));
                vouchersummary.setFulfillDate(new java.util.Date());
                
                entityManager.getTransaction().commit();
                
                JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been fulfilled.");
            }
            else {
                JOptionPane.showMessageDialog(this, "This record is already fulfilled.");
                entityManager.getTransaction().rollback();
            }
            
            rowSelectionChanged();
        }
    }

    /**
     * Runs before saving. It first resolves every line's account, subsidiary and category text to
     * entities through the name maps, and a name absent from its map, including the blank entry,
     * stores null. The lookup happens even when the CV check below then refuses the save.
     */
    @Override
    protected boolean canSave() {
        for(Voucher voucher:voucherList) {
            voucher.setAccountID((Account)accountMap.get(voucher.getAccount()));
            voucher.setSubsidiaryID((Subsidiary)subsidiaryMap.get(voucher.getSubsidiary()));
            voucher.setCategoryID((Category)categoryMap.get(voucher.getCategory()));
        }

        if (formFunction == FormFunction.CV) {
            Vouchersummary vs = (Vouchersummary)fetchEntityFromList();

            // if reference documentNo is empty, dont allow save for check voucher
            if (vs.getDocumentNo() == null || vs.getDocumentNo().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Value required for Reference");
                return false;
            }
        }
        return true;
    }

    /**
     * Unlocks the detail columns in every non-normal state and opens the ERP transaction that the
     * pickers and Delete Detail write into. JPA's begin throws IllegalStateException when that
     * transaction is already active. Each switch into an editable state therefore needs a commit
     * in customSave or a rollback in performCancel before the next one.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);

        boolean editable = formState != FormState.NORMAL;
        // enableColumn finds columns by the names set in initComponents, where every detail column
        // starts read-only.
        enableColumn(voucherTable, "Account", editable);
        enableColumn(voucherTable, "Subsidiary", editable);
        enableColumn(voucherTable, "Nature", editable);
        enableColumn(voucherTable, "Amount", editable);
        enableColumn(voucherTable, "Type", editable);
        enableColumn(voucherTable, "Bank", editable);
        enableColumn(voucherTable, "Date", editable);
        enableColumn(voucherTable, "Explanation", editable);

        if (editable)
            entityManagerERP.getTransaction().begin();

        // The hidden Copy button follows Add's enabled state, which super.setFormState has already
        // set.
        copyButton.setEnabled(addButton.isEnabled());
    }

    /**
     * Rolls back the ERP transaction that Add or Edit opened, so every Sent, SentSales and SentCost
     * flag that the pickers and Delete Detail changed since then is back at its saved value.
     */
    @Override
    protected void performCancel(ActionEvent evt) {
        // Cancel can be reached without an open ERP transaction. JPA's rollback throws
        // IllegalStateException when none is active, so the check comes first.
        if (entityManagerERP.getTransaction().isActive())
            entityManagerERP.getTransaction().rollback();
        // The base cancel runs after the ERP flags have been restored.
        super.performCancel(evt);
    }
    
    /**
     * Numbers new headers, commits the ERP flag changes and persists the header. Edited headers
     * keep their existing transaction number.
     */
    @Override
    protected void customSave(){
        Vouchersummary v = (Vouchersummary) fetchEntityFromList();
        
        // The prefix is the enum name plus a dash, CV- for example. performFilter matches those
        // first two letters, so headers load back only into the form of the function that created
        // them.
        if (formState == FormState.ADD)
            v.setTransactionNo(generateSeries(formFunction.toString() + "-"));
        // The ERP commit comes first. If it throws, persist is not reached.
        entityManagerERP.getTransaction().commit();
        entityManager.persist(v);
    }

    /**
     * Rebuilds the detail list for the newly selected header. It copies the header's lines,
     * refreshes their display strings, sets the CV status buttons and sorts the lines by Voucher's
     * natural order before the base class runs.
     */
    @Override
    protected void rowSelectionChanged() {
        Vouchersummary vouchersummary = (Vouchersummary)fetchEntityFromList();
        // Clearing comes first, so a null selection leaves the detail table empty.
        voucherList.clear();
        if (vouchersummary != null) {
            voucherList.addAll(vouchersummary.getVoucherList());
            // This is the reverse of the canSave lookup. Lines with a linked entity show its
            // current name, and lines without one keep the string they already hold.
            for(Voucher voucher:voucherList){
                if(voucher.getAccountID() != null)
                    voucher.setAccount(voucher.getAccountID().getAccountName());
                if(voucher.getSubsidiaryID() != null)
                    voucher.setSubsidiary(voucher.getSubsidiaryID().getSubsidiaryName());
            }
            // For CV: status N plus the Approve right enables Approve, and status A plus the
            // Fulfill right enables Fulfill. Status F disables both. Rights are looked up by the
            // form title plus a suffix, such as baseTitle followed by " - Approve".
            if (formFunction == FormFunction.CV) {
                if (vouchersummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
                    approveButton.setEnabled(true);
                if (vouchersummary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Fulfill"))
                    fulfillButton.setEnabled(true);
                if (vouchersummary.getStatus() == 'F') {
                    fulfillButton.setEnabled(false);
                    approveButton.setEnabled(false);
                }
            }
            Collections.sort(voucherList);
        }

        super.rowSelectionChanged();
    }

    /**
     * Builds a JPQL query from the filter fields and replaces the header list with its result.
     * Only the filters that are set add a clause and a parameter, so with every filter empty it
     * loads all headers of this form function.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        
        // DISTINCT keeps a header that matches on several detail lines from appearing more than
        // once.
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");

        // The detail join is added only when a later clause refers to v, which is the case for the
        // account filter and the search text.
        if (accountFilter.getEntity() != null || !transactionFilter.getText().isEmpty())
            sb.append("LEFT JOIN vs.voucherList v ");

        // The enum name is inserted as a literal. CV, for example, loads headers whose transaction
        // number starts with CV, the prefix that customSave generates.
        sb.append("WHERE SUBSTRING(vs.transactionNo, 1, 2) = '").append(formFunction.toString()).append("' ");
        
        HashMap map = new HashMap<>();
        
        if(accountFilter.getEntity() != null) {            
            sb.append("AND v.accountID = :account ");
            map.put("account", accountFilter.getEntity());
        }
        
        if(subsidiaryFilter.getEntity() != null) {
            sb.append("AND vs.subsidiaryID = :subsidiary ");
            map.put("subsidiary", subsidiaryFilter.getEntity());
        }
        
        if(!transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search) ");
            // The search text is wrapped in wildcards, so 1041 matches a transaction number
            // CV-1041, a document number 10415, remarks containing 1041 or a line reference
            // containing it.
            map.put("search", "%" + transactionFilter.getText() + "%");
        }
        
        // Both date bounds are inclusive, and either one can be left empty.
        if(transactionFromDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate >= :fromDate ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }
        
        if(transactionToDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate <= :toDate ");
            map.put("toDate", transactionToDateFilter.getDate());
        }
        
        // Each collected key is bound to the named parameter of the same name in the query text.
        // The map only holds keys whose clause was appended, so the names always match.
        Query query = entityManager.createQuery(sb.toString());
        Iterator<String> keys = map.keySet().iterator();
        
        while(keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }
        
        // The bound list is cleared and refilled in place, so the summary table sees the new rows
        // through its binding.
        vouchersummaryList.clear();
        vouchersummaryList.addAll(query.getResultList());
    }
    
    /**
     * Refuses deletion while any line of the header is itself referenced by another voucher's
     * line, and names the first referencing transaction. Account and subsidiary names are resolved
     * as in canSave, but category is not.
     */
    @Override
    protected boolean canDelete() {
        for(Voucher voucher:voucherList) {
            voucher.setAccountID((Account)accountMap.get(voucher.getAccount()));
            voucher.setSubsidiaryID((Subsidiary)subsidiaryMap.get(voucher.getSubsidiary()));
            
            if(voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    protected void performDelete(ActionEvent evt) {
        super.performDelete(evt);
    }

    private JButton addDetailButton;
    private JButton addButton;
    private JButton approveButton;
    private JButton copyButton;
    private JComboBox<String> natureCombo;
    private JComboBox paymentCombo;
    /**
     * Shared entity manager from Variables. It holds vouchers, accounts, subsidiaries and
     * categories, and is passed to the voucher dialogs and reports.
     */
    private EntityManager entityManager;
    /**
     * Entity manager on the erpPU persistence unit, created for this form and closed together with
     * it. It carries the receiving and withdrawal flag updates, the RR and DR dialogs, and the
     * transaction around them.
     */
    private EntityManager entityManagerERP;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton editButton;
    private JButton fulfillButton;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JButton loadButton;
    private JButton printDocumentButton;
    private JButton printCheckButton;
    private JPanel rightPanel;
    private JPanel rightPanel1;
    private JButton saveButton;
    private JButton selectAPButton;
    private JButton selectARButton;
    private JButton selectRRButton;
    private JButton selectAdvancesButton;
    private JButton selectDRButton;
    private JButton selectPV1Button;
    private JButton selectPVButton;
    private JFormattedTextField balanceField;
    private JTextArea particularsField;
    private JTextField transactionField;
    private JDateChooser transactionDateField;
    private JTextField documentNoField;
    private javax.persistence.Query voucherQuery;
    /**
     * Observable list bound to voucherTable. It holds the selected header's lines as copied by
     * rowSelectionChanged, plus lines added by the pickers and by Add Detail.
     */
    private List<Voucher> voucherList;
    private javax.persistence.Query vouchersummaryQuery;
    /**
     * Observable list bound to vouchersummaryTable, which performFilter refills.
     */
    private List<Vouchersummary> vouchersummaryList;
    private javax.persistence.Query accountQuery;
    /**
     * Active accounts, read once when the form is built. The account combo and accountMap come
     * from this list, so accounts added later show up only in a newly opened form.
     */
    private List<Account> accountList;
    private javax.persistence.Query subsidiaryQuery;
    private List<Subsidiary> subsidiaryList;
    private javax.persistence.Query categoryQuery;
    private List<Category> categoryList;
    private JTextField transactionFilter;
    private JDateChooser transactionToDateFilter;
    private JDateChooser transactionFromDateFilter;
    private JFormattedTextField totalDRField;
    private JFormattedTextField totalCRField;
    private JTable voucherTable;
    private JTable vouchersummaryTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    private BaseLookup accountFilter;
    private BaseLookup subsidiaryFilter;
    private BaseLookup subsidiaryIDField;

    /**
     * Creates the lists, components and bindings. The design-time checks give a GUI editor null
     * queries and empty lists instead of touching the database.
     */
    private void initComponents(){
        bindingGroup = new BindingGroup();
        
        
      entityManager = Variables.getEntityManager();
      entityManagerERP = (java.beans.Beans.isDesignTime())?null:Persistence.createEntityManagerFactory("erpPU").createEntityManager();
      // This query matches no rows. It serves only to start voucherList as an empty observable
      // list; vouchersummaryList is started the same way below.
      voucherQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
      voucherList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(voucherQuery.getResultList());
      vouchersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
      vouchersummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(vouchersummaryQuery.getResultList());
      // Only accounts with status A are listed, ordered by name, and the subsidiary and category
      // queries below use the same rule.
      accountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a WHERE a.status = 'A' ORDER BY a.accountName");
      accountList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(accountQuery.getResultList());
      subsidiaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Subsidiary s WHERE s.status = 'A' ORDER BY s.subsidiaryName");
      subsidiaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(subsidiaryQuery.getResultList());
      natureCombo = new JComboBox<>();
    
      categoryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Category a WHERE a.status = 'A' ORDER BY a.categoryName");
      categoryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(categoryQuery.getResultList());
      paymentCombo = new JComboBox<>();
      jSplitPane1 = new javax.swing.JSplitPane();
      rightPanel = new javax.swing.JPanel();
      rightPanel1 = new javax.swing.JPanel();
      jScrollPane3 = new javax.swing.JScrollPane();
      voucherTable = new javax.swing.JTable();
      cancelButton = new javax.swing.JButton();
      saveButton = new javax.swing.JButton();
      deleteButton = new javax.swing.JButton();
      editButton = new javax.swing.JButton();
      addButton = new javax.swing.JButton();
      jPanel1 = new javax.swing.JPanel();
      transactionDateField = new com.toedter.calendar.JDateChooser();
      jLabel2 = new javax.swing.JLabel();
      transactionField = new javax.swing.JTextField();
      jLabel4 = new javax.swing.JLabel();
      documentNoField = new javax.swing.JTextField();
      jLabel5 = new javax.swing.JLabel();
      jPanel2 = new javax.swing.JPanel();
      jScrollPane2 = new javax.swing.JScrollPane();
      particularsField = new javax.swing.JTextArea();
      jLabel6 = new javax.swing.JLabel();
      subsidiaryIDField = new lookup.BaseLookup();
      jLabel3 = new javax.swing.JLabel();
      printDocumentButton = new javax.swing.JButton();
      printCheckButton = new javax.swing.JButton();
      copyButton = new javax.swing.JButton();
      approveButton = new javax.swing.JButton();
      fulfillButton = new javax.swing.JButton();
      deleteDetailButton = new javax.swing.JButton();
      addDetailButton = new javax.swing.JButton();
      selectAPButton = new javax.swing.JButton();
      selectARButton = new javax.swing.JButton();
      selectRRButton = new javax.swing.JButton();
      jLabel1 = new javax.swing.JLabel();
      jLabel7 = new javax.swing.JLabel();
      totalCRField = new javax.swing.JFormattedTextField();
      totalDRField = new javax.swing.JFormattedTextField();
      jLabel10 = new javax.swing.JLabel();
      balanceField = new javax.swing.JFormattedTextField();
      selectDRButton = new javax.swing.JButton();
      selectAdvancesButton = new javax.swing.JButton();
      selectPVButton = new javax.swing.JButton();
      selectPV1Button = new javax.swing.JButton();
      leftPanel = new javax.swing.JPanel();
      jScrollPane1 = new javax.swing.JScrollPane();
      vouchersummaryTable = new javax.swing.JTable();
      transactionFilter = new javax.swing.JTextField();
      jLabel9 = new javax.swing.JLabel();
      loadButton = new javax.swing.JButton();
      accountFilter = new lookup.BaseLookup();
      jLabel11 = new javax.swing.JLabel();
      transactionToDateFilter = new com.toedter.calendar.JDateChooser();
      transactionFromDateFilter = new com.toedter.calendar.JDateChooser();
      jLabel8 = new javax.swing.JLabel();
      jLabel13 = new javax.swing.JLabel();
      subsidiaryFilter = new lookup.BaseLookup();
      jLabel12 = new javax.swing.JLabel();

      natureCombo.setEditable(true);
      natureCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "CR", "DR"}));
      // Choices for the Type column editor. The leading blank lets the payment type be cleared.
      paymentCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "", "Cash", "Check", "Online" }));

      setClosable(true);
      setIconifiable(true);
      setMaximizable(true);
      setResizable(true);
      setMaximumSize(new java.awt.Dimension(1400, 600));
      setPreferredSize(new java.awt.Dimension(1400, 600));
      jSplitPane1.setDividerLocation(500);

      voucherTable.setAutoCreateRowSorter(true);
      voucherTable.setRowHeight(28);

      // Binds the detail columns in this order: Account, Subsidiary, Nature, Amount, Type, Bank,
      // Date, Explanation, Reference. The constructor's removals and editors use these positions,
      // so inserting a column before Reference shifts every index they rely on.
      org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, voucherList, voucherTable);
      org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${account}"));
      columnBinding.setColumnName("Account");
      columnBinding.setColumnClass(String.class);
      // Every detail column is bound read-only here. setFormState calls enableColumn to open them
      // in editable states.
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subsidiary}"));
      columnBinding.setColumnName("Subsidiary");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${nature}"));
      columnBinding.setColumnName("Nature");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
      columnBinding.setColumnName("Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
      columnBinding.setColumnName("Type");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bank}"));
      columnBinding.setColumnName("Bank");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${dueDate}"));
      columnBinding.setColumnName("Date");
      columnBinding.setColumnClass(java.util.Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${explanation}"));
      columnBinding.setColumnName("Explanation");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${reference}"));
      columnBinding.setColumnName("Reference");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      jScrollPane3.setViewportView(voucherTable);
      // Columns exist only once jTableBinding.bind has run. The count check skips the sizing and
      // editors when no columns were created.
      if (voucherTable.getColumnModel().getColumnCount() > 0)
      {
         voucherTable.getColumnModel().getColumn(0).setPreferredWidth(200);
         voucherTable.getColumnModel().getColumn(1).setPreferredWidth(200);
         voucherTable.getColumnModel().getColumn(2).setPreferredWidth(50);
         voucherTable.getColumnModel().getColumn(2).setCellEditor(new editor.StringEditor());
         // The Amount editor is given the pattern #,##0.00, under which 1234.5 formats as
         // 1,234.50.
         voucherTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0.00"));
         voucherTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
         // Index 4 is Type at this point, before the constructor removes columns. The editor stays
         // attached to that column object, which only OR keeps visible.
         voucherTable.getColumnModel().getColumn(4).setCellEditor(new javax.swing.DefaultCellEditor(paymentCombo));
      }

      cancelButton.setMnemonic('C');
      cancelButton.setText("Cancel");

      saveButton.setMnemonic('S');
      saveButton.setText("Save");

      deleteButton.setMnemonic('D');
      deleteButton.setText("Delete");

      editButton.setMnemonic('E');
      editButton.setText("Edit");

      addButton.setMnemonic('A');
      addButton.setText("Add");

      transactionDateField.setDateFormatString(dateFormat);
      transactionDateField.setEnabled (false);
      // The header fields follow the selected row of the summary table through selectedElement in
      // read-write mode. Edits therefore go straight into the selected Vouchersummary.
      org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionDate}"), transactionDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel2.setText("Transaction No");

      transactionField.setEnabled (false);
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionNo}"), transactionField, org.jdesktop.beansbinding.BeanProperty.create("text"));
      bindingGroup.addBinding(binding);

      jLabel4.setText("Date");

      documentNoField.setEnabled (false);
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
      // A null or unreadable document number is shown as an empty field. The particulars binding
      // below does the same.
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);

      jLabel5.setText("Reference");

      // Header block layout: labels on the left, with the transaction number, date and reference
      // fields beside them.
      org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                     .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                 .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                 .add(transactionField)
                 .add(documentNoField))
             .add(7, 7, 7))
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                 .add(transactionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jLabel2))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                 .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                 .add(documentNoField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addContainerGap())
      );

      jPanel1Layout.linkSize(new java.awt.Component[] {jLabel4, transactionDateField}, org.jdesktop.layout.GroupLayout.VERTICAL);

      particularsField.setColumns(20);
      particularsField.setRows(5);
      particularsField.setEnabled(false);
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.particulars}"), particularsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "particularsFieldText");
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);
      jScrollPane2.setViewportView(particularsField);

      jLabel6.setText("Remarks");

      subsidiaryIDField.setLookupType(BaseLookup.LookupType.Subsidiary);
      subsidiaryIDField.setPreferredSize(new java.awt.Dimension(200, 30));
      // The Subject lookup edits the header's subsidiaryID. The pickers read that field for their
      // dialog filter, and printCheck reads it for the payee.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.subsidiaryID}"), subsidiaryIDField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "subsidiaryIDFieldEntity");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel3.setText("Subject");

      org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
         jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                 .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                 .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
             .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jScrollPane2)
                 .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             )
      );
      jPanel2Layout.setVerticalGroup(
         jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jPanel2Layout.createSequentialGroup()
             .addContainerGap()
             .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jLabel6)
                 .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
             .addContainerGap())
      );

      jPanel2Layout.linkSize(new java.awt.Component[] {jLabel3, subsidiaryIDField}, org.jdesktop.layout.GroupLayout.VERTICAL);

      jPanel2Layout.linkSize(new java.awt.Component[] {jLabel6, jScrollPane2}, org.jdesktop.layout.GroupLayout.VERTICAL);

      printDocumentButton.setText("Print Document");
      printDocumentButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            printDocumentButtonActionPerformed(evt);
         }
      });

      printCheckButton.setText("Print Check");
      printCheckButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            printCheckButtonActionPerformed(evt);
         }
      });

      copyButton.setText("Copy");
      copyButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            copyButtonActionPerformed(evt);
         }
      });

      approveButton.setMnemonic('A');
      approveButton.setText("Approve");
      approveButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            approveButtonActionPerformed(evt);
         }
      });

      fulfillButton.setMnemonic('A');
      fulfillButton.setText("Fulfill");
      fulfillButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            fulfillButtonActionPerformed(evt);
         }
      });

      org.jdesktop.layout.GroupLayout rightPanel1Layout = new org.jdesktop.layout.GroupLayout(rightPanel1);
      rightPanel1.setLayout(rightPanel1Layout);
      rightPanel1Layout.setHorizontalGroup(
         rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(rightPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jScrollPane3)
                 .add(rightPanel1Layout.createSequentialGroup()
                     .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                 .add(org.jdesktop.layout.GroupLayout.TRAILING, rightPanel1Layout.createSequentialGroup()
                     .add(printDocumentButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(printCheckButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(fulfillButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(approveButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(copyButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(addButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(editButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(deleteButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(saveButton)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(cancelButton)))
             .addContainerGap())
      );
      rightPanel1Layout.setVerticalGroup(
         rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(rightPanel1Layout.createSequentialGroup()
             .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
             .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(rightPanel1Layout.createSequentialGroup()
                     .add(6, 6, 6)
                     .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                         .add(saveButton)
                         .add(editButton)
                         .add(addButton)
                         .add(cancelButton)
                         .add(deleteButton)
                         .add(copyButton)
                         .add(approveButton)
                         .add(fulfillButton)))
                 .add(rightPanel1Layout.createSequentialGroup()
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                         .add(printDocumentButton)
                         .add(printCheckButton))))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE))
      );

      deleteDetailButton.setText("Delete Detail");
      deleteDetailButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            deleteDetailButtonActionPerformed(evt);
         }
      });

      addDetailButton.setMnemonic('t');
      addDetailButton.setText("Add Detail");
      addDetailButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            addDetailButtonActionPerformed(evt);
         }
      });

      selectAPButton.setText("Select AP");
      selectAPButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectAPButtonActionPerformed(evt);
         }
      });

      selectARButton.setText("Select AR");
      selectARButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectARButtonActionPerformed(evt);
         }
      });

      selectRRButton.setText("Select RR");
      selectRRButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectRRButtonActionPerformed(evt);
         }
      });

      jLabel1.setText("DR:");

      jLabel7.setText("CR:");

      totalCRField.setEditable(false);
      totalCRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
      totalCRField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      // The DR and CR totals come from the selected header's getters. Delete Detail fires property
      // changes under these names so the fields read the totals again.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalCRAmount}"), totalCRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      totalDRField.setEditable(false);
      totalDRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
      totalDRField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount}"), totalDRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel10.setText("BAL:");

      balanceField.setEditable(false);
      balanceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
      balanceField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      // BAL is DR minus CR, so DR 5,000.00 and CR 4,200.00 show 800.00. A null or unreadable
      // result sets the field's value to null.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount - selectedElement.totalCRAmount}"), balanceField, org.jdesktop.beansbinding.BeanProperty.create("value"));
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      selectDRButton.setText("Select DR");
      selectDRButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectDRButtonActionPerformed(evt);
         }
      });

      selectAdvancesButton.setText("Select ADV");
      selectAdvancesButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectAdvancesButtonActionPerformed(evt);
         }
      });

      selectPVButton.setText("Select PV");
      selectPVButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectPVButtonActionPerformed(evt);
         }
      });

      selectPV1Button.setText("Select PV");
      selectPV1Button.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            selectPV1ButtonActionPerformed(evt);
         }
      });

      org.jdesktop.layout.GroupLayout rightPanelLayout = new org.jdesktop.layout.GroupLayout(rightPanel);
      rightPanel.setLayout(rightPanelLayout);
      // The bottom row holds the DR, CR and BAL fields, followed by every picker button and the
      // detail buttons, in that order.
      rightPanelLayout.setHorizontalGroup(
         rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(rightPanelLayout.createSequentialGroup()
             .add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                 .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 899, Short.MAX_VALUE)
                 .add(rightPanelLayout.createSequentialGroup()
                     .addContainerGap()
                     .add(jLabel1)
                     .add(2, 2, 2)
                     .add(totalDRField)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(jLabel7)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(totalCRField)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(jLabel10)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(balanceField)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(selectPV1Button, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(0, 0, 0)
                     .add(selectPVButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(selectAdvancesButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(selectRRButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(selectDRButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(selectAPButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(selectARButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(addDetailButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                     .add(deleteDetailButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(7, 7, 7)))
             .add(0, 0, 0))
      );
      rightPanelLayout.setVerticalGroup(
         rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(rightPanelLayout.createSequentialGroup()
             .add(0, 0, 0)
             .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                 .add(addDetailButton)
                 .add(deleteDetailButton)
                 .add(selectAPButton)
                 .add(selectARButton)
                 .add(selectRRButton)
                 .add(jLabel1)
                 .add(jLabel7)
                 .add(totalCRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(totalDRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jLabel10)
                 .add(balanceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(selectDRButton)
                 .add(selectAdvancesButton)
                 .add(selectPVButton)
                 .add(selectPV1Button))
             .add(0, 0, 0))
      );

      jSplitPane1.setRightComponent(rightPanel);

      vouchersummaryTable.setAutoCreateRowSorter(true);
      vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
      vouchersummaryTable.setRowHeight(24);

      // Summary columns are bound in the order System #, Date, Subject, Remarks, Status. The
      // constructor removes Subject, at index 2, for PV and JV.
      jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryList, vouchersummaryTable);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionNo}"));
      columnBinding.setColumnName("System #");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionDate}"));
      columnBinding.setColumnName("Date");
      columnBinding.setColumnClass(java.util.Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subsidiaryID.subsidiaryName}"));
      columnBinding.setColumnName("Subject");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${particulars}"));
      columnBinding.setColumnName("Remarks");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
      columnBinding.setColumnName("Status");
      // Status is a single character, and N, A and F are the values that Approve and Fulfill move
      // between.
      columnBinding.setColumnClass(Character.class);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      jScrollPane1.setViewportView(vouchersummaryTable);
      if (vouchersummaryTable.getColumnModel().getColumnCount() > 0)
      {
         vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(50);
         vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(55);
         vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
         vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(140);
         // The renderer is set on the Status column object itself, so it stays with that column
         // after Subject is removed for PV and JV.
         vouchersummaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
      }

      jLabel9.setText("Search");

      loadButton.setMnemonic('L');
      loadButton.setText("Load");

      accountFilter.setLookupType(BaseLookup.LookupType.Account);
      accountFilter.setPreferredSize(new java.awt.Dimension(200, 30));

      jLabel11.setText("Account");

      transactionToDateFilter.setDateFormatString(dateFormat);

      transactionFromDateFilter.setDateFormatString(dateFormat);

      jLabel8.setText("From Date");

      jLabel13.setText("To Date");

      subsidiaryFilter.setLookupType(BaseLookup.LookupType.Subsidiary);

      jLabel12.setText("Subject");

      // Filter panel with date range, account, subject and search text above the summary table.
      // The Load button is registered as the base filter button in the constructor.
      org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
      leftPanel.setLayout(leftPanelLayout);
      leftPanelLayout.setHorizontalGroup(
         leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(leftPanelLayout.createSequentialGroup()
             .add(6, 6, 6)
             .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
         .add(leftPanelLayout.createSequentialGroup()
             .addContainerGap()
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                 .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                         .add(jLabel8)
                         .add(jLabel13))
                     .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel12)
                     .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel9))
                 .add(jLabel11))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                     .add(transactionFilter)
                     .add(12, 12, 12)
                     .add(loadButton))
                 .add(subsidiaryFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                 .add(accountFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addContainerGap())
      );
      leftPanelLayout.setVerticalGroup(
         leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(leftPanelLayout.createSequentialGroup()
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                 .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .add(jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                 .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jLabel13, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(accountFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(jLabel11))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(jLabel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                 .add(subsidiaryFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
             .add(0, 0, 0)
             .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                 .add(loadButton)
                 .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                     .add(jLabel9)
                     .add(transactionFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
             .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
             .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE)
             .addContainerGap())
      );

      leftPanelLayout.linkSize(new java.awt.Component[] {accountFilter, jLabel11}, org.jdesktop.layout.GroupLayout.VERTICAL);

      jSplitPane1.setLeftComponent(leftPanel);

      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
             .add(0, 0, 0)
             .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1405, Short.MAX_VALUE)
             .add(0, 0, 0))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(jSplitPane1)
      );

      // Binds the group's remaining bindings after every binding has been added. The two table
      // bindings were bound earlier so their columns existed for sizing.
      bindingGroup.bind();

      // Sizes the frame from the layouts just built, within the 1400 by 600 preferred and maximum
      // size set above.
      pack();
    }

}
