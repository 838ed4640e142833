package com.obbetra;

/**
 * NativeLibrary holds only static int constants, grouped by nested classes. Permissions, renderer
 * options, font types and strip types are bit masks. The other groups are exclusive codes, where
 * exactly one value is passed at a time.
 */
public class NativeLibrary {
	
	// define version of this product
	public static final String VERSION = "1.91.0.0"; // version of the wrapper
	
    public static class DITHERINGMODE { // the different dithering modes for the renderer
    	/**
    	 * Dithering modes are consecutive values, not flags, and exactly one is passed. For
    	 * example, eDitherFloydSteinberg | eDitherHalftone is 0x3, which reads as eDitherPattern.
    	 */
    	public static final int eDitherNone = 0x0;
    	public static final int eDitherFloydSteinberg = 0x1;
    	public static final int eDitherHalftone = 0x2;
    	public static final int eDitherPattern = 0x3;
    	public static final int eDitherG3Optimized = 0x4;
    	public static final int eDitherG4Optimized = 0x5;
    }
    public static class ROTATEMODE { // the different rotation modes
    	/**
    	 * Rotation modes are exclusive values from 0 to 3; or-ing two of them yields another mode,
    	 * not both.
    	 */
    	public static final int eRotateNone = 0x0;  // do not use the rotation property
    	public static final int eRotateAttribute = 0x1; // use the rotation property
    	public static final int eRotatePortrait = 0x2; // rotate to portrait mode
    	public static final int eRotateLandscape = 0x3; // rotate to landscape mode
    }
    public static class RENDEREROPTION {
    	/**
    	 * Each option is a single bit, from 0x1 up to 0x04000000, so options combine with |. For
    	 * example, eOptionJPEG | eOptionPNG | eOptionTransparency is 0x7. A new option needs a bit
    	 * no other entry uses, or setting it also switches on that entry.
    	 */
    	public static final int eOptionJPEG            = 0x00000001; // use original JPEGs
    	public static final int eOptionPNG             = 0x00000002; // use original PNGs (no transparency)
    	public static final int eOptionTransparency    = 0x00000004; // supports transparency (JPEG/PNG)
    	public static final int eOptionBanding         = 0x00000008; // gradients only in original palette
    	public static final int eOptionType1           = 0x00000010; // load Type1 fonts from local drive
    	public static final int eOptionBitmap          = 0x00000020; // allow Type3 bitmap fonts
    	public static final int eOptionTrueType        = 0x00000040; // load TrueType fonts from local drive
    	public static final int eOptionHighQuality     = 0x00000080; // perform anti-aliasing for fonts
    	public static final int eOptionBilinear        = 0x00000100; // resample images on bilinear basis
    	public static final int eOptionBicubic         = 0x00000200; // resample images on bicubic basis
    	public static final int eOptionNoEmbedded      = 0x00000400; // always map fonts to local fonts
    	public static final int eOptionWindows9x       = 0x00000800; // check for missing font files (Win9x)
    	public static final int eOptionOutlines        = 0x00001000; // disable grid fitting for TrueType
    	public static final int eOptionOpenType        = 0x00002000; // allow use of OpenType fonts
    	public static final int eOptionDisablePS       = 0x00004000; // disable Type1 rendering on non PS printers
    	public static final int eOptionDisablePatterns = 0x00008000; // no pattern fill, if not enabled
        public static final int eOptionUseFastImages   = 0x00010000; // optimize image handling for speed and memory
        public static final int eOptionDoNotPrintSig   = 0x00020000; // do not print digital signatures with image
        public static final int eOptionPrintOnlySig    = 0x00040000; // always print empty digital signature image
        public static final int eOptionPreInstalled    = 0x00080000; // perform font lookups on installed fonts, before external files
        public static final int eOptionDisableBuffer   = 0x00100000; // disallow device buffer pattern fills
        public static final int eOptionUseUnicodes     = 0x00200000; // check for Unicode mapping first
        public static final int eOptionDrawPopups      = 0x00400000; // simulate overlay for popup annotations
        public static final int eOptionDisableBPC      = 0x00800000; // disable support for black point compensation
        public static final int eOptionFillStrokes     = 0x01000000; // fill path before stroking it
        public static final int eOptionDisableAnnots   = 0x02000000; // disable rendering of annotations
        public static final int eOptionDisableContent  = 0x04000000; // disable rendering of page content
    }
    public static class RENDERINGMODE {
        /**
         * These modes are plain values, not bits. Because eModeFast is 0, (mode & eModeFast) is
         * always 0, so compare modes with ==.
         */
        public static final int eModeFast       = 0x00000000;
        public static final int eModeAccurate   = 0x00000001;
        public static final int eModeDirect     = 0x00000002;
    }
    public static class COMPRESSION {
    	/**
    	 * Compression values are exclusive codes, not bits. Or-ing two gives a third: eComprJPEG |
    	 * eComprFlate is 0x3, which is eComprLZW.
    	 */
    	public static final int eComprRaw        = 0x0; // raw bitmap
    	public static final int eComprJPEG       = 0x1; // DCT (JPEG)
    	public static final int eComprFlate      = 0x2; // Zlib (Flate)
    	public static final int eComprLZW        = 0x3; // LZW compression
    	public static final int eComprGroup3     = 0x4; // CCITT Group 3 1D (T.4)
    	public static final int eComprGroup3_2D  = 0x5; // CCITT Group 3 2D (T.4)
    	public static final int eComprGroup4     = 0x6; // CCITT Group 4 (T.6)
    	public static final int eComprJBIG2      = 0x7; // JBIG2
    	public static final int eComprJPEG2000   = 0x8; // JPEG2000
    	public static final int eComprTIFFJPEG   = 0x9; // JPEG as in TIFF
    	public static final int eComprUnknown    = 0xa; // unknown for encoding only (select automatically)
    	
