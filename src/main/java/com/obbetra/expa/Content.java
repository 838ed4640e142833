package com.obbetra.expa;

/**
 * The class Content represents content items on a page (text, images and paths).
 */
public class Content extends ExpaInitialize
{
    /**
     * No Java code in this class assigns the handle, so it is 0 until native code sets it. Native
     * code can reach this field only by name and type, so keep both.
     */
    protected long _handle;
    /**
     * These three object fields are never read or written from Java. Like the handle, any native
     * use of them depends on their exact names and types.
     */
    private Object _text;
    private Object _image;
    private Object _graphicsState;

    /**
     * Resets the iterator of the contents.
     * @param bConvPaths
     *            if it is true paths are converted into images before the returned by "getNextXXX" functions,
     *            otherwise they are not. If the path conversion is enabled, the conversion settings "PathImageResolution",
     *            "PathImageAntiAliasing" and "PathImageBGColor" are used. The SpaceFactor is used for paths also.
     */
    public native void resetContent(boolean bConvPaths);

    /**
     * @see #resetContent(boolean)
     */
    public void reset(boolean bConvPaths) {
        // Same effect as resetContent. With true, paths come back as images built from the
        // PathImageResolution, PathImageAntiAliasing and PathImageBGColor settings, and the
        // SpaceFactor also applies to paths. Set all of these before resetting.
        resetContent(bConvPaths);
    }

    /**
     * @see #resetContent(boolean)
     */
    public void reset() {
        // Passes false, so paths are not converted to images during the next iteration. Use
        // reset(true) to get paths as images.
        resetContent(false);
    }

    /**
     * Returns the most recent graphics state activted by a content object.
     */
    public native GraphicsState getGraphicsState();

    /**
     * Returns the last activated Text object.
     */
    public native Text getText();

    /**
     * Returns the last activated Image object.
     */
    public native Image getImage();

    /**
     * Returns the last activated unicode string of a path.
     */
    public native String getPath();

    /**
     * Determines whether the content preprocessor shall terminate a sequence of text if an image or
     * a path will be activated during content iteration.
     * Please note that this propery has to be set before the iterator is accessed.
     * @return if it is true, text sequences are terminated by images and paths, otherwise not.
     * @see setBreakWords(bool)
     */
    public native boolean getBreakWords();

    /**
     * Determines whether text sequences shall be separated by images or paths while iterating on the content.
     * If getBreakWords is enabled a sequence of text will be terminated by an image or a path, otherwise not.
     * Please note that this propery has to be set before the iterator is accessed.
     * @param bBreakWords
     *            If it is set to true, the sequence of text items will terminate already on images and path objects,
     *            otherwise it continues with the next text item after an image or a path.
     * @see getBreakwords()
     */
    public native void setBreakWords(boolean bBreakWords);

    /**
     * Determines whether text sequences shall be separated by images or paths while iterating on the content.
     * If getBreakWords is enabled a sequence of text will be terminated by an image or a path, otherwise not.
     * Please note that this propery has to be set before the iterator is accessed.
     * @param bBreakwords
     *            If it  is 0 the sequence of text items will continue with the next text item after an image or a path,
     *            otherwise a image or a path terminates the current text item.
     * @see getBreakwords()
     */
    public void setBreakWords(int bBreakwords) {
        // Any nonzero value counts as true, so 1, 2 and -1 all make images and paths end a text
        // sequence. Only 0 lets text continue past them. Like the boolean form, this must be
        // called before the content iterator is used.
        setBreakWords(bBreakwords != 0);
    }

    /**
     * Returns the next text item of the page content. If "getBreakWords" is enabled a sequence of text will be
     * terminated by an image or a path.
     */
    public native Text getNextText();

    /**
     * Returns the next image item of the page content.
     */
    public native Image getNextImage();

    /**
     * Returns the next path item of the page content as unicode string.
     */
    public native String getNextPath();

    /**
     * Returns the type of the next content object as defined in CONTENTOBJECT .
     */
    public native int getNextObject();

    /**
     * Returns a value containing the flags used by the device dependent analyzers (Potscript, PDF).
     */
    public native int getFlags();

    /**
     * Specifies the factor to obtain white space between characters.
     */
    public native void setSpaceFactor(float fSpaceFactor);

    /**
     * Returns the factor used to obtain white space between characters.
     */
    public native float getSpaceFactor();

    /**
     * This setting determines whether paths are converted to images before they are returned by getNextX functions.
     * Enabling this option can be useful for rendering paths containing a large number of polygon points
     * (e.g. paths of shadings).
     * Note: the path conversion is done only if it is necessary to render a path, otherwise is it returned as unicode string.
     * @see getConvertPathToImage, PathImageResolution, PathImageAntiAliasing, PathImageBGColor
     */
    public native void setConvertPathToImage(boolean bConvert);

    /**
     * Determines whether paths are converted into images before they are returned by getNextX functions.
     * @see setConvertPathToImage
     */
    public native boolean getConvertPathToImage();

    /**
     * This setting determines which resolution is used for path rendering in Pixel per inch.
     * The current resolution setting can be obtained by getPathImageResolution.
     * @see setPathImageResolution, getConvertPathToImage, PathImageAntiAliasing, PathImageBGColor
     */
    public native float getPathImageResolution();

    /**
     * Sets the resolution used for path rendering in Pixel per inch.
     * @see getPathImageResolution, setConvertPathToImage, PathImageAntiAliasing, PathImageBGColor
     */
    public native void setPathImageResolution(float fResolution);

    /**
     * This setting determines, whether the rendering of paths is anti-aliased.
     * The current value of the anti-alias setting can be obtained with GetPathImageAntiAliasing().
     * @see setPathImageAntiAliasing, getConvertPathToImage, PathImageResolution, PathImageBGColor
     */
    public native boolean getPathImageAntialias();

    /**
     * Sets, whether the rendering of paths is anti-aliased.
     * @see getPathImageAntiAliasing, setConvertPathToImage, PathImageResolution, PathImageBGColor
     */
    public native void setPathImageAntialias(boolean bAntiAliasing);

    /**
     * This setting determines the background color which is used by path rendering.
     * This color is used as default background color when converting a path to an image.
     * The current value can be obtained by getPathImageBGColor().
     * @see setPathImageBGColor, getConvertPathToImage, PathImageResolution, PathImageAntiAliasing
     */
    public native int getPathImageBGColor();

    /**
     * Sets the background color which is used by path rendering.
     * This color is used as default background color when converting a path to an image.
     * @see getPathImageBGColor, setConvertPathToImage, PathImageResolution, PathImageAntiAliasing
     */
    public native void setPathImageBGColor(int iBGColor);
}
