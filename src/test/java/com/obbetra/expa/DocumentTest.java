/*
 * Opens documents from a file, from memory and from a Stream, and checks their page counts. It
 * also checks the error code after each failed open, and that one Document object can open again
 * after a failure or a close.
 */
package com.obbetra.expa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obbetra.NativeLibrary.ERRORCODE;
import com.obbetra.Stream;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentTest {
    @TempDir
    Path dir;

    @Test
    void licenceKeyIsRefused() {
        // The key is refused and the licence stays invalid.
        assertFalse(ExpaInitialize.setLicenseKey("any key"));
        assertFalse(ExpaInitialize.getLicenseIsValid());
    }

    @Test
    void opensFromFileMemoryAndStream() throws Exception {
        byte[] pdf = Fixtures.bytes(Fixtures.pages(3));
        Path file = Files.write(dir.resolve("three.pdf"), pdf);
        Document fromFile = new Document(file.toString(), "");
        assertEquals(ERRORCODE.PDF_S_SUCCESS, fromFile.getLastError());
        assertEquals(3, fromFile.getPageCount());
        Document fromMemory = new Document();
        assertTrue(fromMemory.openMem(pdf, ""));
        assertEquals(3, fromMemory.getPageCount());
        Document fromStream = new Document(new Stream(new ByteArrayInputStream(pdf)), "");
        assertEquals(3, fromStream.getPageCount());
        // A second destroyObject on the same document is expected to be harmless.
        fromStream.destroyObject();
        fromStream.destroyObject();
    }

    @Test
    void failedOpensTellWhy() throws Exception {
        Document doc = new Document();
        // Each failed open records its own error: missing file, bytes without a PDF header, wrong
        // password. The same object then opens the encrypted bytes with the right password.
        assertFalse(doc.open(dir.resolve("missing.pdf").toString(), ""));
        assertEquals(ERRORCODE.PDF_E_FILEOPEN, doc.getLastError());
        assertFalse(doc.openMem("no document here".getBytes(), ""));
        assertEquals(ERRORCODE.PDF_E_HEADER, doc.getLastError());
        byte[] locked = Fixtures.encrypted(1, "secret");
        assertFalse(doc.openMem(locked, "wrong"));
        assertEquals(ERRORCODE.PDF_E_PASSWORD, doc.getLastError());
        assertTrue(doc.openMem(locked, "secret"));
    }

    @Test
    void closedDocumentOpensAnother() throws Exception {
        Document doc = new Document(Fixtures.bytes(Fixtures.pages(1)), "");
        // close releases the open document but keeps the object, which open then reuses.
        doc.close();
        Path file = Files.write(dir.resolve("two.pdf"), Fixtures.bytes(Fixtures.pages(2)));
        assertTrue(doc.open(file.toString(), ""));
        assertEquals(2, doc.getPageCount());
    }
}
