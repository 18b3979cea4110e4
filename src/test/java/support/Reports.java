package support;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Window;
import java.io.File;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Reads what a report showed: the PDF it wrote to the temp folder, or the open report viewers.
 */
public class Reports {

    /**
     * The page count and the text of the last page of the PDF that the report wrote to the temp
     * folder, without white space.
     */
    public static String pdf(String reportName) throws Exception {
        // The file is reportName + ".pdf" in java.io.tmpdir, so the report must have written it
        // there under that name.
        PdfReader reader = new PdfReader(new File(System.getProperty("java.io.tmpdir"), reportName + ".pdf").getPath());
        // Only the last page's text is kept, after the page count. With white space removed, a
        // two-page report ending "Total 90" reads "2pagesTotal90".
        String text = reader.getNumberOfPages() + " pages " + new PdfTextExtractor(reader).getTextFromPage(reader.getNumberOfPages());
        reader.close();
        return text.replaceAll("\\s", "");
    }

    /**
     * The texts of the open report viewers, joined with " | "; the viewers are closed.
     */
    public static String shown() throws Exception {
        StringBuilder text = new StringBuilder();
        for (Window window : Window.getWindows()) {
            // Disposed viewers are skipped. Each viewer is disposed once read, so a later call
            // does not return its text again.
            if (window instanceof JasperViewer && window.isDisplayable()) {
                // Reads the private "viewerContext" field of the first JRViewer inside the window.
                JRViewerController viewer = Ui.field(Ui.find(window, JRViewer.class), "viewerContext");
                for (JRPrintPage page : viewer.getJasperPrint().getPages()) {
                    for (JRPrintElement element : page.getElements()) {
                        if (element instanceof JRPrintText) {
                            // Every text, the last one included, is followed by " | ".
                            text.append(((JRPrintText) element).getFullText()).append(" | ");
                        }
                    }
                }
                window.dispose();
            }
        }
        return text.toString();
    }
}
