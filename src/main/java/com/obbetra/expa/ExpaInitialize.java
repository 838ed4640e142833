package com.obbetra.expa;

import com.obbetra.NativeLibrary;

/**
 * Every wrapper in this package extends this class. Initializing any subclass first runs this
 * static block, so the native library is set up before a subclass's native methods run.
 */
public class ExpaInitialize extends NativeLibrary
{
    /**
     * Runs once per class loader, so the library is loaded and initialized once however many
     * wrapper objects are created.
     */
    static
    {
        // This first attempt succeeds when the native library is already loaded in this JVM. If it
        // is not, the call to the native initialize throws UnsatisfiedLinkError.
        try {
            initialize(VERSION);
        }
        catch (UnsatisfiedLinkError e) {
            // Loads PDFParser from java.library.path and retries. If the load or the retry fails,
            // the error leaves the static block as is, and later uses of the class fail with
            // NoClassDefFoundError.
            System.loadLibrary("PDFParser");
            // Both calls pass the same version string, so keep them identical.
            initialize(VERSION);
        }
    }

    /**
     * setLicenseKey
     * When using a demo or commercial version of ExpA this method must be the first
     * method that is called and that uses the current license key as a parameter.
     * @param pLicenceKey A pointer to a 0-terminated ASCII string.
     * @return The return value indicates whether the passed licence key could be validated (true).
     */
    public static native boolean setLicenseKey(String pLicenceKey);

    /**
     * getLicenseIsValid
     * This method return the licence status.
     * If the return value is false this usually means that you are using the ExpA demo version.
     * @return The return value indicates whether a valid licence key has previously been passed (true: commercial, false: demo).
     */
    public static native boolean getLicenseIsValid();

    /**
     * Called only from the static block above, after the native library is available. Calling it
     * before then throws UnsatisfiedLinkError.
     */
    protected static native void initialize(String productVersion);

    /**
     * The class ORIENTATION enumerates the possible image orientations.
     *
     */
    public static class ORIENTATION {
        /** Top left - the natural orientation. */
        public static final int eOrientationTopLeft = 1;
        /** Top right - mirrored on the Y axis. */
        public static final int eOrientationTopRight = 2;
        /** Bottom right - rotated by 180 degrees. */
        public static final int eOrientationBottomRight = 3;
        /** Bottom left - mirrored on the X axis. */
        public static final int eOrientationBottomLeft = 4;
        /** Left top - rotated 90 degrees clockwise and mirrored on the X axis. */
        public static final int eOrientationLeftTop = 5;
        /** Right top - rotated 90 degrees clockwise. */
        public static final int eOrientationRightTop = 6;
        /** Right bottom - rotated 90 degrees counterclockwise and mirrored on the X axis. */
        public static final int eOrientationRightBottom = 7;
        /** Left bottom - rotated 90 degrees counterclockwise. */
        public static final int eOrientationLeftBottom = 8;
    }

    /**
     * The class CONTENTOBJECT enumerates the possible type of content item object.
     *
     */
    public static class CONTENTOBJECT {
        /** none */
        public static final int eNone = 0;
        /** objects of type text */
        public static final int eText = 1;
        /** objects of type image */
        public static final int eImage = 2;
        /** objects of type path */
        public static final int ePath = 3;
        /** objects PDF save operator "q" */
        public static final int eSave = 4;
        /** objects PDF restore operator "Q" */
        public static final int eRestore = 5;
    }

    /**
     * The class Rectangle holds the coordinates of a rectangle.
     */
    public static class Rectangle {
        /** Left - the left coordinate. */
        public float left;
        /** Bottom - the bottom coordinate. */
        public float bottom;
        /** Right - the right coordinate. */
        public float right;
        /** Top - the top coordinate. */
        public float top;
    }

    /**
     * The class TransformMatrix represents a transform matrix holding some
     * additional information the a,b etc.
     */
    public static class TransformMatrix {

        /**  a - the descaled, unsigned X scaling */
        public float a;
        /**  b - the descaled, signed Y skewing */
        public float b;
        /**  c - the descaled,  signed X skewing */
        public float c;
        /** d - the descaled,  unsigned Y scaling */
        public float d;
        /**  e - the descaled,  unsigned X positioning */
        public float e;
        /** f - the descaled,  unsigned Y positioning*/
        public float f;
        /**  XSkew - the skewing angle in X direction in degree (describes the image shearing)*/
        public float XSkew;
        /**  YSkew - the skewing angle in Y direction in degree (describes the image shearing)*/
        public float YSkew;
        /** rotation - the combination of all angles in degree (describes the image rotation) */
        public float Rotation;
        /**  XTranslation - the combination of a and c (describes the image left / right displacement) */
        public float XTranslation;
        /**  YTranslation - the combination of b and d (describes the image up / down displacement)*/
        public float YTranslation;
        /**  XScaling - the final x-scaling */
        public float XScaling;
        /**  YScaling - the final y-scaling */
        public float YScaling;
        /**  iOrientation - the orientation as defined in ExpaInitialize.ORIENTATION */
        public int iOrientation;
    }
}
