package com.obbetra.expa;

import java.util.Date;

/**
 * The class Annotation represents a PDF annotation.
 */
public class Annotation extends ExpaInitialize {
    /**
     * The annotation subtype.
     */
    public native String getSubtype();

    /**
     * Returns the bounding box.
     */
    public native Rectangle getRect();

    /**
     * Returns the contents.
     */
    public native String getContents();

    /**
     * Returns the name (an 'internal' name that can be used e.g. to access the annotation by name later).
     */
    public native String getName();

    /**
     * Returns the date.
     */
    public native Date getDate();

    /**
     * Returns the annotation flags.
     */
    public native int getFlags();

    /**
     * Returns the color.
     */
    public native int getColor();

    /**
     * Returns the text label.
     */
    public native String getTextLabel();

    /**
     * Determines whether the annotation is a markup annotation.
     */
    public native boolean isMarkup();

    /**
     * Returns the subject.
     */
    public native String getSubj();

    /**
     * Returns the destination.
     */
    public native Destination getDestination();

    /**
     * Returns the Uniform Resource Identifier.
     */
    public native String getURI();

    /**
     * Returns the vertices of a polygon.
     */
    public native float[] getVertices();

    /**
     * No Java statement in this class assigns the handle, so it holds 0 until native code sets it.
     * Native code can reach a field only by name and signature, so keep the name and the long
     * type.
     */
    protected long _handle;
}