    	/**
    	 * eComprDefault follows eComprUnknown at 0xb, so a new codec needs a number past both to
    	 * avoid taking either meaning.
    	 */
    	public static final int eComprDefault    = 0xb; // default mode
    }
    public static class COLORSPACE {
    	/**
    	 * Color spaces are exclusive values from 0 to 9; only one describes a given buffer, and
    	 * they are not combined.
    	 */
    	public static final int eColorGray = 0x0;         // grayscale without alpha channel
    	public static final int eColorGrayA = 0x1;        // grayscale with alpha channel
    	public static final int eColorRGB = 0x2;          // interleaved RGB data (3 bytes)
    	public static final int eColorRGBA = 0x3;         // interleaved RGB data with alpha channel (4 bytes)
    	public static final int eColorCMYK = 0x4;         // interleaved CMYK data (4 bytes)
    	public static final int eColorYCbCr = 0x5;        // interleaved YCbCr data
    	public static final int eColorYCbCrK = 0x6;       // interleaved Luminance/Chrominance/Blackness (4 bytes)
    	public static final int eColorPalette = 0x7;      // palette color image (1-2 byte index into color palette)
    	public static final int eColorLAB = 0x8;          // interleaved CIE Lab data
    	public static final int eColorOther = 0x9;        // arbitrary binary data
    }
    public static class ORIENTATION {
    	/**
    	 * Values 1 to 8 follow the TIFF Orientation tag numbering, so a tag value read from a TIFF
    	 * or Exif file maps directly. 0 lies outside that range and marks the orientation as
    	 * unset.
    	 */
    	public static final int eOrientationUndef = 0x0;       // unspecified orientation
    	public static final int eOrientationTopLeft = 0x1;     // normal orientation
    	public static final int eOrientationTopRight = 0x2;    // mirrored horizontally
    	public static final int eOrientationBottomRight = 0x3; // rotated 180 degrees
    	public static final int eOrientationBottomLeft = 0x4;  // mirrored vertically
    	public static final int eOrientationLeftTop = 0x5;     // rotated 90 degrees anti-clockwise
    	public static final int eOrientationRightTop = 0x6;    // rotated 90 degrees clock-wise
    	public static final int eOrientationRightBottom = 0x7; // mirrored horizontally and vertically
    	public static final int eOrientationLeftBottom = 0x8;  // rotated 270 degrees anti-clockwise    	
    }
    public static class PERMISSION {
    	/**
    	 * Permissions are single-bit flags. Combine them with | and test one with (perms &
    	 * ePermPrint) != 0 rather than ==, since a mask usually carries several bits.
    	 */
    	public static final int ePermPrint              = 0x4;
    	public static final int ePermModify             = 0x8;
    	public static final int ePermCopy               = 0x10;
    	public static final int ePermAnnotate           = 0x20;
    	public static final int ePermFillForms          = 0x100;
    	public static final int ePermSupportDisabilities = 0x200;
    	public static final int ePermAssemble           = 0x400;
    	public static final int ePermDigitalPrint       = 0x800;
    	/**
    	 * ePermAll is the OR of the eight flags above. 0x4 + 0x8 + 0x10 + 0x20 = 0x3C and 0x100 +
    	 * 0x200 + 0x400 + 0x800 = 0xF00, for a total of 0xF3C. Bits 0x1, 0x2, 0x40 and 0x80 are
    	 * outside it, so a new permission flag must also be added to this sum.
    	 */
    	public static final int ePermAll                = 0xF3C;
    }
    public static class FONTTYPE {
    	/**
    	 * Font types are distinct bits, so a set of types fits in one mask; all four together are
    	 * 0x0F. Test one with & rather than ==.
    	 */
    	public static final int eFontType1    = 0x01;
    	public static final int eFontTrueType = 0x02;
    	public static final int eFontCFF      = 0x04;
    	public static final int eFontType3    = 0x08;
    }
    public static class STRIPTYPE {
        /**
         * Strip flags use the low eight bits, and or-ing all of them gives 0xFF. Test each flag
         * with & so that others set in the same mask do not interfere.
         */
        public static final int eStripThreads     =   0x1;
        public static final int eStripMetadata    =   0x2;
        public static final int eStripPieceInfo   =   0x4;
        public static final int eStripStructTree  =   0x8;
        public static final int eStripThumb       =  0x10;
        public static final int eStripSpider      =  0x20;
        public static final int eStripFormsAnnots =  0x40;
        public static final int eStripAlternates  =  0x80;
    }
    public static class COLORCONVERSION {
    	/**
    	 * Conversion targets are exclusive values. eConvNone is 0, so an int left at its default
    	 * selects it.
    	 */
    	public static final int eConvNone = 0;
    	public static final int eConvRGB = 1;
    	public static final int eConvCMYK = 2;
    	public static final int eConvGray = 3;
    }
    
