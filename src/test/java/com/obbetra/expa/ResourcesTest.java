/*
 * Reads the fonts, colour spaces and images that Fixtures.resources puts on its one page. It also
 * checks storing images as TIFF to a file, to memory and to a Stream, orientation changes, refused
 * compressions and conversion to RGB. Each resource list is walked with a first call and then next
 * calls until null. The images helper checks that the image list holds exactly two entries before
 * a test uses them.
 */
package com.obbetra.expa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obbetra.NativeLibrary.COMPRESSION;
import com.obbetra.NativeLibrary.FONTTYPE;
import com.obbetra.Stream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourcesTest {
    static byte[] pdf;

    @TempDir
    Path dir;

    @BeforeAll
    static void makeFixture() throws Exception {
        pdf = Fixtures.resources();
    }

    @Test
    void fonts() {
        Document doc = new Document(pdf, "");
        Font helvetica = doc.getFirstFontResource();
        Font embedded = doc.getNextFontResource();
        // Exactly two fonts, in the order the content stream uses them.
        assertNull(doc.getNextFontResource());
        assertEquals("Type1", helvetica.getType());
        assertEquals("Helvetica", helvetica.getBaseName());
        assertEquals("WinAnsiEncoding", helvetica.getEncoding(0));
        // The standard Helvetica is not embedded: file type 0, no font file and an ascent of 0.
        assertEquals(0, helvetica.getFontFileType());
        assertNull(helvetica.getFontFile());
        assertEquals(0, helvetica.getAscent());

        assertEquals("Type0", embedded.getType());
        // PDFBox embeds a subset, so the base name carries a tag before the plus sign.
        assertTrue(embedded.getBaseName().endsWith("+LiberationSans"));
        assertEquals("Identity-H", embedded.getEncoding(0));
        // Widths are indexed by glyph id: 667 for glyph 36. Glyph 1 is absent from /W and falls
        // back to the default width 1000.
        assertEquals(667, embedded.getWidths()[36]); // "A", glyph 36
        assertEquals(1000, embedded.getWidths()[1]); // a gap: /DW
        assertEquals(FONTTYPE.eFontTrueType, embedded.getFontFileType());
        assertTrue(embedded.getFontFile().length > 1000);
        assertTrue(embedded.getAscent() > 0);
        assertTrue(embedded.getDescent() < 0);
        assertEquals(4, embedded.getBBox().length);
    }

    @Test
    void colorSpaces() {
        Document doc = new Document(pdf, "");
        ColorSpace indexed = doc.getFirstColorSpaceResource();
        ColorSpace separation = doc.getNextColorSpaceResource();
        assertNull(doc.getNextColorSpaceResource());
        assertEquals("Indexed", indexed.getName());
        assertEquals("DeviceRGB", indexed.getBaseColorSpace().getName());
        // Hival 1 means two entries, and the lookup holds them as red then blue triples.
        assertEquals(1, indexed.getHighIndex());
        assertArrayEquals(new byte[] { (byte) 255, 0, 0, 0, 0, (byte) 255 }, indexed.getLookup());
        assertTrue(indexed.isColor());
        // Colorant names run over the base RGB: index 2 is Blue, and 3 is past the last.
        assertEquals("Blue", indexed.getColorantName(2));
        assertNull(indexed.getColorantName(3));
        assertEquals("Separation", separation.getName());
        assertFalse(separation.isIndexed());
        // A Separation reports no base colour space and high index 0; its one colorant is the name
        // given in its array.
        assertNull(separation.getBaseColorSpace());
        assertEquals(0, separation.getHighIndex());
        assertEquals("Spot", separation.getColorantName(0));
    }

    /** The RGB image and the 1-bit image. */
    static Image[] images(Document doc) {
        Image[] images = { doc.getFirstImageResource(), doc.getNextImageResource() };
        // Fails the calling test unless there are exactly two images.
        assertNull(doc.getNextImageResource());
        return images;
    }

    @Test
    void images() {
        Image[] images = images(new Document(pdf, ""));
        Image rgb = images[0];
        assertEquals(3, rgb.getHeight());
        assertEquals(8, rgb.getBitsPerComponent());
        assertEquals("DeviceRGB", rgb.getColorSpace().getName());
        assertTrue(rgb.isColor());
        assertFalse(rgb.isBitonal());
        // The first two pixels as 8-bit RGB: the red top-left pixel, then blue.
        assertArrayEquals(new byte[] { (byte) 255, 0, 0, 0, 0, (byte) 255 }, java.util.Arrays.copyOf(rgb.getSamples(), 6));
        byte[] smask = rgb.getSMask();
        // One alpha byte per pixel, 4 x 3 = 12; the last one is the half-transparent pixel at (3,
        // 2).
        assertEquals(12, smask.length);
        assertEquals((byte) 0x80, smask[11]);
        assertNull(rgb.getMask());
        assertNull(rgb.getAlternates());
        Image oneBit = images[1];
        assertEquals(1, oneBit.getBitsPerComponent());
        assertTrue(oneBit.isBitonal());
        assertTrue(oneBit.isMonochrome());
        // Two rows of 16 pixels pack into two bytes each: 0x00 for the black left half, 0xFF for
        // the white right half.
        assertArrayEquals(new byte[] { 0, (byte) 0xFF, 0, (byte) 0xFF }, oneBit.getSamples());
        AlternateImageArray alternates = oneBit.getAlternates();
        assertEquals(1, alternates.getCount());
        assertTrue(alternates.getElement(0).getDefaultForPrinting());
        assertEquals(2, alternates.getElement(0).getImage().getWidth());
        // An index past the single alternate gives null.
        assertNull(alternates.getElement(1));
    }

    @Test
    void imagesStoredAsTiff() throws Exception {
        Image[] images = images(new Document(pdf, ""));
        Image rgb = images[0];
        Path file = dir.resolve("rgb.tif");
        assertTrue(rgb.store(file.toString(), COMPRESSION.eComprLZW));
        BufferedImage stored = ImageIO.read(file.toFile());
        // Reading the file back with ImageIO checks that the width and pixel colours survive LZW.
        assertEquals(4, stored.getWidth());
        assertEquals(0xFF0000, stored.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0x0000FF, stored.getRGB(1, 0) & 0xFFFFFF);

        // RightTop turns the 4 x 3 image into 3 x 4 and moves the red top-left pixel to (2, 0); 9
        // is not an orientation, so it is refused.
        assertTrue(rgb.changeOrientation(ExpaInitialize.ORIENTATION.eOrientationRightTop));
        assertFalse(rgb.changeOrientation(9));
        assertTrue(rgb.storeInMemory("rgb.tif", COMPRESSION.eComprDefault));
        BufferedImage turned = ImageIO.read(new ByteArrayInputStream(rgb.getImage()));
        assertEquals(3, turned.getWidth());
        assertEquals(4, turned.getHeight());
        assertEquals(0xFF0000, turned.getRGB(2, 0) & 0xFFFFFF);

        Image oneBit = images[1];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stream wraps the byte sink so that the Group 4 TIFF is written into it.
        assertTrue(oneBit.storeToStream(new Stream(out), "one-bit.tif", COMPRESSION.eComprGroup4));
        BufferedImage fax = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(16, fax.getWidth());
        // In row 1, x 0 lies in the black half and x 8 is the first white pixel.
        assertEquals(0x000000, fax.getRGB(0, 1) & 0xFFFFFF);
        assertEquals(0xFFFFFF, fax.getRGB(8, 1) & 0xFFFFFF);
    }

    @Test
    void unusableCompressionsAreRefused() {
        Image[] images = images(new Document(pdf, ""));
        // Group 4 is bilevel, so the RGB image is refused and no stored bytes remain. JBIG2 is
        // refused for the 1-bit image too.
        assertFalse(images[0].storeInMemory("rgb.tif", COMPRESSION.eComprGroup4));
        assertNull(images[0].getImage());
        assertFalse(images[1].storeInMemory("one-bit.tif", COMPRESSION.eComprJBIG2));
    }

    @Test
    void convertedImageIsRgb() {
        Image oneBit = images(new Document(pdf, ""))[1];
        assertTrue(oneBit.convertToRGB());
        assertEquals(8, oneBit.getBitsPerComponent());
        // After conversion each of the 16 x 2 pixels has three 8-bit samples: 96 bytes.
        assertEquals(16 * 2 * 3, oneBit.getSamples().length);
        ExpaInitialize.TransformMatrix matrix = new ExpaInitialize.TransformMatrix();
        matrix.XScaling = 8;
        // 16 pixels across a width of 8 is 2 pixels per unit, and 2 x 72 = 144 per inch.
        assertEquals(144, oneBit.getResolution(matrix));
    }
}
