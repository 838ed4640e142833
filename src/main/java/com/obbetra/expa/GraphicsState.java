package com.obbetra.expa;

/**
 * The class GraphicsState represents the graphics state of a document, page, annotation or appearance stream context.
 */
public class GraphicsState extends ExpaInitialize {
    /**
     * Returns the current font.
     */
    public native Font getFont();

    /**
     * Returns the CTM.
     */
    public native TransformMatrix getCTM();

    /**
     * Returns the stroke color space or null.
     */
    public native ColorSpace getStrokeColorSpace();

    /**
     * Returns the fill color space or null.
     */
    public native ColorSpace getFillColorSpace();

    /**
     * Returns the RGB triple of the stroke color value.
     */
    public native int getStrokeColorRGB();

    /**
     * Returns the RGB triple of the fill color value.
     */
    public native int getFillColorRGB();

    /**
     * Returns the CMYK quadruple of the stroke color value, stored as four bytes in a 32-bit integer.
     */
    public native int getStrokeColorCMYK();

    /**
     * Returns the CMYK quadruple of the fill color value, stored as four bytes in a 32-bit integer.
     */
    public native int getFillColorCMYK();

    /**
     * Returns the character spacing.
     */
    public native float getCharSpacing();

    /**
     * Returns the word spacing.
     */
    public native float getWordSpacing();

    /**
     * Returns the horizontal scaling.
     */
    public native float getHorizontalScaling();

    /**
     * Returns thhe leading.
     */
    public native float getLeading();

    /**
     * Returns the font size.
     */
    public native float getFontSize();

    /**
     * Returns the text rendering mode.
     */
    public native int getTextRenderingMode();

    /**
     * Returns the text rise.
     */
    public native float getTextRise();

    /**
     * Returns the text knockout.
     */
    public native int getTextKnockout();

    /**
     * Returns the line width.
     */
    public native float getLineWidth();

    /**
     * Returns the line cap style.
     */
    public native int getLineCap();

    /**
     * Returns the line join style.
     */
    public native int getLineJoin();

    /**
     * Returns the miter limit.
     */
    public native float getMiterLimit();

    /**
     * Returns the dash phase.
     */
    public native float getDashPhase();

    /**
     * Returns an array containing the dash pattern.
     */
    public native float[] getDashArray();

    /**
     * Returns the rendering intent.
     */
    public native String getRenderingIntent();

    /**
     * Returns the stroke overprint flag.
     */
    public native boolean getStrokeOverprintFlag();

    /**
     * Returns the fill overprint flag.
     */
    public native boolean getFillOverprintFlag();

    /**
     * Returns the overprint mode.
     */
    public native boolean getOverprintMode();

    /**
     * Returns the flatness tolerance.
     */
    public native float getFlatnessTolerance();

    /**
     * Returns the smoothness tolerance.
     */
    public native float getSmoothnessTolerance();

    /**
     * Returns the stroke adjustment.
     */
    public native boolean getStrokeAdjustment();

    /**
     * Returns the blend mode.
     */
    public native String getBlendMode();

    /**
     * Returns the stroke alpha constant.
     */
    public native float getStrokeAlphaConstant();

    /**
     * Returns the fill alpha constant.
     */
    public native float getFillAlphaConstant();

    /**
     * Returns the value of the alpha is shape parameter in the graphics state.
     */
    public native boolean getAlphaIsShape();

    /**
     * The stroke and fill colour space fields and the font field are never read or written by Java
     * code in this class. Any native use of them depends on their exact names and types.
     */
    private Object _fillColorSpace;
    private Object _strokeColorSpace;
    private Object _font;
    /**
     * Never assigned from Java, so it stays 0 until native code sets it. Keep the name and long
     * type for the same reason as the fields above.
     */
    protected long _handle;
}
