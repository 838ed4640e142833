package com.obbetra.expa;

/**
 * The class Page represents a single page of a document.
 */
public class Page extends ExpaInitialize {
    /**
     * Returns the document the page belongs to.
     */
    public native Document getDocument();

    /**
     * An array of four numbers in default user space units that describes the boundaries of the physical medium
     * on which the page is to be displayed or printed.
     */
    public native Rectangle getMediaBox();

    /**
     * An array of four numbers in default user space units that describes the rectangle, centered on the page, to which
     * the page's contents are to be clipped (cropped) when displayed.
     */
    public native Rectangle getCropBox();

    /**
     * An array of four numbers in default user space units that describes the effective area of a page's meaningful
     * content (including potential white space).
     */
    public native Rectangle getBleedBox();

    /**
     * An array of four numbers in default user space units that describes the intended dimensions of the finished page
     * after trimming.
     */
    public native Rectangle getTrimBox();

    /**
     * An array of four numbers in default user space units that describes the extent of the page's meaningful content
     * (including potential white space) as intended by the page's creator.
     */
    public native Rectangle getArtBox();

    /**
     * Returns the rotation of the page.
     */
    public native int getRotate();

    /**
     * Returns the "Content" object of this page.
     */
    public native Content getContent();

    /**
     * Returns the first annotation on the page.
     */
    public native Annotation getFirstAnnotation();

    /**
     * Returns the next annotation of this page.
     */
    public native Annotation getNextAnnotation();

    /**
     * Gets the names of the device colorants that used on this page.
     */
    public native String getDeviceColorant();

    /**
     * None of these four object fields is read or written by Java code in this class. Native code
     * can reach them only by name and type, so keep both unchanged.
     */
    private Object _document;
    private Object _content;
    private Object _annotation;
    private Object _page;
    /**
     * No Java statement in this class assigns the handle, so it stays 0 until native code stores a
     * value.
     */
    protected long _handle;
}
