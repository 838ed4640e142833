/*
 * Prints a PDF's metadata, outline, per-page text and annotations, and saves each image the page
 * paints. Everything goes through one Document: its outline cursor and its selected page number
 * both live inside doc. Each Page comes from doc after setPageNo. Its Content is stepped with
 * getNextObject, which returns type codes up to eNone, and getText and getImage read the object
 * just reached. Annotations are stepped with first and next calls on the page, and destroyObject
 * ends the run.
 */
package example;

import com.obbetra.NativeLibrary.COMPRESSION;
import com.obbetra.expa.Annotation;
import com.obbetra.expa.Content;
import com.obbetra.expa.Document;
import com.obbetra.expa.ExpaInitialize.CONTENTOBJECT;
import com.obbetra.expa.OutlineItem;
import com.obbetra.expa.Page;
import com.obbetra.expa.Text;

import java.util.Locale;

/**
 * Example of the library: opens a PDF, prints its version, title, author, page count and outline,
 * and for each page its label, its text items with their positions and its annotations' subtypes;
 * stores each image painted on a page as a TIFF file in the current folder.
 *
 * Usage: Extract file.pdf [password]
 */
public final class Extract {
    private Extract() {
    }

    public static void main(String[] args) {
        if (args.length < 1 || args[0].isEmpty()) {
            System.err.println("usage: Extract file.pdf [password]");
            // A usage error exits with 2, while a file that cannot be opened exits with 1 below.
            System.exit(2);
        }
        Document doc = new Document();
        // With no second argument the password is the empty string.
        if (!doc.open(args[0], args.length > 1 ? args[1] : "")) {
            System.err.println("cannot open " + args[0] + ": error 0x" + Integer.toHexString(doc.getLastError()));
            System.exit(1);
        }
        System.out.println("Version: " + doc.getMajorVersion() + "." + doc.getMinorVersion());
        System.out.println("Title: " + doc.getTitle());
        System.out.println("Author: " + doc.getAuthor());
        System.out.println("Pages: " + doc.getPageCount());
        System.out.println("Outline:");
        // The walk position lives in doc rather than in item, so the level is read from doc before
        // each step.
        for (OutlineItem item = doc.getFirstOutlineItem(); item != null; item = doc.getNextOutlineItem(doc.getCurrentOutlineLevel(), false)) {
            // The indent is level plus one pairs of spaces, so level 0 gets two spaces and level 1
            // gets four.
            System.out.println("  ".repeat(doc.getCurrentOutlineLevel() + 1) + item.getTitle());
        }
        for (int pageNo = 0; pageNo < doc.getPageCount(); pageNo++) {
            // getPage takes no argument and returns the page selected here, so this call must come
            // first.
            doc.setPageNo(pageNo);
            System.out.println("Page " + (pageNo + 1) + ", label " + doc.getPageLabel(pageNo) + ":");
            Page page = doc.getPage();
            Content content = page.getContent();
            int images = 0;
            for (int type; (type = content.getNextObject()) != CONTENTOBJECT.eNone;) {
                if (type == CONTENTOBJECT.eText) {
                    Text text = content.getText();
                    // Only the first glyph's position is printed. Locale.ROOT keeps the decimal
                    // point a dot, so 72.5 prints as "   72.50".
                    System.out.printf(Locale.ROOT, "  %8.2f %8.2f  %s%n", text.getXPos()[0], text.getYPos()[0], text.getUnicodeString());
                } else if (type == CONTENTOBJECT.eImage) {
                    // The counter rises before store runs, so a failed store still uses up a
                    // number. For example, the second image on page 3 is named page3-image2.tif.
                    String name = "page" + (pageNo + 1) + "-image" + (++images) + ".tif";
                    if (content.getImage().store(name, COMPRESSION.eComprDefault)) {
                        System.out.println("  image stored as " + name);
                    }
                }
            }
            for (Annotation annotation = page.getFirstAnnotation(); annotation != null; annotation = page.getNextAnnotation()) {
                System.out.println("  annotation " + annotation.getSubtype());
            }
        }
        // This runs after the last page, so no wrapper taken from doc is used once it is released.
        doc.destroyObject();
    }
}
