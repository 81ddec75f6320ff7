package shop.func;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlPdfConverterTest {

    @Test
    void writesTheReportAsPdf(@TempDir Path dir) throws Exception {
        File pdf = dir.resolve("report.pdf").toFile();
        // HTML as an export template writes it, with a tag that is not closed
        new HtmlPdfConverter().htmlToPdf("<html><body><h1>Report</h1>Node<br>alpha 12 MB</body></html>", pdf.getPath());

        try (PDDocument document = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text.contains("Report") && text.contains("alpha 12 MB"), text);
        }
    }

    @Test
    void failsWhenTheDestinationCannotBeWritten(@TempDir Path dir) {
        String missing = dir.resolve("no folder").resolve("report.pdf").toString();
        assertThrows(UncheckedIOException.class, () -> new HtmlPdfConverter().htmlToPdf("<html><body>Report</body></html>", missing));
    }
}