    /**
    * Compliance modes of processing:
    * PDF versions as defined in the PDF standard
    * PDF/A validation as defined in the standard (conformance checks)
    */
    public static class COMPLIANCE {
        /**
         * ePDFUnk is 0 and carries no version, so masking it with 0xFF00 yields no usable version;
         * test for it first.
         */
        public static final int ePDFUnk  = 0;    // use defaults, unknown/different compliance
        /**
         * The upper byte holds the version digits, so 0x1600 is PDF 1.6. The low byte is 0 for
         * plain PDF versions, which keeps them distinct from the PDF/A values below.
         */
        public static final int ePDF10   = 0x1000; // PDF version 1.0
        public static final int ePDF11   = 0x1100; // PDF version 1.1
        public static final int ePDF12   = 0x1200; // PDF version 1.2
        public static final int ePDF13   = 0x1300; // PDF version 1.3
        public static final int ePDF14   = 0x1400; // PDF version 1.4
        public static final int ePDF15   = 0x1500; // PDF version 1.5
        public static final int ePDF16   = 0x1600; // PDF version 1.6
        /**
         * PDF/A levels keep PDF 1.4 in the upper byte and put the level in the low byte. value &
         * 0xFF00 gives 0x1400, the base version of both 0x1401 and 0x1402.
         */
        public static final int ePDFA1b  = 0x1401; // PDF/A-1b
        public static final int ePDFA1a  = 0x1402; // PDF/A-1a
    }
    
