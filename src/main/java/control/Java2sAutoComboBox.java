/*
 * Editable combo box that completes typed text in place. Each insertion is checked against the
 * items, and a match replaces the editor text with that item. The part the user has not typed is
 * then left selected, so the next keystroke overwrites it. The strict flag, read on every
 * insertion, decides whether text that starts no item is kept or undone.
 */
package control;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Editable combo box that completes the typed text to the first item starting with it, ignoring
 * case. Strict, it refuses text that starts no item; non-strict, it lets any text through.
 */
public class Java2sAutoComboBox extends JComboBox<String> {

    private boolean strict = true;

    public Java2sAutoComboBox(List<String> items) {
        super(items.toArray(new String[0]));
        setEditable(true);
        JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
        // Swapping in this document sends every insertion in the editor through the completion
        // below.
        editor.setDocument(new AutoDocument(editor));
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    /**
     * Returns the first item, in list order, whose lower-cased form starts with the lower-cased
     * text, or null when the text is empty; with items "Cash" and "Cash Advance", "ca" gives
     * "Cash".
     */
    private String firstMatch(String text) {
        for (int i = 0; i < getItemCount(); i++) {
            String item = getItemAt(i);
            if (!text.isEmpty() && item.toLowerCase().startsWith(text.toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    private class AutoDocument extends PlainDocument {

        private final JTextComponent editor;
        /**
         * True only while the text is being swapped for a match, so inserts made during the swap
         * are not completed again.
         */
        private boolean completing;

        AutoDocument(JTextComponent editor) {
            this.editor = editor;
        }

        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
            super.insertString(offset, text, attributes);
            if (completing) {
                return;
            }
            String match = firstMatch(getText(0, getLength()));
            if (match == null) {
                if (strict) {
                    // Strict mode takes back just the inserted characters, which leaves the
                    // earlier text as it was.
                    super.remove(offset, text.length());
                }
                return;
            }
            completing = true;
            super.remove(0, getLength());
            // The item's own casing replaces what was typed: "CA" becomes "Cash".
            super.insertString(0, match, attributes);
            completing = false;
            editor.setCaretPosition(getLength());
            // The mark goes to the end and the dot back to the typed length: typing "a" at offset
            // 1 over "c" leaves "Cash" with "sh" selected.
            editor.moveCaretPosition(offset + text.length());
        }
    }
}
