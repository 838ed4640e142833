package com.obbetra.expa;

import com.obbetra.Stream;

import java.util.Date;

/**
 * The Document class represents (opens, handles) an instance of a PDF document.
 * Note: Many of the Document class functions operate on the "current page" which is managed by the Document class.
 * The object does not maintain individual page numbers for all of its objects - e.g. if you set the current page to be
 * 3 and retrieve the page infos - and then you set the current page to be 7 and retrieve page infos as well,
 * the document class keeps track of the current page number for all objects.
 */
public class Document extends ExpaInitialize {
    /**
     * Creates a Document instance;
     * this does not need to be called directly as "open" does this for you.
     */
    public Document() {
        // Every constructor reaches this one through this(), so the native object always exists
        // before open, openMem or openStream is called. The boolean result of createObject is not
        // checked.
        createObject();
        // Object fields already start as null. These writes run after createObject, so they also
        // clear anything native code stored in these fields during that call.
        _page = null;
        _font = null;
        _image = null;
        _colorSpace = null;
        _outlineItem = null;
    }

    /**
     * Creates a Document instance and open the passed file name.
     *
     * @see open(String, String)
     */
    public Document(String sPDFFileName, String sPWD) {
        // this() must come first, so the native object is created before the file is opened. The
        // boolean from open is not kept: a failed open does not throw and shows only through later
        // calls such as getLastError.
        this();
        open(sPDFFileName, sPWD);
    }

    /**
     * Creates a Document instance and open the passed memory buffer.
     *
     * @see openMem(byte[], String)
     */
    public Document(byte[] buffer, String sPWD) {
        // Same order as the file-name constructor: create the native object, then open the buffer.
        // A failed openMem does not throw here.
        this();
        openMem(buffer, sPWD);
    }

    /**
     * Creates a Document instance and opens the passed stream.
     *
     * @see openStream(Stream, String)
     */
    public Document(Stream stream, String sPWD) {
        // Same order for a Stream: create the native object, then read from the stream. A failed
        // openStream does not throw here.
        this();
        openStream(stream, sPWD);
    }

    /**
     * Called only from the no-argument constructor, which every other constructor reaches through
     * this().
     */
    private native boolean createObject();

    /**
     * Closes the document and releases all its resources.
     * Usually called only once - and the object is not reusable afterwards.
     * (must be re-instantiated when reusing it again, i.e. opening a second file).
     */
    public native void destroyObject();

    /**
     * Opens a PDF document given by sPDFFileName and sPDFFileName and sPWD must not be null.
     * If the PDF document is successfully loaded the current page is set to be the first page of the document.
     *
     * @param sPDFFileName
     *            file name of the PDF document to be loaded
     * @param sPWD
     *            owner password or user password
     * @return true: if the PDF document was loaded successfully, false otherwise
     */
    public native boolean open(String sPDFFileName, String sPWD);

    /**
     * Works just like the open function. Additionally this one allows you to pass the PDF document as a memory buffer.
     *
     * @param buffer
     *            PDF document memory buffer
     * @param sPWD
     *            owner password or user password
     * @return true: if the PDF document was loaded successfully, false otherwise
     * @see open
     */
    public native boolean openMem(byte[] buffer, String sPWD);

    /**
     * Opens a document from a Stream
     *
     * @param stream
     *         The stream coontaining the document
     * @param sPWD
     *            Owner password or user password
     * @return True if the PDF was successfully opened, false otherwise
     * @see open
     */
    public native boolean openStream(Stream stream, String sPWD);

    /**
     * Closes the document and releases all its resources. The object can be reused after calling this function.
     */
    public native void close();

    /**
     * Retrieves the last error (if any) that occurred. The numeric code retrieved by this function can either be zero
     * or one of the error codes defined in erroko.h
     *
     * @return error code
     */
    public native int getLastError();

    /**
     * Determines whether the document is encrypted or not. Analyzes the encryption dictionary.
     *
     * @return true if the document is encrypted, false otherwise
     */
    public native boolean isEncrypted();

    /**
     * Determines whether the document is optimized for page-by-page web browsing downloads or not.
     *
     * @return true if the document is linearized, false otherwise
     */
    public native boolean isLinearized();

    /**
     * Retrieves the revision number of the PDF specification. If it returns major = 1 and minor = 3 then the document
     * conforms to PDF revision 1.3
     *
     * @return PDF file version
     */
    public native int getMajorVersion();

    /**
     * Retrieves the revision number of the PDF specification. If it returns major = 1 and minor = 3 then the document
     * conforms to PDF revision 1.3.
     *
     * @return PDF file version
     */
    public native int getMinorVersion();

    /**
     * Retrieves the title - document information stored in the document info-dictionary of the PDF document - as a null
     * terminated 8-bit string.
     *
     * @return title
     */
    public native String getTitle();

    /**
     * Retrieves the author - document information stored in the document info-dictionary of the PDF document - as a
     * null terminated 8-bit string.
     *
     * @return author
     */
    public native String getAuthor();

    /**
     * Retrieves the creator - document information stored in the document info-dictionary of the PDF document - as a
     * null terminated 8-bit string.
     *
     * @return creator
     */
    public native String getCreator();