    /**
     * Error codes as returned by the native library
     */
    public static class ERRORCODE {
        /**
         * Success is zero, and every _I_ code and most _W_ codes are positive and nonzero. A
         * result other than PDF_S_SUCCESS is therefore not by itself an error; check the code
         * before treating it as one.
         */
        public static final int PDF_S_SUCCESS                = 0x0;
        /**
         * Every hex literal at or above 0x80000000 is a negative Java int; 0x80410101, for
         * instance, is -2143223551. Compare these codes with == against an int, and show them with
         * Integer.toHexString. Widened to long they stay negative and never equal the unsigned
         * number, so 0x80410101L does not match.
         */
        public static final int PDF_E_FATAL                  = 0x8041FFFF; // fatal error
        public static final int PDF_E_FILEOPEN               = 0x80410101; // cannot open input file
        public static final int PDF_E_FILECREATE             = 0x80410102; // cannot create output file
        public static final int PDF_E_SETPOS                 = 0x80410103; // cannot set file pointer
        public static final int PDF_E_HEADER                 = 0x80410104; // header not found
        public static final int PDF_W_HEADEROFFS             = 0x00418105; // header not at beginning of file
        public static final int PDF_I_VERSION                = 0x00410106; // PDF Version %d
        public static final int PDF_W_BINARY                 = 0x00418107; // no binary characters
        public static final int PDF_E_EOF                    = 0x80410108; // EOF not found
        public static final int PDF_W_EOFOFFS                = 0x00418109; // EOF not at end of file
        public static final int PDF_E_STARTXREF              = 0x8041010A; // startxref not found
        public static final int PDF_E_XREF                   = 0x8041010B; // xref not found
        public static final int PDF_W_XREFOFFS               = 0x0041810C; // xref not found at given offset
        public static final int PDF_W_XREFSEP                = 0x0041810D; // xref entry not exactly 20 characters long
        public static final int PDF_E_TRAILER                = 0x8041010E; // trailer not found
        public static final int PDF_E_ROOT                   = 0x8041010F; // root object not found
        public static final int PDF_W_ENCRYPT                = 0x00418110; // document encrypted
        public static final int PDF_W_ID                     = 0x00418111; // file ID not found
        public static final int PDF_E_PASSWORD               = 0x80410112; // wrong or missing password
        public static final int PDF_E_CORRUPT                = 0x80410113; // invalid PDF/Syntax errors
        public static final int PDF_W_CORRUPT                = 0x00418114; // serious syntax errors
        public static final int PDF_I_OBJNUMBER              = 0x00410115; // Object number
        public static final int PDF_I_GENNUMBER              = 0x00410116; // Generation number
        public static final int PDF_E_FILTER                 = 0x80410201; // Filter Unsupported
        public static final int PDF_E_ASCIIHEX               = 0x80410202; // Ascii Hex EOD not found
        public static final int PDF_E_ASCII85_G5             = 0x80410203; // ascii85 gid > 85
        public static final int PDF_E_ASCII85_Z              = 0x80410204; // wrong ascii85 gid length
        public static final int PDF_E_ASCII85_G1             = 0x80410205; // ascii85 gid length 1
        public static final int PDF_E_ASCII85_CH             = 0x80410206; // ascii85 char out of range
        public static final int PDF_E_FLATE_DINI             = 0x80410207; // deflate init error
        public static final int PDF_E_FLATE_DFAIL            = 0x80410208; // deflate error
        public static final int PDF_E_FLATE_IINI             = 0x80410209; // inflate init error
        public static final int PDF_E_FLATE_IFAIL            = 0x8041020A; // inflate error
        public static final int PDF_E_LZW_EOI                = 0x8041020B; // LZW eoi code not found
        public static final int PDF_E_LZW_CODE               = 0x8041020C; // bad LZW code
        public static final int PDF_E_CCITTFAX_1DEXT         = 0x8041020D; // Extensions not supported
        public static final int PDF_E_CCITTFAX_HUF1D         = 0x8041020E; // invalid 1D Huffman code
        public static final int PDF_E_CCITTFAX_LINE          = 0x8041020F; // line scanning error
        public static final int PDF_E_CCITTFAX_RUN           = 0x80410210; // invalid run length
        public static final int PDF_E_CCITTFAX_2DEXT         = 0x80410211; // 2D extensions not supported
        public static final int PDF_E_CCITTFAX_HUF2D         = 0x80410212; // invalid 2D Huffman code
        public static final int PDF_E_JPX_FEATURE            = 0x80410213; // unsupported JP2 feature
        public static final int PDF_E_JPX_INTERNAL           = 0x80410214; // internal JPEG2000 error
        public static final int PDF_I_JB2                    = 0x00410215; // JBIG2 Encoding
        public static final int PDF_W_JB2                    = 0x00418216; // JB2 decompress
        public static final int PDF_E_JB2                    = 0x80410217; // JB2 decompress
        public static final int PDF_E_IMAGEDATA              = 0x80410218; // not enough image data
        public static final int PDF_E_JPEG                   = 0x80410219; // invalid JPEG image data
        public static final int PDF_E_OBJNO                  = 0x80410301; // invalid object number
        public static final int PDF_E_GENNO                  = 0x80410302; // invalid generation number
        public static final int PDF_E_IDENTITY               = 0x80410303; // invalid Encrypt Identity
        public static final int PDF_E_OBJ                    = 0x80410304; // invalid object
        public static final int PDF_I_NULL                   = 0x00410305; // Empty object reference
        public static final int PDF_E_LENGTH                 = 0x80410306; // invalid stream Length
        public static final int PDF_E_ENDSTREAM              = 0x80410307; // missing endstream
        public static final int PDF_E_ENDOBJ                 = 0x80410308; // missing endobj
        public static final int PDF_I_OBJNO                  = 0x00410309; // Object number of the indirect reference
        public static final int PDF_E_PAGE                   = 0x80410401; // missing page or pages object
        public static final int PDF_E_PAGETYPE               = 0x80410402; // invalid page/pages object
        public static final int PDF_E_PAGEKIDS               = 0x80410403; // missing page kid objects
        public static final int PDF_E_PAGECOUNT              = 0x80410404; // missing page count object
        public static final int PDF_E_PAGEPARENT             = 0x80410405; // missing page parent object
        public static final int PDF_E_PAGERES                = 0x80410406; // missing page resources and content
        public static final int PDF_E_PAGEMEDIABOX           = 0x80410407; // invalid page MediaBox
        public static final int PDF_I_OPEN                   = 0x00410408; // Processing document
        public static final int PDF_I_PAGE                   = 0x00410409; // Processing page
        public static final int PDF_E_TOKEN                  = 0x80410501; // unexpected token
        public static final int PDF_E_OPERATOR               = 0x80410502;
        public static final int PDF_E_OPERANDS               = 0x80410503; // too many operands
        public static final int PDF_E_OPNDSTACK              = 0x80410504; // operand stack not empty
        public static final int PDF_E_OPNDNUMBER             = 0x80410505; // missing number operand
        public static final int PDF_E_OPNDSTRING             = 0x80410506; // missing string operand
        public static final int PDF_E_OPNDNAME               = 0x80410507; // missing name operand
        public static final int PDF_E_OPNDARRAY              = 0x80410508; // missing array operand
        public static final int PDF_E_OPNDDICT               = 0x80410509; // missing dictionary operand
        public static final int PDF_E_OPNDVALUE              = 0x8041050A; // invalid operand value
        public static final int PDF_E_UNKFONT                = 0x8041050B; // missing font resource
        public static final int PDF_E_UNKCOLORSPACE          = 0x8041050C; // missing colorspace resource
        public static final int PDF_E_UNKGS                  = 0x8041050D; // missing ExtGState resource
        public static final int PDF_E_UNKPAT                 = 0x8041050E; // missing Pattern resource
        public static final int PDF_E_UNKXOBJ                = 0x8041050F; // missing XObject resource
        public static final int PDF_E_UNKSHADING             = 0x80410510; // missing Shading resource
        public static final int PDF_E_GSSTACK                = 0x80410511; // unbalanced q/Q
        public static final int PDF_E_BEGINTEXT              = 0x80410512; // already in text mode
        public static final int PDF_E_ENDTEXT                = 0x80410513; // not in text mode
        public static final int PDF_E_BEGINPATH              = 0x80410514; // already in path mode
        public static final int PDF_E_EMPTYXOBJ              = 0x80410515; // empty XObject resource
        public static final int PDF_I_UNUSEDPATH             = 0x00410516; // Path not used for clipping or painting
        public static final int PDF_I_GSSTATE                = 0x00410517; // Missing Q operator at end of content stream removed.
        public static final int PDF_I_EMPTYPATH              = 0x00410518; // Empty path with clipping operator removed.
        public static final int PDF_E_STOPPED                = 0x80410601; // processing stopped
        public static final int PDF_I_KEYIGNORED             = 0x00410602; // Undefined entry, should be removed
        public static final int PDF_E_VALTYPE                = 0x80410603; // Value type not allowed
        public static final int PDF_E_KEYREQ                 = 0x80410604;
        public static final int PDF_E_VALIND                 = 0x80410605; // Indirect reference not allowed
        public static final int PDF_E_VALDIR                 = 0x80410606; // Direct reference not allowed
        public static final int PDF_E_VALREQ                 = 0x80410607; // Missing required value
        public static final int PDF_W_KEYPROHIB              = 0x00418608; // Prohibited entry
        public static final int PDF_W_VALPROHIB              = 0x00418609; // Prohibited attribute value
        public static final int PDF_I_ATTRNOTREC             = 0x0041060A; // Non-recommended attribute
        public static final int PDF_I_KEYRECOMM              = 0x0041060B; // Non-recommended key
        public static final int PDF_W_INCONSISTENCY          = 0x0041860C; // Inconsistent attribute value
        public static final int PDF_W_NOENCRYPTION           = 0x0341860D; // No encryption dictionary
        public static final int PDF_W_OUTPUTINTENT           = 0x0341860E; // No output intent
        public static final int PDF_E_DESTPAGE               = 0x8341060F; // Missing destination page
        public static final int PDF_E_DESTTYPE               = 0x83410610; // Missing named destination
        public static final int PDF_E_DESTOPNDS              = 0x83410611;
        public static final int PDF_E_CONFORMANCE            = 0x83410612; // PDF/A conformance error
        public static final int PDF_W_EMBFILES               = 0x83410613; // PDF/A ev. conformance warning (embedded files)
        public static final int PDF_W_DEVCOLOR               = 0x83410614; // PDF/A ev. conformance warning (device color)
        public static final int PDF_E_FONTPROG               = 0x80410701; // error font program in stream
        public static final int PDF_E_FONTFILE               = 0x80410702; // external font file cannot be found
        public static final int PDF_E_CMAPEMB                = 0x80410703; // CMap in stream
        public static final int PDF_W_EMBED                  = 0x00418704; // no embedded font
        /**
         * The signature codes leave bits 8 to 15 at zero, so they share no group byte with any
         * other code here; identify them by the whole value.
         */
        public static final int PDF_E_SIGCREA                = 0x85410001;
        public static final int PDF_E_SIGVAL                 = 0x85410002;
        public static final int PDF_E_SIGLENGTH              = 0x85410003;
        public static final int PDF_E_PATTERNTYPE            = 0x81410801;
        public static final int PDF_E_CHARPROC               = 0x81410802;
        public static final int PDF_E_SHADINGTYPE            = 0x81410803;
        public static final int PDF_E_FONTINSTALL            = 0x81410804;
        public static final int PDF_E_STANDARDFONT           = 0x81410805;
        public static final int PDF_W_SAMPLELENGTH           = 0x01418806;
        public static final int PDF_W_PAINTMISSING           = 0x01418807;
        public static final int PDF_W_SYSTEMFONT             = 0x00418808; // No embedded font, substituting system font
        public static final int PDF_W_FONTREPLACE            = 0x00418809; // Font not available, Using font %s
        /**
         * The custom group uses 0x0A in bits 8 to 14. Its warnings add bit 15 (0x8A), while errors
         * carry 0x82 and the info code 0x02 in the top byte.
         */
        public static final int PDF_E_CUSTOM01               = 0x82410A01;
        public static final int PDF_E_CUSTOM02               = 0x82410A02;
        public static final int PDF_E_CUSTOM03               = 0x82410A03;
        public static final int PDF_E_CUSTOM04               = 0x82410A04;
        public static final int PDF_E_CUSTOM05               = 0x82410A05;
        public static final int PDF_E_CUSTOM06               = 0x82410A06;
        public static final int PDF_E_CUSTOM07               = 0x82410A07;
        public static final int PDF_E_CUSTOM08               = 0x82410A08;
        public static final int PDF_W_CUSTOM09               = 0x02418A09;
        public static final int PDF_E_CUSTOM10               = 0x82410A0A;
        public static final int PDF_E_CUSTOM11               = 0x82410A0B;
        public static final int PDF_E_CUSTOM12               = 0x82410A0C;
        public static final int PDF_W_CUSTOM13               = 0x02418A0D;
        public static final int PDF_W_CUSTOM14               = 0x02418A0E;
        public static final int PDF_E_CUSTOM15               = 0x82410A0F;
        public static final int PDF_E_CUSTOM16               = 0x82410A10;
        public static final int PDF_E_CUSTOM17               = 0x82410A11;
        public static final int PDF_E_CUSTOM18               = 0x82410A12;
        public static final int PDF_E_CUSTOM19               = 0x82410A13;
        public static final int PDF_I_CUSTOM20               = 0x02410A14;
        public static final int PDF_W_CUSTOM21               = 0x02418A15;
        /**
         * XMP codes form their own group, 0x0B in bits 8 to 14, with 0x84 as the top byte for
         * errors and 0x04 for warnings.
         */
        public static final int XMP_E_MISSINGELEM          = 0x84410B01;    // Missing XMP Element
        public static final int XMP_W_OLDSTYLEELEM         = 0x04418B02;    // Old-style XMP element
        public static final int XMP_E_NOTWELLFORMED        = 0x84410B03;    // Not well-formed XMP stream
        public static final int XMP_E_INVALIDPI            = 0x84410B04;    // Invalid XMP PI attribute value
        public static final int XMP_E_XMPIDMISSING         = 0x84410B05;    // Missing XMP ID attribute
        public static final int XMP_E_MISSINGATTR          = 0x84410B06;    // Missing mandatory attribute
        public static final int XMP_E_WRONGNESTING         = 0x84410B07;    // Wrong XMP element nesting level
        public static final int XMP_E_NOCONTENTMATCH       = 0x84410B08;    // Inconsistent XMP content
        public static final int XMP_E_NODATEMATCH          = 0x84410B09;    // Inconsistent XMP date
        public static final int XMP_E_MISSINGPROP          = 0x84410B0A;    // Essential conformance requires XMP property
        public static final int XMP_W_NOCONTENTCHECK       = 0x04418B0B;    // XMP matches only Document Info Dictionary
        public static final int XMP_E_PARTNUMBER           = 0x84410B0C;    // Missing or wrong PDF/A conformance part
        public static final int XMP_E_CONFLEVEL            = 0x84410B0D;    // Missing or wrong PDF/A conformance level
        public static final int XMP_E_IDATTR               = 0x84410B0E;    // Missing ID in PDF/A extension schema description
        public static final int XMP_W_NOTXDEFAULT          = 0x04418B0F;    // TXDefault missing
        public static final int XMP_E_ARRAYTOBIG           = 0x84410B10;    // Array exceeds limit
    }
}
