/*
 * Decodes a Brotli stream by layering a counting stream over the caller's source and a Brotli
 * decoder over that counter, so every read pulls compressed bytes through the counter into the
 * decoder. Decompressed bytes returned by the read methods are tallied through the inherited
 * count, while getCompressedCount reports what the counter has seen on the compressed side. Mark,
 * reset, skip, available, close and toString delegate to the decoder.
 */
package org.apache.commons.compress.compressors.brotli;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.CountingInputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.InputStreamStatistics;
import org.brotli.dec.BrotliInputStream;

/**
 * {@link org.apache.commons.compress.compressors.CompressorInputStream}
 * implementation to decode Brotli encoded stream. Library relies on Google
 * brotli dec lib.
 */
public class BrotliCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {

    // Wrap the BrotliInputStream to provide count()
    private BrotliInputStream brotliStream;

    private final CountingInputStream countingStream;

    public BrotliCompressorInputStream(final InputStream in) throws IOException {
        // The counter must wrap the raw source before the decoder is built, so every compressed
        // byte the decoder pulls passes through it and is tallied.
        countingStream = new CountingInputStream(in);
        brotliStream = new BrotliInputStream(countingStream);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read() throws IOException {
        final int oneByte = brotliStream.read();
        // End of stream returns -1, which is recorded as zero bytes rather than passed on to the
        // tally.
        count(oneByte == -1 ? 0 : 1);
        return oneByte;
    }

    @Override
    public int read(final byte[] buffer, final int off, final int len) throws IOException {
        final int bytesRead = brotliStream.read(buffer, off, len);
        count(bytesRead);
        return bytesRead;
    }

    @Override
    public int available() throws IOException {
        return brotliStream.available();
    }

    @Override
    public void close() throws IOException {
        brotliStream.close();
    }

    @Override
    public synchronized void mark(final int readlimit) {
        brotliStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return brotliStream.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        brotliStream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipping goes straight to the decoder and bypasses this class's read methods, so skipped
        // bytes never reach count.
        return IOUtils.skip(brotliStream, n);
    }

    @Override
    public String toString() {
        return brotliStream.toString();
    }

    @Override
    public long getCompressedCount() {
        return countingStream.getBytesRead();
    }

}
