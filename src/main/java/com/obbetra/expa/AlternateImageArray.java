package com.obbetra.expa;

/**
 * The class AlternateImageArray represents an array of alternates for an image.
 */
public class AlternateImageArray extends ExpaInitialize {
    /**
     * Returns one element (alternate image) of the array.
     * This function is intended to be used to iterate over all images of the array.
     *
     * @param iIndex
     *            the 0 based index of the element in the array.
     *
     * @return the resulting alternate image or null if an error occurred.
     */
    public native AlternateImage getElement(int iIndex);

    /**
     * Returns the number of elements in the array. This number can be used to iterate over all elements of the array.
     * @return the number of elements in the array.
     */
    public native int getCount();

    /**
     * No Java code in this class reads or writes this field. Native code can reach a field only by
     * its name and type, so keep both unchanged.
     */
    private Object _alternateImage;
    /**
     * Never assigned from Java, so a new instance holds 0 until native code stores a value here.
     */
    protected long _handle;

}
