/*
 * Presents the lines of a BufferedReader as a lazily read Sequence. Each iterator reads one line
 * ahead in hasNext and caches it in nextLine; next hands that line over and clears the cache. All
 * iterators read from the same reader, so a line one iterator consumes is gone for any other, and
 * the reader is never closed here.
 */
package app.tracking;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.sequences.Sequence;

final class LineSequence implements Sequence<String>
{
    private final BufferedReader reader;



    public LineSequence(BufferedReader bufferedReader) {

        Checks.checkParameterIsNotNull(bufferedReader, "reader");
        this.reader = bufferedReader;
    }

    /**
     * Lets the inner iterator class reach the reader.
     */
    public static final BufferedReader getReader(LineSequence lineSequence) {
        return lineSequence.reader;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public Iterator<String> iterator() {


        final class LineIterator implements Iterator<String>, KMappedMarker
        {
            private boolean done;
            private String nextLine;

            LineIterator() {
            }

            @Override
            public String next() {
                return readNextLine();
            }

            @Override
            public boolean hasNext() {
                try {
                    // A line is read only when nothing is cached and the end has not been seen.
                    // Calling hasNext twice therefore does not skip a line, and once readLine
                    // returns null the reader is not queried again.
                    if (nextLine == null && !done) {
                        nextLine = getReader(LineSequence.this).readLine();

                        if (nextLine == null) {
                            done = true;
                        }
                    }

                    return nextLine != null;
                } catch (IOException e) {
                    // sneakyThrow always throws, and the throw here only lets the branch end
                    // without a value. The IOException reaches the caller unwrapped, even though
                    // hasNext declares no checked exceptions.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            public String readNextLine() {
                String result;
                if (hasNext()) {
                    result = nextLine;

                    // Clearing the cache makes the next hasNext call read a fresh line.
                    nextLine = null;

                    if (result == null) {
                        Checks.throwNpe();
                    }
                    return result;
                }
                // Reached when the reader is exhausted, as the Iterator contract requires of next.
                throw new NoSuchElementException();
            }
        }
        return new LineIterator();
    }
}
