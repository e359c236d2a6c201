/*
 * Decompresses Zstandard data by stacking a Zstd decoder on a counting stream that wraps the
 * caller's source. Compressed bytes consumed are tallied below the decoder, and decompressed bytes
 * returned are tallied through the inherited count. getCompressedCount reads the lower tally;
 * mark, reset, skip, available, close and toString pass straight to the decoder.
 */
package org.apache.commons.compress.compressors.zstandard;

import com.github.luben.zstd.ZstdInputStream;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.CountingInputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.InputStreamStatistics;

/**
 * Zstandard decompressor input stream.
 *
 * <p>
 * This class is a wrapper around {@link com.github.luben.zstd.ZstdInputStream}.
 * </p>
 */
public class ZstdCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {

    private final CountingInputStream countingStream;
    private ZstdInputStream zstdStream;

    public ZstdCompressorInputStream(final InputStream in) throws IOException {
        // The counting stream is assigned inside the decoder's constructor argument, so the final
        // field and the decoder share one counter.
        this.zstdStream = new ZstdInputStream(countingStream = new CountingInputStream(in));
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read() throws IOException {
        int oneByte = zstdStream.read();
        count(oneByte == -1 ? 0 : 1);
        return oneByte;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        // A zero-length request returns 0 at once, without calling the decoder or count.
        if (len == 0) {
            return 0;
        }
        final int bytesRead = zstdStream.read(buf, off, len);
        count(bytesRead);
        return bytesRead;
    }

    @Override
    public int available() throws IOException {
        return zstdStream.available();
    }

    @Override
    public void close() throws IOException {
        zstdStream.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        zstdStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return zstdStream.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        // Only the decoder is reset; the decompressed total kept by count and the compressed total
        // are not rewound.
        zstdStream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return IOUtils.skip(zstdStream, n);
    }

    @Override
    public String toString() {
        return zstdStream.toString();
    }

    /**
     * @since 1.17
     */
    @Override
    public long getCompressedCount() {
        return countingStream.getBytesRead();
    }

}
