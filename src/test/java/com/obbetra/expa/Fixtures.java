package com.obbetra.expa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/**
 * Makes the PDFs the tests read, with PDFBox.
 */
final class Fixtures {
    private Fixtures() {
    }

    /** A document of blank pages. */
    static PDDocument pages(int count) {
        PDDocument pd = new PDDocument();
        for (int i = 0; i < count; i++) {
            pd.addPage(new PDPage());
        }
        return pd;
    }

    /** Saves and closes the document. */
    static byte[] bytes(PDDocument pd) throws IOException {
        try (pd) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pd.save(out);
            return out.toByteArray();
        }
    }

    /** A document of blank pages opened by the given user password. */
    static byte[] encrypted(int count, String password) throws IOException {
        PDDocument pd = pages(count);
        StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
        policy.setEncryptionKeyLength(128);
        pd.protect(policy);
        return bytes(pd);
    }
}
