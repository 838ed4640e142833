package com.obbetra.expa;

/**
 * The class Destination represents a destination for call to the getDestination or the getDest function.
 */
public class Destination extends ExpaInitialize
{
    /**
     * Returns the type of this destination.
     */
    public native String getType();
    
    /**
     * Returns the page no of the destination.
     */
    public native int getPageNo();
    
    /**
     * Returns the left coordinate of the destination.
     */
    public native float getLeft();
    
    /**
     * Returns the bottom coordinate of the destination.
     */
    public native float getBottom();
    
    /**
     * Returns the right coordinate of the destination.
     */
    public native float getRight();
    
    /**
     * Returns the top coordinate of the destination.
     */
    public native float getTop();
    
    /**
     * Returns the zoom factor of the destination.
     */
    public native float getZoom();
    
    /**
     * No Java statement here assigns the handle, so it stays 0 until native code sets it. Keep its
     * name and long type, since native code can reach it only that way.
     */
    protected long _handle;
}
