/*
 * Stand-in for the native PDFParser library (Java side), which cannot be had here. The C bridge
 * stubs/PDFParser.c binds each native method of the com.obbetra.expa wrappers to the static
 * method of this class with the same name and result whose parameters are the receiver (the
 * wrapper; Class<?> for static natives) followed by the native's own. The work is done with
 * Apache PDFBox.
 */
package pdfparser;

import com.obbetra.NativeLibrary.ERRORCODE;
import com.obbetra.Stream;
import com.obbetra.expa.AlternateImage;
import com.obbetra.expa.AlternateImageArray;
import com.obbetra.expa.Annotation;
import com.obbetra.expa.ColorSpace;
import com.obbetra.expa.Content;
import com.obbetra.expa.Destination;
import com.obbetra.expa.Document;
import com.obbetra.expa.ExpaInitialize;
import com.obbetra.expa.ExpaInitialize.Rectangle;
import com.obbetra.expa.Font;
import com.obbetra.expa.GraphicsState;
import com.obbetra.expa.Image;
import com.obbetra.expa.OutlineItem;
import com.obbetra.expa.Page;
import com.obbetra.expa.Text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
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
                Method implementation;
                try {
                    implementation = PDFParser.class.getDeclaredMethod(method.getName(), parameters.toArray(new Class<?>[0]));
                } catch (NoSuchMethodException e) {
                    continue; // implemented by a later issue
                }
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

    // ---- J1 licence -------------------------------------------------------------------------

    /** The stand-in is a licence server that refuses every key. */
    static boolean setLicenseKey(Class<?> c, String key) {
        return false;
    }

    static boolean getLicenseIsValid(Class<?> c) {
        return false;
    }

    static void initialize(Class<?> c, String productVersion) {
    }

    // ---- J2 open and close ------------------------------------------------------------------

    /** What the stand-in keeps for a Document. */
    static final class Doc {
        PDDocument pd;
        byte[] head = new byte[0];
        int error = ERRORCODE.PDF_S_SUCCESS;
        int pageNo;
        /** The outline item last returned by the outline walk, and its depth. */
        PDOutlineItem outlineItem;
        int outlineLevel;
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

    // ---- J3 document properties --------------------------------------------------------------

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

    // ---- J4 pages ---------------------------------------------------------------------------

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

    // ---- J5 page properties -----------------------------------------------------------------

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

    // ---- J6 annotations ---------------------------------------------------------------------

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

    // ---- J7 outline -------------------------------------------------------------------------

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

    // ---- J8 destinations --------------------------------------------------------------------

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
}
