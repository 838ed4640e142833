package com.obbetra.expa;

/**
 * The class AlternateImage represents an alternative for an image.
 */
public class AlternateImage extends ExpaInitialize {
    /**
     * The image of the alternate.
     */
    public native Image getImage();

    /**
     * Determines whether this alternate image is suitable for printing.
     * @return true if the image shall be printed instead of the primary image; otherwise, false.
     */
    public native boolean getDefaultForPrinting();

    /**
     * No Java code in this class reads or writes this field, so only native code can use it. Keep
     * its name and type unchanged.
     */
    private Object _image;
    /**
     * No Java statement here assigns the handle, so it stays 0 until native code sets it.
     */
    protected long _handle;
}
