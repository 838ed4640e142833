package com.obbetra.expa;

/**
 * The class Text represents a text item on a page.
 */
public class Text extends ExpaInitialize {
    /**
     * Return the length of the sequence of character codes contained in the text item.
     */
    public native int getStringLength();

    /**
     * Return text in unicode format.
     * getUnicodeString always creates unicode in UTF-16 format (Microsoft Windows uses the UTF-16 character set).
     */
    public native String getUnicodeString();

    /**
     * Returns an array containing the x position of each character in device space.
     */
    public native float[] getXPos();

    /**
     * Returns an array containing the y position of each character in device space.
     */
    public native float[] getYPos();

    /**
     * Returns the font size of the text item.
     */
    public native float getFontSize();

    /**
     * Returns the text's horizontal width (space occupied on a page) in device space.
     */
    public native float getWidth();

    /**
     * Returns the text's rotation angle relative to the page's x-axis in degrees (1/1000 degree).
     * @return text's rotation angle in degrees
     */
    public native float getRotation();

    /**
     * Returns the text's bounding box in device space.
     */
    public native float[] getBoundingBox();

    /**
     * Returns the text matrix, which controls the placement of glyphs within the text item's base-coordinate system.
     */
    public native TransformMatrix getTextMatrix();

    /**
     * No Java statement in this class assigns the handle, so it holds 0 until native code sets it.
     * Native code can reach a field only by its name and signature, so keep the name and the long
     * type.
     */
    protected long _handle;
}
