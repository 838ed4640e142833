/*
 * Checks what a Document built by Fixtures.navigation reports: info entries and version, page
 * labels and the current-page cursor, page boxes and rotation. It also covers the first page's
 * annotations, a depth-first outline walk and a named destination. Each test opens its own
 * Document from the bytes made once before all tests, so cursor state set in one test never
 * reaches another.
 */
package com.obbetra.expa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NavigationTest {
    static byte[] pdf;

    @BeforeAll
    static void makeFixture() throws Exception {
        pdf = Fixtures.navigation();
    }

    @Test
    void documentProperties() {
        Document doc = new Document(pdf, "");
        assertEquals("Fixture", doc.getTitle());
        assertEquals("Tester", doc.getAuthor());
        // Standard entries the fixture never set give null, while getInfoEntry gives an empty
        // string for a missing custom key.
        assertNull(doc.getKeywords());
        assertEquals(Fixtures.DATE.getTime(), doc.getCreationDate());
        assertNull(doc.getModDate());
        assertEquals("QA", doc.getInfoEntry("Department"));
        assertEquals("", doc.getInfoEntry("Missing"));
        // Version 1.7 splits into major 1 and minor 7.
        assertEquals(1, doc.getMajorVersion());
        assertEquals(7, doc.getMinorVersion());
        assertFalse(doc.isEncrypted());
        assertFalse(doc.isLinearized());
    }

    @Test
    void pagesAndLabels() throws Exception {
        Document doc = new Document(pdf, "");
        assertEquals(3, doc.getPageCount());
        assertEquals("ii", doc.getPageLabel(1));
        assertEquals("A-1", doc.getPageLabel(2));
        // Page numbers are zero-based, and 3 is past the last page, so there is no label.
        assertNull(doc.getPageLabel(3));
        assertTrue(doc.setPageNo(2));
        assertEquals(2, doc.getPageNo());
        // A failed setPageNo does not keep the previous page 2; it leaves the cursor at 0.
        assertFalse(doc.setPageNo(3));
        assertEquals(0, doc.getPageNo());
        // A document without page labels gives null even for page 0.
        assertNull(new Document(Fixtures.bytes(Fixtures.pages(1)), "").getPageLabel(0));
    }

    @Test
    void pageBoxesAndRotation() {
        Document doc = new Document(pdf, "");
        doc.setPageNo(2);
        Page page = doc.getPage();
        assertSame(doc, page.getDocument());
        assertEquals(90, page.getRotate());
        // 612 is the width of the default page's media box.
        assertEquals(612, page.getMediaBox().right);
        ExpaInitialize.Rectangle crop = page.getCropBox();
        assertArrayEquals(new float[] { 10, 20, 310, 420 }, new float[] { crop.left, crop.bottom, crop.right, crop.top });
        // Trim, bleed and art boxes are not set, so they give the crop box values.
        assertEquals(310, page.getTrimBox().right);
        assertEquals(20, page.getBleedBox().bottom);
        assertEquals(420, page.getArtBox().top);
    }

    @Test
    void annotations() {
        Page page = new Document(pdf, "").getPage();
        Annotation link = page.getFirstAnnotation();
        assertEquals("Link", link.getSubtype());
        assertEquals("https://example.org/", link.getURI());
        assertFalse(link.isMarkup());
        // The link has no /C entry, which getColor reports as -1.
        assertEquals(-1, link.getColor());
        assertEquals(700, link.getRect().bottom);
        Annotation note = page.getNextAnnotation();
        assertEquals("Text", note.getSubtype());
        assertTrue(note.isMarkup());
        assertEquals("A note", note.getContents());
        assertEquals("Reviewer", note.getTextLabel());
        assertEquals("Check", note.getSubj());
        // /C 1 0 0 packed as 0xRRGGBB.
        assertEquals(0xFF0000, note.getColor());
        assertEquals(Fixtures.DATE.getTime(), note.getDate());
        assertNull(note.getURI());
        Annotation polygon = page.getNextAnnotation();
        // The vertices come back as the flat x y list the fixture wrote.
        assertArrayEquals(new float[] { 10, 10, 90, 10, 50, 90 }, polygon.getVertices());
        assertNull(page.getNextAnnotation());
    }

    @Test
    void outlineWalkedDepthFirst() throws Exception {
        Document doc = new Document(pdf, "");
        OutlineItem chapter = doc.getFirstOutlineItem();
        assertEquals("Chapter 1", chapter.getTitle());
        // The open chapter counts its one child.
        assertEquals(1, chapter.getCount());
        assertEquals("FitH", chapter.getDest().getType());
        assertEquals(792, chapter.getDest().getTop());
        // With these arguments the walk goes into the child first, then back to the top level for
        // the appendix.
        OutlineItem section = doc.getNextOutlineItem(0, false);
        assertEquals("Section 1.1", section.getTitle());
        assertEquals(1, doc.getCurrentOutlineLevel());
        // The child's named destination "intro" resolves to its page, index 1.
        assertEquals(1, section.getDest().getPageNo());
        OutlineItem appendix = doc.getNextOutlineItem(1, false);
        assertEquals("Appendix", appendix.getTitle());
        assertEquals(0, doc.getCurrentOutlineLevel());
        assertNull(appendix.getDest());
        // After the last item the walk gives null; passing true starts it again at the first item.
        assertNull(doc.getNextOutlineItem(0, false));
        assertEquals("Chapter 1", doc.getNextOutlineItem(0, true).getTitle());
        assertNull(new Document(Fixtures.bytes(Fixtures.pages(1)), "").getFirstOutlineItem());
    }

    @Test
    void namedDestination() {
        Document doc = new Document(pdf, "");
        Destination intro = doc.getDestination("intro");
        assertEquals("XYZ", intro.getType());
        assertEquals(1, intro.getPageNo());
        assertEquals(72, intro.getLeft());
        assertEquals(700, intro.getTop());
        assertEquals(2, intro.getZoom());
        // An XYZ destination has no bottom, which reads as 0.
        assertEquals(0, intro.getBottom());
        // Unknown names give null.
        assertNull(doc.getDestination("unknown"));
    }
}
