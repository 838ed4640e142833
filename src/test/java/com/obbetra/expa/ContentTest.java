/*
 * Reads the one page built by Fixtures.content through a Content object. It checks the order of
 * the page's objects, the text, path and image values they yield, and how reset, setBreakWords and
 * resetContent change later calls. Each test makes its own Content from the shared PDF bytes, so
 * cursor state moved in one test never reaches another.
 */
package com.obbetra.expa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obbetra.expa.ExpaInitialize.CONTENTOBJECT;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContentTest {
    static byte[] pdf;

    @BeforeAll
    static void makeFixture() throws Exception {
        // Built once for the class; each test opens a fresh Document from these bytes.
        pdf = Fixtures.content();
    }

    static Content content() {
        return new Document(pdf, "").getPage().getContent();
    }

    @Test
    void objectsInOrder() {
        Content content = content();
        // The sequence follows the fixture's operators: q, the rectangle and the line, Q, two text
        // runs, the image in its own save and restore from drawImage, the rotated text, then
        // eNone.
        int[] expected = { CONTENTOBJECT.eSave, CONTENTOBJECT.ePath, CONTENTOBJECT.ePath, CONTENTOBJECT.eRestore,
            CONTENTOBJECT.eText, CONTENTOBJECT.eText, CONTENTOBJECT.eSave, CONTENTOBJECT.eImage, CONTENTOBJECT.eRestore,
            CONTENTOBJECT.eText, CONTENTOBJECT.eNone };
        for (int type : expected) {
            assertEquals(type, content.getNextObject());
        }
        // Past the end the cursor stays at eNone, and the text and graphics state accessors give
        // null.
        assertEquals(CONTENTOBJECT.eNone, content.getNextObject());
        assertNull(content.getText());
        assertNull(content.getGraphicsState());
        // After reset the first object is eSave again, which carries no text; the next is the
        // rectangle path, whose flags are 0.
        content.reset();
        content.getNextObject();
        assertNull(content.getText());
        assertEquals(CONTENTOBJECT.ePath, content.getNextObject());
        assertEquals(0, content.getFlags());
    }

    @Test
    void textItems() {
        Content content = content();
        Text hello = content.getNextText();
        assertEquals("Hello", hello.getUnicodeString());
        assertEquals(5, hello.getStringLength());
        // Each glyph of "Hello" sits on the baseline at y 400, while x starts at 72 and grows
        // along the run.
        assertEquals(72, hello.getXPos()[0], 0.01);
        assertEquals(400, hello.getYPos()[4], 0.01);
        assertTrue(hello.getXPos()[1] > 72);
        assertEquals(12, hello.getFontSize(), 0.01);
        assertEquals(0, hello.getRotation(), 0.01);
        float[] box = hello.getBoundingBox();
        assertEquals(72, box[0], 0.01);
        // The box's right edge is the start x plus the run's width, and the box straddles the
        // baseline.
        assertEquals(72 + hello.getWidth(), box[2], 0.01);
        assertTrue(box[1] < 400 && box[3] > 400);
        assertEquals(72, hello.getTextMatrix().e);
        Text wide = content.getNextText();
        assertEquals("Wide gap", wide.getUnicodeString());
        // Seven glyphs, "Wide" and "gap", though the string has eight characters: the -500 TJ gap
        // comes back as a space. The baseline is 400 - 20 = 380 from newLineAtOffset.
        assertEquals(7, wide.getStringLength());
        assertEquals(380, wide.getYPos()[0], 0.01);
        Text up = content.getNextText();
        assertEquals("Up", up.getUnicodeString());
        // A text matrix rotated by pi / 2 gives 90 degrees and the left-bottom orientation.
        assertEquals(90, up.getRotation(), 0.01);
        assertEquals(ExpaInitialize.ORIENTATION.eOrientationLeftBottom, up.getTextMatrix().iOrientation);
        assertNull(content.getNextText());
    }

    @Test
    void breakWordsStopsTextAtImages() {
        Content content = content();
        // With word breaking on, getNextText returns null for each non-text object in turn, so the
        // caller can ask for the object that stopped it.
        content.setBreakWords(true);
        assertNull(content.getNextText()); // the rectangle
        assertNull(content.getNextText()); // the line
        assertEquals("Hello", content.getNextText().getUnicodeString());
        assertEquals("Wide gap", content.getNextText().getUnicodeString());
        assertNull(content.getNextText());
        // The null above stopped at the image, 4 pixels wide, which getImage now gives.
        assertEquals(4, content.getImage().getWidth());
        assertEquals("Up", content.getNextText().getUnicodeString());
        content.setBreakWords(false);
        // With word breaking off, the third call after reset skips the image and lands on "Up".
        content.reset();
        content.getNextText();
        content.getNextText();
        assertEquals("Up", content.getNextText().getUnicodeString());
    }

    @Test
    void pathsAndTheirGraphicsState() {
        Content content = content();
        // The (10, 20) translation is already applied: the 144 x 72 rectangle at 72 600 becomes 82
        // 620 to 226 692.
        assertEquals("82 620 m 226 620 l 226 692 l 82 692 l h f", content.getNextPath());
        GraphicsState rect = content.getGraphicsState();
        // Pure red fill, which as CMYK reads 0x00FFFF00.
        assertEquals(0xFF0000, rect.getFillColorRGB());
        assertEquals(0x00FFFF00, rect.getFillColorCMYK());
        assertEquals(10, rect.getCTM().XTranslation);
        assertEquals(1, rect.getCTM().XScaling);
        assertEquals("DeviceRGB", rect.getFillColorSpace().getName());
        // Translated the same way, the line from 72 500 to 216 500 becomes 82 520 to 226 520.
        assertEquals("82 520 m 226 520 l S", content.getNextPath());
        GraphicsState line = content.getGraphicsState();
        assertEquals(2, line.getLineWidth());
        assertArrayEquals(new float[] { 3, 1 }, line.getDashArray());
        assertEquals(0, line.getDashPhase());
        assertEquals(0x000000FF, line.getStrokeColorCMYK());
        assertEquals("Normal", line.getBlendMode());
        // No further path remains, and one more object brings the cursor to eNone.
        assertNull(content.getNextPath());
        content.getNextObject();
        assertEquals(CONTENTOBJECT.eNone, content.getNextObject());
        content.reset();
        // Five objects: eSave, two ePath, eRestore, then the "Hello" text. That text follows the
        // Q, so its CTM has no translation.
        for (int i = 0; i < 5; i++) {
            content.getNextObject();
        }
        GraphicsState text = content.getGraphicsState();
        assertEquals("Helvetica", text.getFont().getBaseName());
        assertEquals(12, text.getFontSize());
        assertEquals(0, text.getCTM().XTranslation);
        assertEquals(100, text.getHorizontalScaling());
    }

    @Test
    void pathsAsImages() throws Exception {
        Content content = content();
        // 144 dpi is two pixels per point, so the 144 x 72 rectangle renders as 288 x 144.
        content.setPathImageResolution(144);
        content.setPathImageBGColor(0x00FF00);
        // From here getNextImage yields the two paths as pictures before the real image, as the
        // three calls below expect.
        content.resetContent(true);
        Image rect = content.getNextImage();
        assertEquals(288, rect.getWidth());
        assertEquals(144, rect.getHeight());
        Image line = content.getNextImage();
        assertTrue(line.storeInMemory("line.tif", 0));
        BufferedImage pixels = ImageIO.read(new ByteArrayInputStream(line.getImage()));
        // At two pixels per point the dash [3 1] is 6 pixels on and 2 off: x 2 falls in a dash, x
        // 7 in a gap showing the green background.
        assertNotEquals(0x00FF00, pixels.getRGB(2, 0) & 0xFFFFFF);
        assertEquals(0x00FF00, pixels.getRGB(7, 0) & 0xFFFFFF);
        assertEquals(4, content.getNextImage().getWidth());
        assertTrue(rect.storeInMemory("rect.tif", 0));
        // The centre of the 288 x 144 rendering, (144, 72), lies inside the red fill.
        assertEquals(0xFF0000, ImageIO.read(new ByteArrayInputStream(rect.getImage())).getRGB(144, 72) & 0xFFFFFF);
    }

    @Test
    void deviceColorants() {
        Page page = new Document(pdf, "").getPage();
        assertEquals("Red, Green, Blue, Cyan, Magenta, Yellow, Black, Gray", page.getDeviceColorant());
        // A fresh Content has no current path until an object is read.
        assertNull(new Document(pdf, "").getPage().getContent().getPath());
    }
}
