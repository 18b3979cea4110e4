/*
 * Maps one-letter transaction status codes to display names and back through a two-way map, and
 * offers the names as combo box choices.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class TransactionStatusConverter extends BaseConverter {

    /**
     * Keys are Character codes and values are their names. Both sides must stay unique, because a
     * BidiMap drops the existing entry when a key or a value is put again.
     */
    BidiMap map = new DualHashBidiMap();

    public TransactionStatusConverter() {
        map.put('P', "Pending");
        map.put('S', "Started");
        map.put('C', "Cancelled");
        map.put('A', "Approved");
        map.put('N', "New");
        map.put('L', "Closed");
        map.put('F', "Fulfilled");
        map.put('E', "Exceed");
    }

    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Only the first character is looked up, boxed as a Character to match the keys. So "P"
        // and "Pending" both give "Pending", and an unknown code gives null.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // look up the status code by its display name
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        // Returns a Character: "Closed" gives 'L'. Names must match exactly, including case and
        // spacing.
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // The order follows the hash map's iteration, not the order of the puts in the
        // constructor.
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }

}