    /**
     * Retrieves the producer - document information stored in the document info-dictionary of the PDF document - as a
     * null terminated 8-bit string.
     *
     * @return producer
     */
    public native String getProducer();

    /**
     * Retrieves the subject - document information stored in the document info-dictionary of the PDF document - as a
     * null terminated 8-bit string.
     *
     * @return subject
     */
    public native String getSubject();

    /**
     * Retrieves the keywords - document information stored in the document info-dictionary of the PDF document - as a
     * null terminated 8-bit string.
     *
     * @return keywords
     */
    public native String getKeywords();

    /**
     * Retrieves the modification date - document information stored in the document info-dictionary of the PDF document.
     * Example of a date display format: D:27.10.1996 (GMT)
     *
     * @return modification date
     */
    public native Date getModDate();

    /**
     * Retrieves the creation date - document information stored in the document info-dictionary of the PDF document.
     * Example of a date display format: D:27.10.1996 (GMT)
     *
     * @return creation date
     */
    public native Date getCreationDate();

    /**
     * Retrieves a generic info entry of the document info dictionary
     *
     * @param sKey
     *            The key of the info entry. Must not be null.
     * @return The corresponding value, if it was found, otherwise the empty string.
     */
    public native String getInfoEntry(String sKey);

    /**
     * Retrieves the number of pages of the document.
     *
     * @return number of pages of document
     */
    public native int getPageCount();

    /**
     * Sets the given page as the current page (beginning with 0).
     * If iPageNo is out of range the first page will be set as current the page.
     *
     * @param pageNo
     *            page number in the range 0..(PageCount - 1)
     * @return true if a page has been set; false otherwise
     */
    public native boolean setPageNo(int pageNo);

    /**
     * Retrieves the page number of the current page (beginning with 0).
     *
     * @return page number of current page (range: 0..(PageCount - 1))
     */
    public native int getPageNo();

    /**
     * Call this function to create the page Object (Page.) for the current page (in the document).
     *
     * @return page Object (Page.)
     */
    public native Page getPage();

    /**
     * Returns the first font from the document resources for the current page.
     *
     * @return The first font resource of the current page.
     */
    public native Font getFirstFontResource();

    /**
     * Returns the next font from the document resources for the current page.
     *
     * @return The next font resource of the current page.
     */
    public native Font getNextFontResource();

    /**
     * Returns the first image from the document resources for the current page.
     *
     * @return The first image resource of the current page.
     * @see getNextImageResource()
     */
    public native Image getFirstImageResource();

    /**
     * Returns the next image from the document resources for the current page.
     *
     * @return The next image resource of the current page.
     * @see getFirstImageResource()
     */
    public native Image getNextImageResource();

    /**
     * Returns the first color space from the document resources for the current page.
     *
     * @return The first color space resource of the current page.
     */
    public native ColorSpace getFirstColorSpaceResource();

    /**
     * Returns the next color space from the document resources for the current page.
     *
     * @return The next color space resource of the current page.
     */
    public native ColorSpace getNextColorSpaceResource();

    /**
     * Accesses the document's outline (bookmarks) tree data structure and returns the first child item of the outline
     * tree.
     *
     * @return The first item of the outline tree.
     */
    public native OutlineItem getFirstOutlineItem();

    /**
     * Returns the next outline item of the document's outline (bookmarks) tree data structure. Uses the outline tree
     * data structure which can be optained by "getFirstOutlineItem".
     *
     * @param iCurrentLevel
     *            A reference to the current level of the outline tree. Must be initialized with 0 for the first call.
     * @param bFirst
     *            A bool value that signalizes whether this is the first call (bFirst must be true) or not (bFirst must
     *            be false)
     * @return The next outline item, or null if there is none.
     */
    public native OutlineItem getNextOutlineItem(int iCurrentLevel, boolean bFirst);

    /**
     * Return the current level of the outline tree.
     *
     * @return The current level.
     */
    public native int getCurrentOutlineLevel();

    /**
     * Accesses information of a named destination.
     * @param  dest the destination
     * @return      the destination if found, otherwise null
     */
    public native Destination getDestination(String dest);

    /**
     * Accesses the optional label of a page in the document.
     *
     * @param iPage
     *            The index of the page.
     * @return The optional label of the page in the document, or null if there is no label for the specified page.
     */
    public native String getPageLabel(int iPage);

    /**
     * None of these object fields is read by Java code in this class. Any native use goes by name
     * and type, so keep both.
     */
    private Object _page;
    private Object _font;
    private Object _image;
    private Object _colorSpace;
    private Object _outlineItem;
    private Object _destination;
    /**
     * No Java statement here assigns the handle, so it is 0 until createObject or another native
     * call sets it.
     */
    protected long _handle;

    /**
     * Runs destroyObject when the garbage collector finalizes the object. The JVM gives no
     * guarantee when or whether that happens, so callers who need the file released at a known
     * point call close or destroyObject themselves. Anything thrown here is ignored by the
     * finalizer.
     */
    protected void finalize() throws java.lang.Throwable {
        destroyObject();
    }
}
