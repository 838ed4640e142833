package com.obbetra.expa;

/**
 * The class OutlineItem represents outline items in the bookmark tree of a document.
 */
public class OutlineItem extends ExpaInitialize {
    /**
     * Retrieves title of outline item.
     *
     * @return title of outline item as a null terminated 8-bit string.
     */
    public native String getTitle();

    /**
     * Returns the count of the outline item.
     * A positive value says how many of the outline items sub items will shown in a viewer
     */
    public native int getCount();

    /**
     * Returns the destination of the outline item.
     */
    public native Destination getDest();

    /**
     * No Java statement here assigns the handle, so it is 0 until native code sets it.
     */
    protected long _handle;
    /**
     * Never read or written by Java code in this class. Keep its name and type for native access.
     */
    private Object _destination;
}
