package com.obbetra;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Stream carries a document or an image between Java and the native library: the library reads
 * a document from it (Document.openStream) or writes a TIFF image to it (Image.storeToStream).
 */
public class Stream {
    private final InputStream input;
    private final OutputStream output;

    /**
     * Creates a Stream the native library reads from.
     */
    public Stream(InputStream input) {
        this.input = input;
        this.output = null;
    }

    /**
     * Creates a Stream the native library writes to.
     */
    public Stream(OutputStream output) {
        this.input = null;
        this.output = output;
    }

    /**
     * Reads up to buffer.length bytes into buffer.
     *
     * @return the number of bytes read, or -1 at the end of the stream
     */
    public int read(byte[] buffer) throws IOException {
        return input.read(buffer);
    }

    /**
     * Writes length bytes of buffer, starting at offset.
     */
    public void write(byte[] buffer, int offset, int length) throws IOException {
        output.write(buffer, offset, length);
    }
}
