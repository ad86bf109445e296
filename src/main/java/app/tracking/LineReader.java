/*
 * Reads lines of UTF-8 text from an InputStream through a fixed byte buffer, splitting on LF and
 * dropping a CR directly before it. readLine first scans the buffered bytes; if they hold no LF,
 * it copies the rest into a growable buffer and refills until an LF appears. Reading and closing
 * synchronize on the source stream, and close nulls the buffer so later reads fail. End of input
 * surfaces as an EOFException from fill(), which isEof can report afterwards.
 */
package app.tracking;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import kotlin.text.Charsets;

class LineReader implements Closeable {
    private static final byte CR = '\r';
    private static final byte LF = '\n';

    private byte[] buffer;

    private int bufferPos;
    private int bufferLimit;

    private final InputStream source;
    private final Charset charset;

    public LineReader(InputStream stream, int size, Charset charset) {
        // Rejects null arguments, a negative size and any charset other than UTF-8.
        if (stream == null || charset == null) {
            throw new NullPointerException();
        }
        if (size < 0) {
            String msg = StringDecoder.decode("");
            throw new IllegalArgumentException(msg);
        }
        if (!charset.equals(Charsets.UTF_8)) {
            String msg = StringDecoder.decode("");
            throw new IllegalArgumentException(msg);
        }

        this.source = stream;
        this.charset = charset;
        this.buffer = new byte[size];
    }

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    /**
     * Throws EOFException instead of returning a count when the stream is exhausted; on success
     * the readable window becomes positions 0 up to r.
     */
    private void fill() throws IOException {
        int r = source.read(buffer, 0, buffer.length);
        if (r == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferLimit = r;
    }

    public String readLine() throws IOException {
        synchronized (source) {
            if (buffer == null) {
                String msg = StringDecoder.decode("");
                throw new IOException(msg);
            }

            if (bufferPos >= bufferLimit) {
                fill();
            }

            // Fast path for a line that lies wholly in the buffer: the bytes 'ab\r\n' give 'ab'
            // and leave bufferPos just after the LF.
            for (int i = bufferPos; i != bufferLimit; ++i) {
                if (buffer[i] == LF) {
                    int endOfLine = (i != bufferPos && buffer[i - 1] == CR ? i - 1 : i);
                    String res = new String(buffer, bufferPos, endOfLine - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            // The override trims one trailing CR, which can be the last byte of an earlier chunk
            // when the LF arrives in the next fill.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferLimit - bufferPos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == CR ? count - 1 : count);
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, bufferPos, bufferLimit - bufferPos);
                // Setting the limit to -1 before fill() makes isEof() report true if fill() throws
                // EOFException; the bytes copied so far are not returned.
                bufferLimit = -1;
                fill();

                for (int i = bufferPos; i != bufferLimit; ++i) {
                    if (buffer[i] == LF) {
                        // Skips an empty write when the LF is the first byte of the new chunk.
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * True only after a refill in the slow path hit the end of input; an EOF in the first fill()
     * leaves the limit unchanged.
     */
    public boolean isEof() {
        return bufferLimit == -1;
    }

    @Override
    public void close() throws IOException {
        synchronized (source) {
            // A second close does nothing, because the null buffer marks the reader as closed.
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }
}
