package com.obbetra.expa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDestinationNameTreeNode;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDPageLabelRange;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

/**
 * Makes the PDFs the tests read, with PDFBox.
 */
final class Fixtures {
    private Fixtures() {
    }

    /** A document of blank pages. */
    static PDDocument pages(int count) {
        PDDocument pd = new PDDocument();
        for (int i = 0; i < count; i++) {
            pd.addPage(new PDPage());
        }
        return pd;
    }

    /** Saves and closes the document. */
    static byte[] bytes(PDDocument pd) throws IOException {
        try (pd) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pd.save(out);
            return out.toByteArray();
        }
    }

    /** A document of blank pages opened by the given user password. */
    static byte[] encrypted(int count, String password) throws IOException {
        PDDocument pd = pages(count);
        StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
        policy.setEncryptionKeyLength(128);
        pd.protect(policy);
        return bytes(pd);
    }

    static COSArray floats(float... values) {
        COSArray array = new COSArray();
        array.setFloatArray(values);
        return array;
    }

    /** 2024-03-05 10:20:30 GMT, the date the fixtures put in. */
    static final Calendar DATE = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
    static {
        DATE.clear();
        DATE.set(2024, Calendar.MARCH, 5, 10, 20, 30);
    }

    /**
     * Three pages labelled i, ii, A-1, the last one rotated by 90 with its own crop box; info
     * fields; annotations on the first page; a two-level outline and a named destination "intro".
     */
    static byte[] navigation() throws IOException {
        PDDocument pd = pages(3);
        PDDocumentCatalog catalog = pd.getDocumentCatalog();
        pd.setVersion(1.7f);
        PDDocumentInformation info = pd.getDocumentInformation();
        info.setTitle("Fixture");
        info.setAuthor("Tester");
        info.setCreationDate(DATE);
        info.setCustomMetadataValue("Department", "QA");

        PDPageLabels labels = new PDPageLabels(pd);
        PDPageLabelRange roman = new PDPageLabelRange();
        roman.setStyle(PDPageLabelRange.STYLE_ROMAN_LOWER);
        labels.setLabelItem(0, roman);
        PDPageLabelRange appendix = new PDPageLabelRange();
        appendix.setStyle(PDPageLabelRange.STYLE_DECIMAL);
        appendix.setPrefix("A-");
        labels.setLabelItem(2, appendix);
        catalog.setPageLabels(labels);
        PDPage last = pd.getPage(2);
        last.setRotation(90);
        last.setCropBox(new PDRectangle(10, 20, 300, 400));

        PDAnnotationLink link = new PDAnnotationLink();
        link.setRectangle(new PDRectangle(50, 700, 100, 20));
        PDActionURI uri = new PDActionURI();
        uri.setURI("https://example.org/");
        link.setAction(uri);
        PDAnnotationText note = new PDAnnotationText();
        note.setRectangle(new PDRectangle(200, 600, 20, 20));
        note.setContents("A note");
        note.setTitlePopup("Reviewer");
        note.setSubject("Check");
        note.getCOSObject().setItem(COSName.C, floats(1f, 0f, 0f));
        note.getCOSObject().setDate(COSName.M, DATE);
        COSDictionary polygon = new COSDictionary();
        polygon.setName(COSName.SUBTYPE, "Polygon");
        polygon.setItem(COSName.RECT, floats(0f, 0f, 100f, 100f));
        polygon.setItem(COSName.VERTICES, floats(10f, 10f, 90f, 10f, 50f, 90f));
        pd.getPage(0).setAnnotations(List.of(link, note, PDAnnotation.createAnnotation(polygon)));

        PDPageXYZDestination intro = new PDPageXYZDestination();
        intro.setPage(pd.getPage(1));
        intro.setLeft(72);
        intro.setTop(700);
        intro.setZoom(2);
        PDDestinationNameTreeNode dests = new PDDestinationNameTreeNode();
        dests.setNames(Map.of("intro", intro));
        PDDocumentNameDictionary names = new PDDocumentNameDictionary(catalog);
        names.setDests(dests);
        catalog.setNames(names);

        PDDocumentOutline outline = new PDDocumentOutline();
        PDOutlineItem chapter = new PDOutlineItem();
        chapter.setTitle("Chapter 1");
        PDPageFitWidthDestination top = new PDPageFitWidthDestination();
        top.setPage(pd.getPage(0));
        top.setTop(792);
        chapter.setDestination(top);
        PDOutlineItem section = new PDOutlineItem();
        section.setTitle("Section 1.1");
        section.setDestination(new PDNamedDestination("intro"));
        chapter.addLast(section);
        PDOutlineItem appendixItem = new PDOutlineItem();
        appendixItem.setTitle("Appendix");
        outline.addLast(chapter);
        outline.addLast(appendixItem);
        chapter.openNode();
        catalog.setDocumentOutline(outline);
        return bytes(pd);
    }
}
