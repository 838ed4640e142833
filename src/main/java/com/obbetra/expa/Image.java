package com.obbetra.expa;

import com.obbetra.Stream;

/**
 * The class Image represents an image.
 */
public class Image extends ExpaInitialize {
    /**
     * The image width.
     */
    public native int getWidth();

    /**
     * The image height.
     */
    public native int getHeight();

    /**
     * The image's bits per color component.
     */
    public native int getBitsPerComponent();

    /**
     * The sampling information byte array [in].
     * The byte array has the information if the sample flag is set in ExpA, else it is null.
     */
    public native byte[] getSamples();

    /**
     * The image's stencil color mask.
     * The byte array has the information if the stencil color mask flag is set in ExpA, else it is null.
     */
    public native byte[] getMask();

    /**
     * The image's SMask. The byte array has the information if the SMask flag is set in ExpA, else it is null.
     */
    public native byte[] getSMask();

    /**
     * The image's color space.
     */
    public native ColorSpace getColorSpace();

    /**
     * Determines the effective X-resolution of the image in the current context.
     *
     * @param matrix
     * @return resolution x direction
     */
    public native float getResolution(TransformMatrix matrix);

    /**
     * Convert the image to RGB.
     * If the images color model is not RGB the image will be converted to RGB.
     * @return true if the image is converted to RGB.
     *
     */
    public native boolean convertToRGB();

    /**
     * Change the orientation of image data while converting to tiff data.
     *
     * @param orientation
     *            one of the values defined in ORIENTATION
     */
    public native boolean changeOrientation(int orientation);

    /**
     * Transforms the image into a TIFF image by specifying "tiff" as file type and writes its data to the file specified
     * by fileName. Images with a bits per component value higher than 8 and/or images with color type index and a
     * base color space higher than 8, will be converted to eight bit bit per component resp. to a base color space with
     * 8 bits per component. Default compression is CCITT T6 (G4) fax for monochrome images and flate compression for
     * non monochrome pictures.
     *
     * @param fileName
     *            name of the TIFF file.
     * @param tiffCompressionId
     *            the id of the TIFF compression.
     */
    public native boolean store(String fileName, int tiffCompressionId);

    /**
     * @see #store(String, int)
     */
    public boolean store(String fileName) {
        // Same as store(fileName, 0). Per the store contract, images with more than 8 bits per
        // component are still reduced to 8 bits, whatever compression id is passed.
        return store(fileName, 0);
    }

    /**
     * Transforms the image to a tiff memory buffer and you can access this memory block with "getImage".
     *
     * @param fileName
     *            this can be an arbitrary file name.
     * @param compressionId
     *            the id of the TIFF compression.
     */
    public native boolean storeInMemory(String fileName, int compressionId);

    /**
     * Transforms the image to a tiff and stores it in the passed Stream.
     *
     * @param fileName
     *            this can be an arbitrary file name.
     * @param compressionId
     *            the id of the TIFF compression.
     */
    public native boolean storeToStream(Stream stream, String fileName, int compressionId);

    /**
     * Returns the memory buffer, if image has been stored in memory as a byte array.
     *
     * @return the memory buffer or null
     */
    public native byte[] getImage();

    /**
     * Returns the alternate images array of this image.
     *
     * @return the alternate images array or null.
     */
    public native AlternateImageArray getAlternates();

    /**
     * Returns if the image has a gray images color model and has one component only.
     */
    public native boolean isBitonal();

    /**
     * Returns if the image has not gray images color model.
     */
    public native boolean isColor();

    /**
     * Returns if the image has a gray images color model.
     */
    public native boolean isMonochrome();

    /**
     * No Java code in this class reads or writes this field or _alternateImageArray. Any native
     * use goes by name and type, so keep both.
     */
    private Object _colorSpace;
    private Object _alternateImageArray;
    /**
     * Never assigned from Java, so it is 0 until native code sets it.
     */
    protected long _handle;
}
