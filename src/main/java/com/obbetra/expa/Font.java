package com.obbetra.expa;

/**
 * The class Font represents a simple or composite document font.
 */
public class Font extends ExpaInitialize {
    /**
     * Returns the type of the font object as defined in EPACL.h .
     */
    public native String getType();

    /**
     * Returns the base name of the font.
     */
    public native String getBaseName();

    /**
     * An array of widths.
     * Each array entry contains the width of the corresponding CID.
     */
    public native float[] getWidths();

    /**
     * Returns the encoding of the font object.
     */
    public native String getEncoding(int iAs);

    /**
     * Returns an value showing distinctive characteristics of the font object as defined in EPACL.h .
     */
    public native int getFlags();

    /**
     * An array of four numbers specifying the left, bottom, right, and top edges of a bounding box for the font object.
     */
    public native float[] getBBox();

    /**
     * The angle between the vertical and the glyph orientation in degrees.
     */
    public native float getItalicAngle();

    /**
     * The maximum height above the baseline reached by any character of the font object , the value is positive.
     */
    public native float getAscent();

    /**
     * The maximum depth below the baseline reached by any character of the font object. The value is negative.
     */
    public native float getDescent();

    /**
     * Returns the cap height of the font.
     */
    public native float getCapHeight();

    /**
     * The average stem width measured vertically, or zero if it is not known.
     */
    public native float getStemV();

    /**
     * The average stem width measured horizontally, or zero if it is not known.
     */
    public native float getStemH();

    /**
     * The average weighted width of the glyphs of the font
     */
    public native float getAvgWidth();

    /**
     * The maximum width of any glyph in the font, or zero if it is not known.
     */
    public native float getMaxWidth();

    /**
     * The width to use for character codes whose widths are not specified if the font is not included in the PDF
     * document.
     */
    public native float getMissingWidth();

    /**
     * String containing a comma-separated list of glyph names supported by the font subset, or null if the font does not
     * have a CharSet property.
     */
    public native String getCharSet();

    /**
     * Returns the type of embedded font file.
     *
     * @return the type of the embedded font file.
     */
    public native int getFontFileType();

    /**
     * Returns the embedded font file as byte array.
     *
     * @return the embedded font file.
     */
    public native byte[] getFontFile();

    /**
     * Returns the leading value of the font.
     *
     * @return the spacing between baselines of consecutive lines of text.
     */
    public native float getLeading();

    /**
     * Returns the x-height of the font.
     *
     * @return the typical height of lowercase letters; 0 if the value is not specified. This value is not used by a
     *         printer, but it is useful if the font is to be emulated using a substitute font.
     */
    public native float getXHeight();

    /**
     * No Java statement in this class assigns the handle, so a Font made from Java holds 0 until
     * native code stores a value. Native code can find a Java field only by its name and type
     * signature, so renaming this field or changing it from long would cut that link.
     */
    protected long _handle;
}
