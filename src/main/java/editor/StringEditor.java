package editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a text cell in a plain text field.
 */
public class StringEditor extends DefaultCellEditor {

    /**
     * Cell values are edited as plain text, in a field of this editor's own.
     */
    public StringEditor() {
        super(new JTextField());
    }
}
