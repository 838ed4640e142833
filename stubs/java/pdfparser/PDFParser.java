/*
 * Stand-in for the native PDFParser library (Java side), which cannot be had here. The C bridge
 * stubs/PDFParser.c binds each native method of the com.obbetra.expa wrappers to the static
 * method of this class with the same name and result whose parameters are the receiver (the
 * wrapper; Class<?> for static natives) followed by the native's own. The work is done with
 * Apache PDFBox.
 */
package pdfparser;

import com.obbetra.NativeLibrary.COMPRESSION;
import com.obbetra.NativeLibrary.ERRORCODE;
import com.obbetra.NativeLibrary.FONTTYPE;
import com.obbetra.Stream;
import com.obbetra.expa.AlternateImage;
import com.obbetra.expa.AlternateImageArray;
import com.obbetra.expa.Annotation;
import com.obbetra.expa.ColorSpace;
import com.obbetra.expa.Content;
import com.obbetra.expa.Destination;
import com.obbetra.expa.Document;
import com.obbetra.expa.ExpaInitialize;
import com.obbetra.expa.ExpaInitialize.CONTENTOBJECT;
import com.obbetra.expa.ExpaInitialize.Rectangle;
import com.obbetra.expa.ExpaInitialize.TransformMatrix;
import com.obbetra.expa.Font;
import com.obbetra.expa.GraphicsState;
import com.obbetra.expa.Image;
import com.obbetra.expa.OutlineItem;
import com.obbetra.expa.Page;
import com.obbetra.expa.Text;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType3Font;
import org.apache.pdfbox.pdmodel.graphics.color.PDCalGray;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDColorSpace;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceCMYK;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceGray;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceN;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.color.PDICCBased;
import org.apache.pdfbox.pdmodel.graphics.color.PDIndexed;
import org.apache.pdfbox.pdmodel.graphics.color.PDSeparation;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.pdmodel.graphics.state.PDTextState;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingIntent;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public final class PDFParser {
    private PDFParser() {
    }

    /** The wrapper classes whose natives are bound. */
    private static final Class<?>[] WRAPPERS = { ExpaInitialize.class, Document.class, Page.class, Content.class,
        Image.class, GraphicsState.class, Text.class, Font.class, ColorSpace.class, Annotation.class,
        OutlineItem.class, Destination.class, AlternateImage.class, AlternateImageArray.class };

    /** The PDFBox object or stand-in state behind each wrapper, keyed by the wrapper itself. */
    private static final Map<Object, Object> STATE = java.util.Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Lists, for the C bridge, each native as {wrapper class, name, descriptor, implementation}.
     */
    static Object[] natives() throws NoSuchMethodException {
        List<Object[]> bound = new ArrayList<>();
        for (Class<?> wrapper : WRAPPERS) {
            for (Method method : wrapper.getDeclaredMethods()) {
                if (!Modifier.isNative(method.getModifiers())) {
                    continue;
                }
                List<Class<?>> parameters = new ArrayList<>(Arrays.asList(method.getParameterTypes()));
                parameters.add(0, Modifier.isStatic(method.getModifiers()) ? Class.class : wrapper);
                Method implementation = PDFParser.class.getDeclaredMethod(method.getName(), parameters.toArray(new Class<?>[0]));
                if (implementation.getReturnType() != method.getReturnType()) {
                    throw new NoSuchMethodException(wrapper.getName() + "." + method.getName() + " returns another type");
                }
                StringBuilder descriptor = new StringBuilder("(");
                for (Class<?> parameter : method.getParameterTypes()) {
                    descriptor.append(parameter.descriptorString());
                }
                descriptor.append(')').append(method.getReturnType().descriptorString());
                bound.add(new Object[] { wrapper, method.getName(), descriptor.toString(), implementation });
            }
        }
        return bound.toArray();
    }

    @SuppressWarnings("unchecked")
    private static <T> T state(Object wrapper) {
        return (T) STATE.get(wrapper);
    }

    private static <W> W wrap(W wrapper, Object state) {
        STATE.put(wrapper, state);
        return wrapper;
    }

    // ---- licence ------------------------------------------------------------------------------

    /** The stand-in is a licence server that refuses every key. */
    static boolean setLicenseKey(Class<?> c, String key) {
        return false;
    }

    static boolean getLicenseIsValid(Class<?> c) {
        return false;
    }

    static void initialize(Class<?> c, String productVersion) {
    }

    // ---- open and close -----------------------------------------------------------------------

    /** What the stand-in keeps for a Document. */
    static final class Doc {
        PDDocument pd;
        byte[] head = new byte[0];
        int error = ERRORCODE.PDF_S_SUCCESS;
        int pageNo;
        /** The outline item last returned by the outline walk, and its depth. */
        PDOutlineItem outlineItem;
        int outlineLevel;
        /** The resource walks of the current page. */
        Iterator<PDFont> fonts;
        Iterator<PDImageXObject> images;
        Iterator<PDColorSpace> colorSpaces;
    }

    static boolean createObject(Document d) {
        STATE.put(d, new Doc());
        return true;
    }

    static void destroyObject(Document d) {
        close(d);
        STATE.remove(d);
    }

    static void close(Document d) {
        Doc doc = state(d);
        if (doc != null && doc.pd != null) {
            try {
                doc.pd.close();
            } catch (IOException e) {
                // released all the same
            }
            doc.pd = null;
        }
    }

    static boolean open(Document d, String file, String pwd) {
        try {
            return load(d, Files.readAllBytes(Paths.get(file)), pwd);
        } catch (IOException | RuntimeException e) {
            return fail(d, ERRORCODE.PDF_E_FILEOPEN);
        }
    }

    static boolean openMem(Document d, byte[] buffer, String pwd) {
        return load(d, buffer, pwd);
    }

    static boolean openStream(Document d, Stream stream, String pwd) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = stream.read(buffer)) >= 0;) {
                all.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return fail(d, ERRORCODE.PDF_E_FILEOPEN);
        }
        return load(d, all.toByteArray(), pwd);
    }

    private static boolean fail(Document d, int error) {
        close(d);
        ((Doc) state(d)).error = error;
        return false;
    }

    private static boolean load(Document d, byte[] bytes, String pwd) {
        close(d);
        Doc doc = state(d);
        byte[] head = Arrays.copyOf(bytes, Math.min(bytes.length, 1024));
        if (!new String(head, StandardCharsets.ISO_8859_1).contains("%PDF-")) {
            return fail(d, ERRORCODE.PDF_E_HEADER);
        }
        try {
            doc.pd = Loader.loadPDF(bytes, pwd == null ? "" : pwd);
        } catch (InvalidPasswordException e) {
            return fail(d, ERRORCODE.PDF_E_PASSWORD);
        } catch (IOException | RuntimeException e) {
            return fail(d, ERRORCODE.PDF_E_CORRUPT);
        }
        doc.head = head;
        doc.pageNo = 0;
        doc.outlineItem = null;
        doc.error = ERRORCODE.PDF_S_SUCCESS;
        return true;
    }

    static int getLastError(Document d) {
        return ((Doc) state(d)).error;
    }

    // ---- document properties ------------------------------------------------------------------

    private static PDDocument pd(Document d) {
        return ((Doc) state(d)).pd;
    }

    static int getMajorVersion(Document d) {
        return (int) pd(d).getVersion();
    }

    static int getMinorVersion(Document d) {
        float version = pd(d).getVersion();
        return Math.round((version - (int) version) * 10);
    }

    static boolean isEncrypted(Document d) {
        return pd(d).isEncrypted();
    }

    static boolean isLinearized(Document d) {
        return new String(((Doc) state(d)).head, StandardCharsets.ISO_8859_1).contains("/Linearized");
    }

    private static PDDocumentInformation info(Document d) {
        return pd(d).getDocumentInformation();
    }

    static String getTitle(Document d) {
        return info(d).getTitle();
    }

    static String getAuthor(Document d) {
        return info(d).getAuthor();
    }

    static String getCreator(Document d) {
        return info(d).getCreator();
    }

    static String getProducer(Document d) {
        return info(d).getProducer();
    }

    static String getSubject(Document d) {
        return info(d).getSubject();
    }

    static String getKeywords(Document d) {
        return info(d).getKeywords();
    }

    private static Date date(Calendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }

    static Date getCreationDate(Document d) {
        return date(info(d).getCreationDate());
    }

    static Date getModDate(Document d) {
        return date(info(d).getModificationDate());
    }

    static String getInfoEntry(Document d, String key) {
        String value = info(d).getCustomMetadataValue(key);
        return value == null ? "" : value;
    }

    // ---- pages --------------------------------------------------------------------------------

    static int getPageCount(Document d) {
        return pd(d).getNumberOfPages();
    }

    static boolean setPageNo(Document d, int pageNo) {
        Doc doc = state(d);
        boolean inRange = pageNo >= 0 && pageNo < doc.pd.getNumberOfPages();
        doc.pageNo = inRange ? pageNo : 0;
        return inRange;
    }

    static int getPageNo(Document d) {
        return ((Doc) state(d)).pageNo;
    }

    static String getPageLabel(Document d, int page) throws IOException {
        PDPageLabels labels = pd(d).getDocumentCatalog().getPageLabels();
        String[] all = labels == null ? new String[0] : labels.getLabelsByPageIndices();
        return page >= 0 && page < all.length ? all[page] : null;
    }

    /** What the stand-in keeps for a Page. */
    static final class PageState {
        final Document document;
        final PDPage page;
        int annotation = -1;

        PageState(Document document, PDPage page) {
            this.document = document;
            this.page = page;
        }
    }

    static Page getPage(Document d) {
        return wrap(new Page(), new PageState(d, pd(d).getPage(getPageNo(d))));
    }

    // ---- page properties ----------------------------------------------------------------------

    private static PDPage page(Page p) {
        return ((PageState) state(p)).page;
    }

    static Document getDocument(Page p) {
        return ((PageState) state(p)).document;
    }

    private static Rectangle rectangle(PDRectangle box) {
        if (box == null) {
            return null;
        }
        Rectangle r = new Rectangle();
        r.left = box.getLowerLeftX();
        r.bottom = box.getLowerLeftY();
        r.right = box.getUpperRightX();
        r.top = box.getUpperRightY();
        return r;
    }

    static Rectangle getMediaBox(Page p) {
        return rectangle(page(p).getMediaBox());
    }

    static Rectangle getCropBox(Page p) {
        return rectangle(page(p).getCropBox());
    }

    static Rectangle getBleedBox(Page p) {
        return rectangle(page(p).getBleedBox());
    }

    static Rectangle getTrimBox(Page p) {
        return rectangle(page(p).getTrimBox());
    }

    static Rectangle getArtBox(Page p) {
        return rectangle(page(p).getArtBox());
    }

    static int getRotate(Page p) {
        return page(p).getRotation();
    }

    // ---- annotations --------------------------------------------------------------------------

    /** An annotation and the document it belongs to, for its destination. */
    record AnnotationState(PDAnnotation annotation, PDDocument pd) {
    }

    static Annotation getFirstAnnotation(Page p) throws IOException {
        ((PageState) state(p)).annotation = -1;
        return getNextAnnotation(p);
    }

    static Annotation getNextAnnotation(Page p) throws IOException {
        PageState page = state(p);
        List<PDAnnotation> all = page.page.getAnnotations();
        if (page.annotation + 1 >= all.size()) {
            page.annotation = all.size();
            return null;
        }
        return wrap(new Annotation(), new AnnotationState(all.get(++page.annotation), pd(page.document)));
    }

    private static COSDictionary dict(Annotation a) {
        return ((AnnotationState) state(a)).annotation.getCOSObject();
    }

    static String getSubtype(Annotation a) {
        return dict(a).getNameAsString(COSName.SUBTYPE);
    }

    static Rectangle getRect(Annotation a) {
        COSArray rect = dict(a).getCOSArray(COSName.RECT);
        return rect == null ? null : rectangle(new PDRectangle(rect));
    }

    static String getContents(Annotation a) {
        return dict(a).getString(COSName.CONTENTS);
    }

    static String getName(Annotation a) {
        return dict(a).getString(COSName.NM);
    }

    static Date getDate(Annotation a) {
        return date(dict(a).getDate(COSName.M));
    }

    static int getFlags(Annotation a) {
        return dict(a).getInt(COSName.F, 0);
    }

    static int getColor(Annotation a) {
        COSArray color = dict(a).getCOSArray(COSName.C);
        if (color == null || color.size() == 0) {
            return -1;
        }
        float[] c = color.toFloatArray();
        float[] rgb = switch (c.length) {
            case 1 -> new float[] { c[0], c[0], c[0] };
            case 4 -> new float[] { (1 - c[0]) * (1 - c[3]), (1 - c[1]) * (1 - c[3]), (1 - c[2]) * (1 - c[3]) };
            default -> c;
        };
        return rgb(rgb);
    }

    /** Packs components from 0 to 1 as 0xRRGGBB. */
    private static int rgb(float[] rgb) {
        int packed = 0;
        for (int i = 0; i < 3; i++) {
            packed = packed << 8 | Math.round(Math.max(0, Math.min(1, rgb[i])) * 255);
        }
        return packed;
    }

    static String getTextLabel(Annotation a) {
        return dict(a).getString(COSName.T);
    }

    private static final List<String> MARKUP = List.of("Text", "FreeText", "Line", "Square", "Circle", "Polygon",
        "PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink", "FileAttachment",
        "Sound", "Redact");

    static boolean isMarkup(Annotation a) {
        return MARKUP.contains(getSubtype(a));
    }

    static String getSubj(Annotation a) {
        return dict(a).getString(COSName.SUBJ);
    }

    /** The destination of a dictionary with /Dest, or with a GoTo action's /D. */
    private static Destination destinationOf(COSDictionary dict, PDDocument pd) throws IOException {
        COSBase dest = dict.getDictionaryObject(COSName.DEST);
        COSDictionary action = dict.getCOSDictionary(COSName.A);
        if (dest == null && action != null && "GoTo".equals(action.getNameAsString(COSName.S))) {
            dest = action.getDictionaryObject(COSName.D);
        }
        return destination(dest, pd);
    }

    static Destination getDestination(Annotation a) throws IOException {
        AnnotationState annotation = state(a);
        return destinationOf(annotation.annotation.getCOSObject(), annotation.pd);
    }

    static String getURI(Annotation a) {
        COSDictionary action = dict(a).getCOSDictionary(COSName.A);
        return action != null && COSName.URI.equals(action.getCOSName(COSName.S)) ? action.getString(COSName.URI) : null;
    }

    static float[] getVertices(Annotation a) {
        COSArray vertices = dict(a).getCOSArray(COSName.VERTICES);
        return vertices == null ? null : vertices.toFloatArray();
    }

    // ---- outline ------------------------------------------------------------------------------

    /** An outline item and the document it belongs to, for its destination. */
    record OutlineState(PDOutlineItem item, PDDocument pd) {
    }

    private static OutlineItem outlineItem(Doc doc, PDOutlineItem item, int level) {
        doc.outlineItem = item;
        doc.outlineLevel = level;
        return item == null ? null : wrap(new OutlineItem(), new OutlineState(item, doc.pd));
    }

    static OutlineItem getFirstOutlineItem(Document d) {
        Doc doc = state(d);
        PDDocumentOutline outline = doc.pd.getDocumentCatalog().getDocumentOutline();
        return outlineItem(doc, outline == null ? null : outline.getFirstChild(), 0);
    }

    static OutlineItem getNextOutlineItem(Document d, int level, boolean first) {
        Doc doc = state(d);
        if (first || doc.outlineItem == null) {
            return first ? getFirstOutlineItem(d) : null;
        }
        PDOutlineItem item = doc.outlineItem;
        if (item.getFirstChild() != null) {
            return outlineItem(doc, item.getFirstChild(), doc.outlineLevel + 1);
        }
        for (int depth = doc.outlineLevel; depth >= 0; depth--) {
            if (item.getNextSibling() != null) {
                return outlineItem(doc, item.getNextSibling(), depth);
            }
            if (depth > 0) {
                item = new PDOutlineItem(item.getCOSObject().getCOSDictionary(COSName.PARENT));
            }
        }
        return outlineItem(doc, null, 0);
    }

    static int getCurrentOutlineLevel(Document d) {
        return ((Doc) state(d)).outlineLevel;
    }

    static String getTitle(OutlineItem o) {
        return ((OutlineState) state(o)).item.getTitle();
    }

    static int getCount(OutlineItem o) {
        return ((OutlineState) state(o)).item.getCOSObject().getInt(COSName.COUNT, 0);
    }

    static Destination getDest(OutlineItem o) throws IOException {
        OutlineState outline = state(o);
        return destinationOf(outline.item.getCOSObject(), outline.pd);
    }

    // ---- destinations -------------------------------------------------------------------------

    /** A destination resolved to its type, page index and the values its type carries. */
    record Dest(String type, int pageNo, float left, float bottom, float right, float top, float zoom) {
    }

    static Destination getDestination(Document d, String name) throws IOException {
        return destination(new COSString(name), pd(d));
    }

    /** Reads an explicit destination array, or resolves a named one; null when there is none. */
    private static Destination destination(COSBase dest, PDDocument pd) throws IOException {
        if (dest instanceof COSString || dest instanceof COSName) {
            PDNamedDestination named = dest instanceof COSName name ? new PDNamedDestination(name)
                : new PDNamedDestination((COSString) dest);
            PDPageDestination resolved = pd.getDocumentCatalog().findNamedDestinationPage(named);
            dest = resolved == null ? null : resolved.getCOSObject();
        }
        if (!(dest instanceof COSArray array) || array.size() < 2) {
            return null;
        }
        COSBase target = array.getObject(0);
        int pageNo = target instanceof COSDictionary page ? pd.getPages().indexOf(new PDPage(page))
            : target instanceof COSNumber number ? number.intValue() : -1;
        String type = array.getName(1);
        float[] v = new float[5];
        for (int i = 2; i < array.size(); i++) {
            v[i - 2] = array.getObject(i) instanceof COSNumber number ? number.floatValue() : 0;
        }
        Dest resolved = switch (type) {
            case "XYZ" -> new Dest(type, pageNo, v[0], 0, 0, v[1], v[2]);
            case "FitH", "FitBH" -> new Dest(type, pageNo, 0, 0, 0, v[0], 0);
            case "FitV", "FitBV" -> new Dest(type, pageNo, v[0], 0, 0, 0, 0);
            case "FitR" -> new Dest(type, pageNo, v[0], v[1], v[2], v[3], 0);
            default -> new Dest(type, pageNo, 0, 0, 0, 0, 0);
        };
        return wrap(new Destination(), resolved);
    }

    static String getType(Destination d) {
        return ((Dest) state(d)).type;
    }

    static int getPageNo(Destination d) {
        return ((Dest) state(d)).pageNo;
    }

    static float getLeft(Destination d) {
        return ((Dest) state(d)).left;
    }

    static float getBottom(Destination d) {
        return ((Dest) state(d)).bottom;
    }

    static float getRight(Destination d) {
        return ((Dest) state(d)).right;
    }

    static float getTop(Destination d) {
        return ((Dest) state(d)).top;
    }

    static float getZoom(Destination d) {
        return ((Dest) state(d)).zoom;
    }

    // ---- fonts --------------------------------------------------------------------------------

    private static PDResources resources(Document d) {
        PDResources resources = pd(d).getPage(getPageNo(d)).getResources();
        return resources == null ? new PDResources() : resources;
    }

    private static <T> T next(Iterator<T> walk) {
        return walk != null && walk.hasNext() ? walk.next() : null;
    }

    static Font getFirstFontResource(Document d) throws IOException {
        PDResources resources = resources(d);
        List<PDFont> fonts = new ArrayList<>();
        for (COSName name : resources.getFontNames()) {
            fonts.add(resources.getFont(name));
        }
        ((Doc) state(d)).fonts = fonts.iterator();
        return getNextFontResource(d);
    }

    static Font getNextFontResource(Document d) {
        return font(next(((Doc) state(d)).fonts));
    }

    private static Font font(PDFont font) {
        return font == null ? null : wrap(new Font(), font);
    }

    private static COSDictionary dict(Font f) {
        return ((PDFont) state(f)).getCOSObject();
    }

    static String getType(Font f) {
        return dict(f).getNameAsString(COSName.SUBTYPE);
    }

    static String getBaseName(Font f) {
        return dict(f).getNameAsString(COSName.BASE_FONT);
    }

    static float[] getWidths(Font f) {
        if (!(state(f) instanceof PDType0Font type0)) {
            COSArray widths = dict(f).getCOSArray(COSName.WIDTHS);
            return widths == null ? null : widths.toFloatArray();
        }
        COSDictionary cidFont = type0.getDescendantFont().getCOSObject();
        COSArray w = cidFont.getCOSArray(COSName.W);
        List<float[]> runs = new ArrayList<>(); // {first CID, last CID, width}
        int max = -1;
        for (int i = 0; w != null && i + 1 < w.size();) {
            int first = ((COSNumber) w.getObject(i)).intValue();
            if (w.getObject(i + 1) instanceof COSArray list) {
                float[] widths = list.toFloatArray();
                for (int j = 0; j < widths.length; j++) {
                    runs.add(new float[] { first + j, first + j, widths[j] });
                }
                max = Math.max(max, first + widths.length - 1);
                i += 2;
            } else {
                int last = ((COSNumber) w.getObject(i + 1)).intValue();
                runs.add(new float[] { first, last, ((COSNumber) w.getObject(i + 2)).floatValue() });
                max = Math.max(max, last);
                i += 3;
            }
        }
        float[] widths = new float[max + 1];
        Arrays.fill(widths, cidFont.getInt(COSName.DW, 1000));
        for (float[] run : runs) {
            Arrays.fill(widths, (int) run[0], (int) run[1] + 1, run[2]);
        }
        return widths;
    }

    static String getEncoding(Font f, int as) {
        COSBase encoding = dict(f).getDictionaryObject(COSName.ENCODING);
        if (encoding instanceof COSName name) {
            return name.getName();
        }
        return encoding instanceof COSDictionary dict
            ? dict.getNameAsString(state(f) instanceof PDType0Font ? COSName.CMAPNAME : COSName.BASE_ENCODING) : null;
    }

    /** The font descriptor, the descendant's for a Type0 font; an empty one when absent. */
    private static PDFontDescriptor descriptor(Font f) {
        COSDictionary font = state(f) instanceof PDType0Font type0 ? type0.getDescendantFont().getCOSObject() : dict(f);
        COSDictionary descriptor = font.getCOSDictionary(COSName.FONT_DESC);
        return new PDFontDescriptor(descriptor == null ? new COSDictionary() : descriptor);
    }

    static int getFlags(Font f) {
        return descriptor(f).getFlags();
    }

    static float[] getBBox(Font f) {
        PDRectangle box = descriptor(f).getFontBoundingBox();
        return box == null ? null : new float[] { box.getLowerLeftX(), box.getLowerLeftY(), box.getUpperRightX(), box.getUpperRightY() };
    }

    static float getItalicAngle(Font f) {
        return descriptor(f).getItalicAngle();
    }

    static float getAscent(Font f) {
        return descriptor(f).getAscent();
    }

    static float getDescent(Font f) {
        return descriptor(f).getDescent();
    }

    static float getCapHeight(Font f) {
        return descriptor(f).getCapHeight();
    }

    static float getStemV(Font f) {
        return descriptor(f).getStemV();
    }

    static float getStemH(Font f) {
        return descriptor(f).getStemH();
    }

    static float getAvgWidth(Font f) {
        return descriptor(f).getAverageWidth();
    }

    static float getMaxWidth(Font f) {
        return descriptor(f).getMaxWidth();
    }

    static float getMissingWidth(Font f) {
        return descriptor(f).getMissingWidth();
    }

    static float getLeading(Font f) {
        return descriptor(f).getLeading();
    }

    static float getXHeight(Font f) {
        return descriptor(f).getXHeight();
    }

    static String getCharSet(Font f) {
        return descriptor(f).getCharSet();
    }

    static int getFontFileType(Font f) {
        PDFontDescriptor descriptor = descriptor(f);
        return state(f) instanceof PDType3Font ? FONTTYPE.eFontType3
            : descriptor.getFontFile() != null ? FONTTYPE.eFontType1
            : descriptor.getFontFile2() != null ? FONTTYPE.eFontTrueType
            : descriptor.getFontFile3() != null ? FONTTYPE.eFontCFF : 0;
    }

    static byte[] getFontFile(Font f) throws IOException {
        PDFontDescriptor descriptor = descriptor(f);
        PDStream file = descriptor.getFontFile() != null ? descriptor.getFontFile()
            : descriptor.getFontFile2() != null ? descriptor.getFontFile2() : descriptor.getFontFile3();
        return file == null ? null : file.toByteArray();
    }

    // ---- colour spaces ------------------------------------------------------------------------

    static ColorSpace getFirstColorSpaceResource(Document d) throws IOException {
        PDResources resources = resources(d);
        List<PDColorSpace> colorSpaces = new ArrayList<>();
        for (COSName name : resources.getColorSpaceNames()) {
            colorSpaces.add(resources.getColorSpace(name));
        }
        ((Doc) state(d)).colorSpaces = colorSpaces.iterator();
        return getNextColorSpaceResource(d);
    }

    static ColorSpace getNextColorSpaceResource(Document d) {
        return colorSpace(next(((Doc) state(d)).colorSpaces));
    }

    private static ColorSpace colorSpace(PDColorSpace colorSpace) {
        return colorSpace == null ? null : wrap(new ColorSpace(), colorSpace);
    }

    static int getComponentsPerPixel(ColorSpace c) {
        return ((PDColorSpace) state(c)).getNumberOfComponents();
    }

    static String getName(ColorSpace c) {
        return ((PDColorSpace) state(c)).getName();
    }

    static boolean isIndexed(ColorSpace c) {
        return state(c) instanceof PDIndexed;
    }

    static ColorSpace getBaseColorSpace(ColorSpace c) {
        return state(c) instanceof PDIndexed indexed ? colorSpace(indexed.getBaseColorSpace()) : null;
    }

    static int getHighIndex(ColorSpace c) {
        return state(c) instanceof PDIndexed indexed ? ((COSArray) indexed.getCOSObject()).getInt(2) : 0;
    }

    static byte[] getLookup(ColorSpace c) throws IOException {
        if (!(state(c) instanceof PDIndexed indexed)) {
            return null;
        }
        COSBase lookup = ((COSArray) indexed.getCOSObject()).getObject(3);
        return lookup instanceof COSString string ? string.getBytes() : new PDStream((COSStream) lookup).toByteArray();
    }

    private static boolean monochrome(PDColorSpace colorSpace) {
        return colorSpace instanceof PDIndexed indexed ? monochrome(indexed.getBaseColorSpace())
            : colorSpace instanceof PDDeviceGray || colorSpace instanceof PDCalGray
                || colorSpace instanceof PDICCBased && colorSpace.getNumberOfComponents() == 1;
    }

    static boolean isMonochrome(ColorSpace c) {
        return monochrome(state(c));
    }

    static boolean isColor(ColorSpace c) {
        return !monochrome(state(c));
    }

    private static final List<String> GRAY = List.of("Gray");
    private static final List<String> RGB = List.of("Red", "Green", "Blue");
    private static final List<String> CMYK = List.of("Cyan", "Magenta", "Yellow", "Black");

    /** The colorant names of a colour space, an Indexed one answering for its base. */
    private static List<String> colorants(PDColorSpace colorSpace) {
        if (colorSpace instanceof PDIndexed indexed) {
            return colorants(indexed.getBaseColorSpace());
        }
        if (colorSpace instanceof PDSeparation separation) {
            return List.of(separation.getColorantName());
        }
        if (colorSpace instanceof PDDeviceN deviceN) {
            return deviceN.getColorantNames();
        }
        try {
            return switch (colorSpace.getNumberOfComponents()) {
                case 1 -> GRAY;
                case 3 -> RGB;
                case 4 -> CMYK;
                default -> List.of();
            };
        } catch (UnsupportedOperationException e) {
            return List.of(); // a Pattern space has no components of its own
        }
    }

    static String getColorantName(ColorSpace c, int index) {
        List<String> names = colorants(state(c));
        return index >= 0 && index < names.size() ? names.get(index) : null;
    }

    // ---- images -------------------------------------------------------------------------------

    /** What the stand-in keeps for an Image. */
    static final class ImageState {
        /** The PDF image; null for a path painted as an image. */
        final PDImage image;
        /** The 8-bit RGB pixels after convertToRGB, or the painted path. */
        BufferedImage pixels;
        int orientation = ExpaInitialize.ORIENTATION.eOrientationTopLeft;
        byte[] stored;

        ImageState(PDImage image, BufferedImage pixels) {
            this.image = image;
            this.pixels = pixels;
        }
    }

    static Image getFirstImageResource(Document d) throws IOException {
        PDResources resources = resources(d);
        List<PDImageXObject> images = new ArrayList<>();
        for (COSName name : resources.getXObjectNames()) {
            if (resources.getXObject(name) instanceof PDImageXObject image) {
                images.add(image);
            }
        }
        ((Doc) state(d)).images = images.iterator();
        return getNextImageResource(d);
    }

    static Image getNextImageResource(Document d) {
        return image(next(((Doc) state(d)).images));
    }

    private static Image image(PDImage image) {
        return image == null ? null : wrap(new Image(), new ImageState(image, null));
    }

    static int getWidth(Image i) {
        ImageState image = state(i);
        return image.pixels != null ? image.pixels.getWidth() : image.image.getWidth();
    }

    static int getHeight(Image i) {
        ImageState image = state(i);
        return image.pixels != null ? image.pixels.getHeight() : image.image.getHeight();
    }

    static int getBitsPerComponent(Image i) {
        ImageState image = state(i);
        return image.pixels != null ? 8 : image.image.getBitsPerComponent();
    }

    private static byte[] samples(PDImage image) throws IOException {
        try (InputStream in = image.createInputStream()) {
            return in.readAllBytes();
        }
    }

    static byte[] getSamples(Image i) throws IOException {
        ImageState image = state(i);
        if (image.pixels == null) {
            return samples(image.image);
        }
        int[] rgb = image.pixels.getRGB(0, 0, image.pixels.getWidth(), image.pixels.getHeight(), null, 0, image.pixels.getWidth());
        byte[] samples = new byte[rgb.length * 3];
        for (int p = 0; p < rgb.length; p++) {
            samples[3 * p] = (byte) (rgb[p] >> 16);
            samples[3 * p + 1] = (byte) (rgb[p] >> 8);
            samples[3 * p + 2] = (byte) rgb[p];
        }
        return samples;
    }

    static byte[] getMask(Image i) throws IOException {
        ImageState image = state(i);
        PDImageXObject mask = image.image instanceof PDImageXObject x ? x.getMask() : null;
        return mask == null ? null : samples(mask);
    }

    static byte[] getSMask(Image i) throws IOException {
        ImageState image = state(i);
        PDImageXObject mask = image.image instanceof PDImageXObject x ? x.getSoftMask() : null;
        return mask == null ? null : samples(mask);
    }

    private static PDColorSpace colorSpace(ImageState image) throws IOException {
        return image.pixels != null ? PDDeviceRGB.INSTANCE : image.image.getColorSpace();
    }

    static ColorSpace getColorSpace(Image i) throws IOException {
        return colorSpace(colorSpace((ImageState) state(i)));
    }

    static boolean isBitonal(Image i) throws IOException {
        ImageState image = state(i);
        return image.pixels == null && (image.image.isStencil()
            || image.image.getBitsPerComponent() == 1 && monochrome(colorSpace(image)));
    }

    static boolean isMonochrome(Image i) throws IOException {
        ImageState image = state(i);
        return image.pixels == null && (image.image.isStencil() || monochrome(colorSpace(image)));
    }

    static boolean isColor(Image i) throws IOException {
        return !isMonochrome(i);
    }

    /** An alternate image and its /DefaultForPrinting. */
    record Alternate(PDImageXObject image, boolean defaultForPrinting) {
    }

    static AlternateImageArray getAlternates(Image i) throws IOException {
        ImageState image = state(i);
        COSArray array = image.image instanceof PDImageXObject x ? x.getCOSObject().getCOSArray(COSName.getPDFName("Alternates")) : null;
        if (array == null) {
            return null;
        }
        List<Alternate> alternates = new ArrayList<>();
        for (int k = 0; k < array.size(); k++) {
            if (array.getObject(k) instanceof COSDictionary alternate && alternate.getCOSStream(COSName.IMAGE) != null) {
                alternates.add(new Alternate(new PDImageXObject(new PDStream(alternate.getCOSStream(COSName.IMAGE)), null),
                    alternate.getBoolean(COSName.getPDFName("DefaultForPrinting"), false)));
            }
        }
        return wrap(new AlternateImageArray(), alternates);
    }

    static int getCount(AlternateImageArray a) {
        return ((List<?>) state(a)).size();
    }

    static AlternateImage getElement(AlternateImageArray a, int index) {
        List<Alternate> alternates = state(a);
        return index >= 0 && index < alternates.size() ? wrap(new AlternateImage(), alternates.get(index)) : null;
    }

    static Image getImage(AlternateImage a) {
        return image(((Alternate) state(a)).image);
    }

    static boolean getDefaultForPrinting(AlternateImage a) {
        return ((Alternate) state(a)).defaultForPrinting;
    }

    // ---- image export -------------------------------------------------------------------------

    private static BufferedImage toRGB(BufferedImage source) {
        BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(source, 0, 0, null);
        return rgb;
    }

    static boolean convertToRGB(Image i) throws IOException {
        ImageState image = state(i);
        if (image.pixels == null) {
            image.pixels = toRGB(image.image.getImage());
        }
        return true;
    }

    static boolean changeOrientation(Image i, int orientation) {
        if (orientation < 1 || orientation > 8) {
            return false;
        }
        ((ImageState) state(i)).orientation = orientation;
        return true;
    }

    static float getResolution(Image i, TransformMatrix matrix) {
        return getWidth(i) * 72 / matrix.XScaling;
    }

    /** The pixels a TIFF carries: 1-bit for bitonal images, 8-bit gray or RGB for the others. */
    private static BufferedImage pixels(Image i, boolean bitonal) throws IOException {
        ImageState image = state(i);
        int width = getWidth(i);
        int height = getHeight(i);
        if (bitonal) {
            BufferedImage pixels = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
            byte[] samples = samples(image.image);
            byte[] data = ((DataBufferByte) pixels.getRaster().getDataBuffer()).getData();
            System.arraycopy(samples, 0, data, 0, Math.min(samples.length, data.length));
            return pixels;
        }
        if (!isMonochrome(i)) {
            return image.pixels != null ? image.pixels : toRGB(image.image.getImage());
        }
        BufferedImage source = image.image.getImage();
        BufferedImage gray = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                gray.getRaster().setSample(x, y, 0, source.getRGB(x, y) & 0xFF);
            }
        }
        return gray;
    }

    /** Turns or mirrors the pixels as an ORIENTATION value describes. */
    private static BufferedImage orient(BufferedImage source, int orientation) {
        int w = source.getWidth();
        int h = source.getHeight();
        boolean turned = orientation > 4;
        WritableRaster target = source.getColorModel().createCompatibleWritableRaster(turned ? h : w, turned ? w : h);
        int[] pixel = null;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixel = source.getRaster().getPixel(x, y, pixel);
                switch (orientation) {
                    case 2 -> target.setPixel(w - 1 - x, y, pixel);
                    case 3 -> target.setPixel(w - 1 - x, h - 1 - y, pixel);
                    case 4 -> target.setPixel(x, h - 1 - y, pixel);
                    case 5 -> target.setPixel(h - 1 - y, w - 1 - x, pixel);
                    case 6 -> target.setPixel(h - 1 - y, x, pixel);
                    case 7 -> target.setPixel(y, x, pixel);
                    case 8 -> target.setPixel(y, w - 1 - x, pixel);
                    default -> target.setPixel(x, y, pixel);
                }
            }
        }
        return new BufferedImage(source.getColorModel(), target, false, null);
    }

    /** The image as a TIFF file, or null when the compression cannot be used for it. */
    private static byte[] tiff(Image i, int compression) throws IOException {
        boolean bitonal = isBitonal(i);
        String type = switch (compression) {
            case COMPRESSION.eComprRaw -> "";
            case COMPRESSION.eComprJPEG, COMPRESSION.eComprTIFFJPEG -> "JPEG";
            case COMPRESSION.eComprFlate -> "Deflate";
            case COMPRESSION.eComprLZW -> "LZW";
            case COMPRESSION.eComprGroup3, COMPRESSION.eComprGroup3_2D -> "CCITT T.4";
            case COMPRESSION.eComprGroup4 -> "CCITT T.6";
            case COMPRESSION.eComprUnknown, COMPRESSION.eComprDefault -> bitonal ? "CCITT T.6" : "Deflate";
            default -> null;
        };
        if (type == null || type.startsWith("CCITT") && !bitonal) {
            return null;
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(type.isEmpty() ? ImageWriteParam.MODE_DISABLED : ImageWriteParam.MODE_EXPLICIT);
        if (!type.isEmpty()) {
            param.setCompressionType(type);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(orient(pixels(i, bitonal), ((ImageState) state(i)).orientation), null, null), param);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }

    static boolean store(Image i, String fileName, int compression) throws IOException {
        byte[] tiff = tiff(i, compression);
        if (tiff == null) {
            return false;
        }
        Files.write(Paths.get(fileName), tiff);
        return true;
    }

    static boolean storeInMemory(Image i, String fileName, int compression) throws IOException {
        byte[] tiff = tiff(i, compression);
        ((ImageState) state(i)).stored = tiff;
        return tiff != null;
    }

    static boolean storeToStream(Image i, Stream stream, String fileName, int compression) throws IOException {
        byte[] tiff = tiff(i, compression);
        if (tiff == null) {
            return false;
        }
        stream.write(tiff, 0, tiff.length);
        return true;
    }

    static byte[] getImage(Image i) {
        return ((ImageState) state(i)).stored;
    }

    // ---- content iteration --------------------------------------------------------------------

    /** What the stand-in keeps for a Content: its settings, and the objects of the last pass. */
    static final class ContentState {
        final PDPage page;
        boolean breakWords;
        float spaceFactor = 0.3f;
        boolean convertPathToImage;
        float pathImageResolution = 72;
        boolean pathImageAntialias;
        int pathImageBGColor = 0xFFFFFF;
        /** Set by resetContent: paths come as images in the next pass. */
        boolean convertPaths;
        List<ContentPass.Item> items;
        int position = -1;

        ContentState(PDPage page) {
            this.page = page;
        }
    }

    static Content getContent(Page p) {
        return wrap(new Content(), new ContentState(page(p)));
    }

    /** The objects of the current pass; a new pass with the present settings when there is none. */
    private static List<ContentPass.Item> items(ContentState content) throws IOException {
        if (content.items == null) {
            content.items = ContentPass.items(content.page, content.spaceFactor);
            for (ContentPass.Item item : content.items) {
                if (item.type == CONTENTOBJECT.ePath && (content.convertPaths || content.convertPathToImage)) {
                    item.type = CONTENTOBJECT.eImage;
                    item.image = new ImageState(null, ContentPass.paint(item, content.pathImageResolution,
                        content.pathImageBGColor, content.pathImageAntialias));
                }
            }
        }
        return content.items;
    }

    static void resetContent(Content c, boolean convertPaths) {
        ContentState content = state(c);
        content.convertPaths = convertPaths;
        content.items = null;
        content.position = -1;
    }

    static int getNextObject(Content c) throws IOException {
        ContentState content = state(c);
        List<ContentPass.Item> items = items(content);
        content.position = Math.min(content.position + 1, items.size());
        return content.position < items.size() ? items.get(content.position).type : CONTENTOBJECT.eNone;
    }

    /** The current object if it is of the given type, else null. */
    private static ContentPass.Item current(Content c, int type) throws IOException {
        ContentState content = state(c);
        List<ContentPass.Item> items = items(content);
        boolean inRange = content.position >= 0 && content.position < items.size();
        return inRange && (type == CONTENTOBJECT.eNone || items.get(content.position).type == type) ? items.get(content.position) : null;
    }

    static GraphicsState getGraphicsState(Content c) throws IOException {
        ContentPass.Item item = current(c, CONTENTOBJECT.eNone);
        return item == null ? null : wrap(new GraphicsState(), item.state);
    }

    static Text getText(Content c) throws IOException {
        ContentPass.Item item = current(c, CONTENTOBJECT.eText);
        return item == null ? null : wrap(new Text(), item.text);
    }

    static Image getImage(Content c) throws IOException {
        ContentPass.Item item = current(c, CONTENTOBJECT.eImage);
        return item == null ? null : wrap(new Image(), item.image);
    }

    static String getPath(Content c) throws IOException {
        ContentPass.Item item = current(c, CONTENTOBJECT.ePath);
        return item == null ? null : item.path;
    }

    /**
     * Moves to the next object of the type; with stopAtOthers, stops (and answers eNone) at an
     * image or a path.
     */
    private static int moveTo(Content c, int type, boolean stopAtOthers) throws IOException {
        for (int next; (next = getNextObject(c)) != CONTENTOBJECT.eNone;) {
            if (next == type) {
                return type;
            }
            if (stopAtOthers && (next == CONTENTOBJECT.eImage || next == CONTENTOBJECT.ePath)) {
                return CONTENTOBJECT.eNone;
            }
        }
        return CONTENTOBJECT.eNone;
    }

    static Text getNextText(Content c) throws IOException {
        return moveTo(c, CONTENTOBJECT.eText, ((ContentState) state(c)).breakWords) == CONTENTOBJECT.eText ? getText(c) : null;
    }

    static Image getNextImage(Content c) throws IOException {
        return moveTo(c, CONTENTOBJECT.eImage, false) == CONTENTOBJECT.eImage ? getImage(c) : null;
    }

    static String getNextPath(Content c) throws IOException {
        return moveTo(c, CONTENTOBJECT.ePath, false) == CONTENTOBJECT.ePath ? getPath(c) : null;
    }

    /** The stand-in has no device-dependent analysers. */
    static int getFlags(Content c) {
        return 0;
    }

    static boolean getBreakWords(Content c) {
        return ((ContentState) state(c)).breakWords;
    }

    static void setBreakWords(Content c, boolean breakWords) {
        ((ContentState) state(c)).breakWords = breakWords;
    }

    static float getSpaceFactor(Content c) {
        return ((ContentState) state(c)).spaceFactor;
    }

    static void setSpaceFactor(Content c, float spaceFactor) {
        ((ContentState) state(c)).spaceFactor = spaceFactor;
    }

    static boolean getConvertPathToImage(Content c) {
        return ((ContentState) state(c)).convertPathToImage;
    }

    static void setConvertPathToImage(Content c, boolean convert) {
        ((ContentState) state(c)).convertPathToImage = convert;
    }

    static float getPathImageResolution(Content c) {
        return ((ContentState) state(c)).pathImageResolution;
    }

    static void setPathImageResolution(Content c, float resolution) {
        ((ContentState) state(c)).pathImageResolution = resolution;
    }

    static boolean getPathImageAntialias(Content c) {
        return ((ContentState) state(c)).pathImageAntialias;
    }

    static void setPathImageAntialias(Content c, boolean antialias) {
        ((ContentState) state(c)).pathImageAntialias = antialias;
    }

    static int getPathImageBGColor(Content c) {
        return ((ContentState) state(c)).pathImageBGColor;
    }

    static void setPathImageBGColor(Content c, int color) {
        ((ContentState) state(c)).pathImageBGColor = color;
    }

    /** The colorants of the fill and stroke colour spaces the page's content objects paint with. */
    static String getDeviceColorant(Page p) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (ContentPass.Item item : ContentPass.items(page(p), 0.3f)) {
            PDGraphicsState state = item.state;
            boolean fill = item.fill || item.text != null && state.getTextState().getRenderingMode().isFill()
                || item.image != null && item.image.image.isStencil();
            boolean stroke = item.stroke || item.text != null && state.getTextState().getRenderingMode().isStroke();
            if (fill) {
                names.addAll(colorants(state.getNonStrokingColorSpace()));
            }
            if (stroke) {
                names.addAll(colorants(state.getStrokingColorSpace()));
            }
        }
        return names.isEmpty() ? null : String.join(", ", names);
    }

    // ---- text ---------------------------------------------------------------------------------

    private static ContentPass.TextRun run(Text t) {
        return state(t);
    }

    private static float[] floats(List<Float> values) {
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    static int getStringLength(Text t) {
        return run(t).codes;
    }

    static String getUnicodeString(Text t) {
        return run(t).unicode.toString();
    }

    static float[] getXPos(Text t) {
        return floats(run(t).xs);
    }

    static float[] getYPos(Text t) {
        return floats(run(t).ys);
    }

    static float getFontSize(Text t) {
        return run(t).fontSize;
    }

    static float getWidth(Text t) {
        return run(t).width;
    }

    static float getRotation(Text t) {
        return run(t).rotation;
    }

    static float[] getBoundingBox(Text t) {
        return run(t).box.clone();
    }

    static TransformMatrix getTextMatrix(Text t) {
        return matrix(run(t).textMatrix);
    }

    /** A TransformMatrix filled from a PDFBox matrix. */
    private static TransformMatrix matrix(Matrix m) {
        TransformMatrix t = new TransformMatrix();
        t.a = m.getScaleX();
        t.b = m.getShearY();
        t.c = m.getShearX();
        t.d = m.getScaleY();
        t.e = t.XTranslation = m.getTranslateX();
        t.f = t.YTranslation = m.getTranslateY();
        t.XScaling = (float) Math.hypot(t.a, t.b);
        t.YScaling = (float) Math.hypot(t.c, t.d);
        t.Rotation = t.XSkew = (float) Math.toDegrees(Math.atan2(t.b, t.a));
        t.YSkew = (float) Math.toDegrees(Math.atan2(-t.c, t.d));
        int quarter = Math.floorMod(Math.round(t.Rotation / 90), 4);
        boolean mirrored = t.a * t.d - t.b * t.c < 0;
        t.iOrientation = (mirrored ? new int[] { 4, 7, 2, 5 } : new int[] { 1, 8, 3, 6 })[quarter];
        return t;
    }

    // ---- graphics state -----------------------------------------------------------------------

    private static PDGraphicsState gs(GraphicsState g) {
        return state(g);
    }

    private static PDTextState text(GraphicsState g) {
        return gs(g).getTextState();
    }

    static Font getFont(GraphicsState g) {
        return font(text(g).getFont());
    }

    static TransformMatrix getCTM(GraphicsState g) {
        return matrix(gs(g).getCurrentTransformationMatrix());
    }

    static ColorSpace getStrokeColorSpace(GraphicsState g) {
        return colorSpace(gs(g).getStrokingColorSpace());
    }

    static ColorSpace getFillColorSpace(GraphicsState g) {
        return colorSpace(gs(g).getNonStrokingColorSpace());
    }

    static int getStrokeColorRGB(GraphicsState g) {
        return ContentPass.rgb(gs(g).getStrokingColor());
    }

    static int getFillColorRGB(GraphicsState g) {
        return ContentPass.rgb(gs(g).getNonStrokingColor());
    }

    /** A colour as CMYK bytes 0xCCMMYYKK: its own components in DeviceCMYK, else from RGB. */
    private static int cmyk(PDColor color) {
        float[] cmyk = color.getComponents();
        if (!(color.getColorSpace() instanceof PDDeviceCMYK)) {
            int rgb = ContentPass.rgb(color);
            float[] c = { (rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f };
            float k = 1 - Math.max(c[0], Math.max(c[1], c[2]));
            cmyk = new float[] { 0, 0, 0, k };
            for (int i = 0; i < 3 && k < 1; i++) {
                cmyk[i] = (1 - c[i] - k) / (1 - k);
            }
        }
        int packed = 0;
        for (float component : cmyk) {
            packed = packed << 8 | Math.round(component * 255);
        }
        return packed;
    }

    static int getStrokeColorCMYK(GraphicsState g) {
        return cmyk(gs(g).getStrokingColor());
    }

    static int getFillColorCMYK(GraphicsState g) {
        return cmyk(gs(g).getNonStrokingColor());
    }

    static float getCharSpacing(GraphicsState g) {
        return text(g).getCharacterSpacing();
    }

    static float getWordSpacing(GraphicsState g) {
        return text(g).getWordSpacing();
    }

    static float getHorizontalScaling(GraphicsState g) {
        return text(g).getHorizontalScaling();
    }

    static float getLeading(GraphicsState g) {
        return text(g).getLeading();
    }

    static float getFontSize(GraphicsState g) {
        return text(g).getFontSize();
    }

    static int getTextRenderingMode(GraphicsState g) {
        return text(g).getRenderingMode().intValue();
    }

    static float getTextRise(GraphicsState g) {
        return text(g).getRise();
    }

    static int getTextKnockout(GraphicsState g) {
        return text(g).getKnockoutFlag() ? 1 : 0;
    }

    static float getLineWidth(GraphicsState g) {
        return gs(g).getLineWidth();
    }

    static int getLineCap(GraphicsState g) {
        return gs(g).getLineCap();
    }

    static int getLineJoin(GraphicsState g) {
        return gs(g).getLineJoin();
    }

    static float getMiterLimit(GraphicsState g) {
        return gs(g).getMiterLimit();
    }

    static float getDashPhase(GraphicsState g) {
        return gs(g).getLineDashPattern().getPhase();
    }

    static float[] getDashArray(GraphicsState g) {
        return gs(g).getLineDashPattern().getDashArray();
    }

    static String getRenderingIntent(GraphicsState g) {
        RenderingIntent intent = gs(g).getRenderingIntent();
        return intent == null ? null : intent.stringValue();
    }

    static boolean getStrokeOverprintFlag(GraphicsState g) {
        return gs(g).isOverprint();
    }

    static boolean getFillOverprintFlag(GraphicsState g) {
        return gs(g).isNonStrokingOverprint();
    }

    static boolean getOverprintMode(GraphicsState g) {
        return gs(g).getOverprintMode() == 1;
    }

    static float getFlatnessTolerance(GraphicsState g) {
        return (float) gs(g).getFlatness();
    }

    static float getSmoothnessTolerance(GraphicsState g) {
        return (float) gs(g).getSmoothness();
    }

    static boolean getStrokeAdjustment(GraphicsState g) {
        return gs(g).isStrokeAdjustment();
    }

    static String getBlendMode(GraphicsState g) {
        return gs(g).getBlendMode().getCOSName().getName();
    }

    static float getStrokeAlphaConstant(GraphicsState g) {
        return (float) gs(g).getAlphaConstant();
    }

    static float getFillAlphaConstant(GraphicsState g) {
        return (float) gs(g).getNonStrokeAlphaConstant();
    }

    static boolean getAlphaIsShape(GraphicsState g) {
        return gs(g).isAlphaSource();
    }
}
