package com.obbetra.expa;

/**
 * The class ColorSpace represents a color space of a document or page context.
 */
public class ColorSpace extends ExpaInitialize {
    /**
     * Returns the number of components for each color. This value alone is usually not helpful to determine if a color
     * is representable by ExpA (e.g. advanced/vendor-specific color spaces), therefore the static class COLORSPACE
     * defines which color spaces are supported.
     */
    public native int getComponentsPerPixel();

    /**
     * Returns the "base" color space, i.e. the color space in which the colors must be interpreted when using the
     * lookup table. This value is not null only if "isIndexed" returns true.
     * <code>
     * Important Note: undocumented implementation detail: in order to simplify and optimize things, the Image 'base color space'
     * expected by 'isMonochrome' and 'isColor' is not guaranteed to match the base color space provided by this call
     * (for simple third party color spaces like 'ICC-based', the 'base color space' is represented as plain 'DeviceN',
     * whereas for DeviceCMYK a 'plain' 'DeviceCMYK'). For that reason, getComponentsPerPixel might return 4 even though
     * the image says 3 (the image is still compatible though). if you really need to know the 'true' base color space
     * object, you need to ask the image. (downside of that possibility is that it's a copy of a copy though).
     * </code>
     */
    public native ColorSpace getBaseColorSpace();

    /**
     * State whether the color space has been indexed with a lookup table. It is possible that the returned ColorSpace
     * has been indexed, but has exactly 256 entries: in this case, we can represent it differently if need be.
     */
    public native boolean isIndexed();

    /**
     * The size of the lookup table minus 1. This value is not necessarily 255: the lookTable might only have a few
     * entries only, especially if isIndexed returns 'true'.
     */
    public native int getHighIndex();

    /**
     * Returns the indexing table. This value is not null only if "isIndexed" returns true. The table's byte size is
     * (highIndex + 1) * componentsPerPixel.
     */
    public native byte[] getLookup();

    /**
     * Returns the name of the color space.
     */
    public native String getName();

    /**
     * Returns an indicator if the color space is device dependent or independent.
     */
    public native boolean isColor();

    /**
     * Returns whether the color space is monochrome.
     */
    public native boolean isMonochrome();

    /**
     * Returns the name of the colorant with the given index.
     */
    public native String getColorantName(int iIndex);

    /**
     * @see #getColorantName(int)
     */
    public String getColorant(int iIndex) {
        // Gives exactly what getColorantName gives for the same index. The index is passed through
        // unchecked, so any range handling happens in the native call.
        return getColorantName(iIndex);
    }

    /**
     * No Java code in this class reads or writes this field. Any native use goes by its name and
     * type, so keep both.
     */
    private Object _baseColorSpace;
    /**
     * Never assigned from Java, so it is 0 until native code fills it in. A lookup table holds
     * (highIndex + 1) * componentsPerPixel bytes; for example, highIndex 15 with 3 components
     * gives 16 * 3 = 48 bytes.
     */
    protected long _handle;
}
