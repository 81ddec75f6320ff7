// Stand-in for the one call of iText's pdfHTML that shop.func.HtmlPdfConverter uses (iText is AGPL and not used here):
// it hands the HTML on to openhtmltopdf (PDFBox), which writes the PDF; jsoup reads HTML that is not well-formed XML.
package com.itextpdf.html2pdf;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class HtmlConverter {

    // Renders the HTML text to the stream as PDF and closes the stream.
    public static void convertToPdf(String html, OutputStream pdfStream) {
        try (OutputStream out = pdfStream) {
            new PdfRendererBuilder().useFastMode().withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html)), null).toStream(out).run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
