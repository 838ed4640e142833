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
import com.obbetra.expa.Document;
import com.obbetra.expa.ExpaInitialize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public final class PDFParser {
    private PDFParser() {
    }

    /** The wrapper classes whose natives are bound. */
    private static final Class<?>[] WRAPPERS = { ExpaInitialize.class, Document.class };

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
        doc.error = ERRORCODE.PDF_S_SUCCESS;
        return true;
    }

    static int getLastError(Document d) {
        return ((Doc) state(d)).error;
    }

    static int getPageCount(Document d) {
        return ((Doc) state(d)).pd.getNumberOfPages();
    }
}
