/*
 * Runs the Swing screens the way a user would. start launches a single 50 ms Swing timer that
 * sweeps all windows: visible lookup dialogs go to lookupChoice; option panes have their message
 * recorded, input answered from inputAnswers and the value set to OK; any other dialog is recorded
 * once and disposed. open, click and row do their work on the event thread and wait for it to
 * finish. field and find reach private fields through reflection and nested components through a
 * depth-first search.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import form.MainMDI;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lookup.LookupDialog;

/**
 * Drives the screens as a user would: clicks buttons on the event thread, answers every option
 * pane with OK / Yes (keeping its message), and answers a lookup dialog with the given choice.
 */
public class Ui {

    /**
     * Messages of the answered option panes, in the order the timer met them; start clears this
     * list.
     */
    public static final List<String> messages = new ArrayList<>();
    /**
     * By default each lookup dialog is answered with its first row; a test may replace this, and
     * start does not reset it.
     */
    public static Consumer<LookupDialog> lookupChoice = dialog -> pick(dialog, 0);
    /**
     * Answers for input panes, taken head first, one per pane. When the deque is empty, poll gives
     * null.
     */
    public static final Deque<String> inputAnswers = new ArrayDeque<>();
    /**
     * Dialogs without an option pane. The contains check stops one from being added twice.
     */
    public static final List<JDialog> otherDialogs = new ArrayList<>();
    private static Timer timer;
    private static MainMDI mainMDI;

    public static void start() {
        messages.clear();
        otherDialogs.clear();
        // The timer is created only once. Later calls only clear the two lists, and the timer
        // keeps running with whatever lookupChoice and inputAnswers hold at that point.
        if (timer == null) {
            timer = new Timer(50, e -> {
                for (Window window : Window.getWindows()) {
                    // A Swing Timer fires on the event thread, so windows are inspected and
                    // answered there.
                    if (window.isVisible() && window instanceof LookupDialog) {
                        lookupChoice.accept((LookupDialog) window);
                    } else if (window.isVisible() && window instanceof JDialog) {
                        JOptionPane pane = find((JDialog) window, JOptionPane.class);
                        if (pane == null && !otherDialogs.contains(window)) {
                            otherDialogs.add((JDialog) window);
                            window.dispose();
                        }
                        if (pane != null) {
                            messages.add(String.valueOf(pane.getMessage()));
                            if (pane.getWantsInput()) {
                                pane.setInputValue(inputAnswers.poll());
                            }
                            // Sets OK as the pane's value, just as pressing its OK button would.
                            pane.setValue(JOptionPane.OK_OPTION);
                        }
                    }
                }
            });
            timer.start();
        }
    }

    /**
     * Selects the rows of a lookup dialog and presses Enter in its table; no rows presses Escape.
     */
    public static void pick(LookupDialog dialog, int... rows) {
        JTable table = find(dialog, JTable.class);
        // The selection is cleared first, so only the given rows end up selected; passing no rows
        // sends Escape instead of Enter.
        table.clearSelection();
        for (int row : rows) {
            table.addRowSelectionInterval(row, row);
        }
        KeyEvent key = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, rows.length == 0 ? KeyEvent.VK_ESCAPE : KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        // The key event goes straight to each of the table's key listeners rather than through
        // event dispatch.
        for (KeyListener listener : table.getKeyListeners()) {
            listener.keyPressed(key);
        }
    }

    /**
     * Opens a screen from the main window's menu, as a user does, and returns its frame.
     */
    public static JInternalFrame open(String menuItem) throws Exception {
        // The main window is created once, on the event thread, and reused for later screens.
        if (mainMDI == null) {
            onEdt(() -> {
                mainMDI = new MainMDI();
                mainMDI.setVisible(true);
            });
        }
        JMenuBar menuBar = mainMDI.getJMenuBar();
        // Only the direct items of each top-level menu are compared with the text; each item that
        // matches is clicked.
        for (int m = 0; m < menuBar.getMenuCount(); m++) {
            for (Component item : menuBar.getMenu(m).getMenuComponents()) {
                if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(menuItem)) {
                    onEdt(((JMenuItem) item)::doClick);
                }
            }
        }
        // Returns whichever internal frame the desktop has selected after the clicks, or null if
        // none is selected.
        return ((JDesktopPane) mainMDI.getContentPane()).getSelectedFrame();
    }

    public static void click(Object form, String buttonField) throws Exception {
        // The button is read through reflection, so a private field works too. doClick runs on the
        // event thread, and the call waits until it finishes.
        AbstractButton button = field(form, buttonField);
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /**
     * The cells of a table row, read on the event thread like the table's own painting.
     */
    public static List<Object> row(JTable table, int row) throws Exception {
        List<Object> cells = new ArrayList<>();
        // Values are read on the event thread, and the call waits for that, so the list is
        // complete when it is returned.
        onEdt(() -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                cells.add(table.getValueAt(row, column));
            }
        });
        return cells;
    }

    /**
     * Must not be called from the event thread itself, because invokeAndWait throws there.
     */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws Exception {
        // Walks up the superclasses so that inherited private fields are found; the nearest class
        // declaring the name wins. If no class declares it, NoSuchFieldException is thrown.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Searches depth-first in component order and returns the first match, or null; the container
     * itself is never tested.
     */
    public static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
