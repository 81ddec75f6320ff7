/*
 * Renders the given HTML text into a PDF written to the file at dest, using iText's HtmlConverter.
 */
package shop.func;

import com.itextpdf.html2pdf.HtmlConverter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;

public class HtmlPdfConverter {
    public void htmlToPdf(String src, String dest) {
        try {
            HtmlConverter.convertToPdf(src, new FileOutputStream(dest));
        } catch (FileNotFoundException e) {
            // Raised when dest cannot be opened for writing, rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
