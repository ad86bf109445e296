/*
 * Reads a Reader line by line, passes each line to a callback and closes the reader afterwards.
 * lineSequence wraps the reader in a LineSequence through Sequences.onceOnly, and forEachLine
 * drives that sequence's iterator.
 */
package app.tracking;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.sequences.Sequence;

public final class ReaderUtils
{
    public static final void forEachLine(Reader reader, UnaryBlock<? super String, Unit> unaryBlock) throws IOException,
            IllegalAccessException, InvocationTargetException {

        Checks.checkParameterIsNotNull(reader, "$this$forEachLine");
        Checks.checkParameterIsNotNull(unaryBlock, "action");
        // An existing BufferedReader is used as is; any other reader is wrapped in one with an
        // 8192-char buffer. Closing the wrapper also closes the wrapped reader.
        BufferedReader bufferedReader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, 8192);
        Closeable closeable = bufferedReader;

        Throwable th = null;
        try {
            for (Iterator<String> iterator = lineSequence((BufferedReader) closeable).iterator(); iterator.hasNext();) {
                unaryBlock.invoke(iterator.next());
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th2) {
            // The error is recorded so that closeFinally attaches any close failure to it as
            // suppressed, rather than letting the close failure replace it.
            th = th2;
            throw th2;
        } finally {
            // Runs on both success and failure, so the reader is closed even when the callback
            // throws.
            Closeables.closeFinally(closeable, th);
        }
    }

    public static final Sequence<String> lineSequence(BufferedReader bufferedReader) {
        Checks.checkParameterIsNotNull(bufferedReader, "$this$lineSequence");
        return Sequences.onceOnly(new LineSequence(bufferedReader));
    }
}
