/*
 * Starts the whole application through MainMDI.main and answers the login prompt, first with an
 * unknown code and then with admin. It opens every screen by clicking each item of each menu
 * except Reports. It then checks that ten internal frames are open and that each one's title
 * matches a clicked menu item.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

import support.TestDatabase;
import support.Ui;

public class MainMDITest {

    @Test
    public void loginRefusesAnUnknownCodeThenEveryScreenOpens() throws Exception {
        TestDatabase.reset();
        Ui.start();
        // The answers are used in order: the unknown code is refused with a message, and then
        // admin logs in.
        Ui.inputAnswers.add("nobody");
        Ui.inputAnswers.add("admin");

        MainMDI.main(new String[0]);

        assertTrue(Ui.messages.contains("Unknown user code: nobody"));
        MainMDI mainMDI = null;
        // Polls every 100 ms, for up to about ten seconds, until the main window is visible.
        for (int i = 0; i < 100 && mainMDI == null; i++) {
            Thread.sleep(100);
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof MainMDI && frame.isVisible()) {
                    mainMDI = (MainMDI) frame;
                }
            }
        }
        List<String> titles = new ArrayList<>();
        for (int m = 0; m < mainMDI.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = mainMDI.getJMenuBar().getMenu(m);
            if (!menu.getText().equals("Reports")) {
                for (int i = 0; i < menu.getItemCount(); i++) {
                    JMenuItem item = menu.getItem(i);
                    // JMenu.getItem returns null for a separator, which is skipped here.
                    if (item != null) {
                        Ui.onEdt(item::doClick);
                        titles.add(item.getText());
                    }
                }
            }
        }
        JInternalFrame[] frames = ((JDesktopPane) mainMDI.getContentPane()).getAllFrames();
        assertEquals(10, frames.length);
        assertTrue(titles.contains("Check Voucher") && titles.contains("Batch Posting") && titles.contains("Account"));
        for (JInternalFrame frame : frames) {
            assertTrue(titles.contains(frame.getTitle()));
        }
        mainMDI.dispose();
    }
}
