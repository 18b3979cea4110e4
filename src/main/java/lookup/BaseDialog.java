package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog that the lookups and the view panels open in.
 */
public class BaseDialog extends JDialog {

    /**
     * A modal dialog blocks input to its parent until it closes.
     */
    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
