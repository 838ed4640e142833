/*
 * Builds with PDFBox the PDF bytes the test classes open. These are blank or encrypted documents,
 * and three richer ones: navigation (labels, boxes, annotations, outline, named destination),
 * resources (fonts, colour spaces, images) and content (paths, text and an image on one page).
 * Each builder starts from pages, changes the PDDocument, then calls bytes, which saves and closes
 * it, so no PDDocument is used after that call. DATE and rgbImage are shared so the tests can
 * compare against the same values.
 */
package com.obbetra.expa;

import java.awt.image.BufferedImage;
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
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDPageLabelRange;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.color.PDIndexed;
import org.apache.pdfbox.pdmodel.graphics.color.PDSeparation;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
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
import org.apache.pdfbox.util.Matrix;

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
        // Try-with-resources on the parameter closes the document even when save throws.
        try (pd) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pd.save(out);
            return out.toByteArray();
        }
    }

    /** A document of blank pages opened by the given user password. */
    static byte[] encrypted(int count, String password) throws IOException {
        PDDocument pd = pages(count);
        // The owner password is fixed and only the user password varies; AccessPermission with no
        // arguments grants every permission.
        StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
        // 128-bit key; protect records the policy, and the encryption happens when bytes saves the
        // document.
        policy.setEncryptionKeyLength(128);
        pd.protect(policy);
        return bytes(pd);
    }

    static COSArray floats(float... values) {
        // Wraps numbers as a PDF array for raw dictionary entries such as /C, /Rect, /Vertices and
        // function parameters.
        COSArray array = new COSArray();
        array.setFloatArray(values);
        return array;
    }

    /** 2024-03-05 10:20:30 GMT, the date the fixtures put in. */
    static final Calendar DATE = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
    static {
        // clear zeroes every field, milliseconds included, so getTime equals a date read back from
        // a PDF, which holds whole seconds.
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
        // Set so the tests can read it back as major 1 and minor 7.
        pd.setVersion(1.7f);
        PDDocumentInformation info = pd.getDocumentInformation();
        info.setTitle("Fixture");
        info.setAuthor("Tester");
        info.setCreationDate(DATE);
        info.setCustomMetadataValue("Department", "QA");

        PDPageLabels labels = new PDPageLabels(pd);
        PDPageLabelRange roman = new PDPageLabelRange();
        roman.setStyle(PDPageLabelRange.STYLE_ROMAN_LOWER);
        // The roman range starts at page 0 and covers pages 0 and 1 (i, ii). The decimal range
        // with its prefix starts at page 2 and numbers from 1, giving A-1.
        labels.setLabelItem(0, roman);
        PDPageLabelRange appendix = new PDPageLabelRange();
        appendix.setStyle(PDPageLabelRange.STYLE_DECIMAL);
        appendix.setPrefix("A-");
        labels.setLabelItem(2, appendix);
        catalog.setPageLabels(labels);
        PDPage last = pd.getPage(2);
        last.setRotation(90);
        // PDRectangle takes x, y, width, height, so the crop box spans 10 20 to 310 420.
        last.setCropBox(new PDRectangle(10, 20, 300, 400));

        PDAnnotationLink link = new PDAnnotationLink();
        link.setRectangle(new PDRectangle(50, 700, 100, 20));
        PDActionURI uri = new PDActionURI();
        uri.setURI("https://example.org/");
        // The link carries a URI action rather than a destination, and no /C entry.
        link.setAction(uri);
        PDAnnotationText note = new PDAnnotationText();
        note.setRectangle(new PDRectangle(200, 600, 20, 20));
        note.setContents("A note");
        note.setTitlePopup("Reviewer");
        note.setSubject("Check");
        // /C 1 0 0 is red, read back as 0xFF0000.
        note.getCOSObject().setItem(COSName.C, floats(1f, 0f, 0f));
        note.getCOSObject().setDate(COSName.M, DATE);
        // The polygon is written as a raw dictionary with /Vertices and then wrapped by
        // createAnnotation.
        COSDictionary polygon = new COSDictionary();
        polygon.setName(COSName.SUBTYPE, "Polygon");
        polygon.setItem(COSName.RECT, floats(0f, 0f, 100f, 100f));
        polygon.setItem(COSName.VERTICES, floats(10f, 10f, 90f, 10f, 50f, 90f));
        // This list order is the order the annotation walk returns: link, note, polygon.
        pd.getPage(0).setAnnotations(List.of(link, note, PDAnnotation.createAnnotation(polygon)));

        // Points at the second page (index 1) with left 72, top 700 and zoom 2.
        PDPageXYZDestination intro = new PDPageXYZDestination();
        intro.setPage(pd.getPage(1));
        intro.setLeft(72);
        intro.setTop(700);
        intro.setZoom(2);
        PDDestinationNameTreeNode dests = new PDDestinationNameTreeNode();
        dests.setNames(Map.of("intro", intro));
        // The name dictionary is attached to the catalog so that lookup by name can find "intro".
        PDDocumentNameDictionary names = new PDDocumentNameDictionary(catalog);
        names.setDests(dests);
        catalog.setNames(names);

        PDDocumentOutline outline = new PDDocumentOutline();
        PDOutlineItem chapter = new PDOutlineItem();
        chapter.setTitle("Chapter 1");
        // Fit-width destination on the first page at top 792, the height of a default PDPage.
        PDPageFitWidthDestination top = new PDPageFitWidthDestination();
        top.setPage(pd.getPage(0));
        top.setTop(792);
        chapter.setDestination(top);
        PDOutlineItem section = new PDOutlineItem();
        section.setTitle("Section 1.1");
        // The child reaches its target through the name rather than a page, so reading it needs
        // the name tree above.
        section.setDestination(new PDNamedDestination("intro"));
        chapter.addLast(section);
        PDOutlineItem appendixItem = new PDOutlineItem();
        // The appendix has no destination at all.
        appendixItem.setTitle("Appendix");
        outline.addLast(chapter);
        outline.addLast(appendixItem);
        // Opening the chapter makes its /Count positive; it counts the one visible child.
        chapter.openNode();
        catalog.setDocumentOutline(outline);
        return bytes(pd);
    }

    static PDType0Font liberationSans(PDDocument pd) throws IOException {
        // Loads the TrueType font bundled in PDFBox's resources as a Type0 font. PDFBox embeds it
        // as a subset, so its base name gets a tag prefix.
        return PDType0Font.load(pd, PDDocument.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf"));
    }

    /** A 4 x 3 RGB image, red at the top left, blue elsewhere, one pixel half transparent. */
    static BufferedImage rgbImage() {
        // ARGB so that one pixel can carry alpha, which becomes the image's SMask when drawn.
        BufferedImage rgb = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                rgb.setRGB(x, y, 0xFF0000FF);
            }
        }
        // Opaque red at (0, 0), and blue at alpha 0x80 at (3, 2), the last of the 12 pixels.
        rgb.setRGB(0, 0, 0xFFFF0000);
        rgb.setRGB(3, 2, 0x800000FF);
        return rgb;
    }

    /**
     * One page using Helvetica and an embedded Type0 font, with an Indexed and a Separation colour
     * space resource, and two images: the RGB image (with an SMask) and a 16 x 2 1-bit image
     * (black left half) with one alternate, a 2 x 2 gray image.
     */
    static byte[] resources() throws IOException {
        PDDocument pd = pages(1);
        PDPage page = pd.getPage(0);
        PDResources resources = new PDResources();
        page.setResources(resources);
        // Hival 1 and a lookup of two RGB triples: index 0 red, index 1 blue.
        resources.add(PDIndexed.create(PDDeviceRGB.INSTANCE, 1, new byte[] { (byte) 255, 0, 0, 0, 0, (byte) 255 }));
        COSDictionary tint = new COSDictionary();
        // A type 2 function with exponent 1 maps tint 0 linearly to no ink and tint 1 to full
        // magenta in CMYK.
        tint.setInt(COSName.FUNCTION_TYPE, 2);
        tint.setItem(COSName.DOMAIN, floats(0, 1));
        tint.setItem(COSName.C0, floats(0, 0, 0, 0));
        tint.setItem(COSName.C1, floats(0, 1, 0, 0));
        tint.setInt(COSName.N, 1);
        COSArray separation = new COSArray();
        separation.add(COSName.SEPARATION);
        separation.add(COSName.getPDFName("Spot"));
        separation.add(COSName.DEVICECMYK);
        separation.add(tint);
        // Both colour spaces go only into the page resources; the content below never selects
        // them.
        resources.add(new PDSeparation(separation));

        // TYPE_BYTE_BINARY starts all black. Setting the right half, x 8 to 15, to white makes
        // each row pack to the bytes 0x00 0xFF.
        BufferedImage bitonal = new BufferedImage(16, 2, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 2; y++) {
            for (int x = 8; x < 16; x++) {
                bitonal.setRGB(x, y, 0xFFFFFF);
            }
        }
        PDImageXObject oneBit = LosslessFactory.createFromImage(pd, bitonal);
        PDImageXObject alternate = LosslessFactory.createFromImage(pd, new BufferedImage(2, 2, BufferedImage.TYPE_BYTE_GRAY));
        // One /Alternates entry pointing at the gray image, marked as the one for printing.
        COSDictionary entry = new COSDictionary();
        entry.setItem(COSName.IMAGE, alternate.getCOSObject());
        entry.setBoolean(COSName.getPDFName("DefaultForPrinting"), true);
        COSArray alternates = new COSArray();
        alternates.add(entry);
        oneBit.getCOSObject().setItem(COSName.getPDFName("Alternates"), alternates);
        try (PDPageContentStream content = new PDPageContentStream(pd, page)) {
            content.beginText();
            content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
            content.newLineAtOffset(72, 700);
            content.showText("Hello");
            // Switching fonts mid-run puts both the Type1 and the Type0 font into the page
            // resources.
            content.setFont(liberationSans(pd), 12);
            content.showText("AB");
            content.endText();
            // drawImage without a size places the image at its pixel size in points.
            content.drawImage(LosslessFactory.createFromImage(pd, rgbImage()), 72, 500);
            content.drawImage(oneBit, 72, 400);
        }
        return bytes(pd);
    }

    /**
     * One page: q, translated by (10, 20), a red rectangle filled at 72 600 (144 x 72), a black
     * CMYK line stroked 2 wide with dash [3 1] from 72 500 to 216 500, Q; then Helvetica 12
     * "Hello" at 72 400, a TJ "Wide" -500 "gap" at 72 380, the RGB image at 300 400 (40 x 30),
     * and "Up" turned by 90 degrees at 300 300.
     */
    static byte[] content() throws IOException {
        PDDocument pd = pages(1);
        PDType1Font helvetica = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDPageContentStream content = new PDPageContentStream(pd, pd.getPage(0))) {
            content.saveGraphicsState();
            // The translation lasts until restoreGraphicsState, so only the two paths are shifted.
            content.transform(Matrix.getTranslateInstance(10, 20));
            content.setNonStrokingColor(1f, 0f, 0f);
            content.addRect(72, 600, 144, 72);
            content.fill();
            // Four components select DeviceCMYK; 0 0 0 1 is black.
            content.setStrokingColor(0f, 0f, 0f, 1f);
            content.setLineWidth(2);
            content.setLineDashPattern(new float[] { 3, 1 }, 0);
            content.moveTo(72, 500);
            content.lineTo(216, 500);
            content.stroke();
            content.restoreGraphicsState();
            content.beginText();
            content.setFont(helvetica, 12);
            content.newLineAtOffset(72, 400);
            content.showText("Hello");
            // Moves the line start 20 down, to y 380.
            content.newLineAtOffset(0, -20);
            // A negative TJ number moves the next string right by 500 / 1000 of the font size, 6
            // points at size 12.
            content.showTextWithPositioning(new Object[] { "Wide", -500f, "gap" });
            content.endText();
            // Scaled to 40 x 30 with its lower left corner at 300 400.
            content.drawImage(LosslessFactory.createFromImage(pd, rgbImage()), 300, 400, 40, 30);
            content.beginText();
            // Rotation by pi / 2 with a translation to 300 300; setTextMatrix replaces the text
            // matrix rather than combining with it.
            content.setTextMatrix(Matrix.getRotateInstance(Math.PI / 2, 300, 300));
            content.showText("Up");
            content.endText();
        }
        return bytes(pd);
    }
}
