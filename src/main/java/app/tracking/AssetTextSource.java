/*
 * Reads a text asset from the app's packaged assets into one string, or returns null when the
 * asset cannot be opened or read. Lines are joined with no separator, so the asset's line breaks
 * are dropped.
 */
package app.tracking;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetTextSource implements TextSource {
    @Override
    public String load(Context context) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));

        // Stays null if open throws, so the null check below ends the call before any reader is
        // built.
        InputStream input = null;
        try {
            input = context.getAssets().open(StringDecoder.decode(""));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (input == null) {
            return null;
        }

        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(input);
            bufferedReader = new BufferedReader(inputStreamReader);

            // readLine strips each line terminator, so an asset holding "a\nb\n" comes back as
            // "ab"; an empty asset gives "".
            StringBuffer buffer = new StringBuffer();
            String line = bufferedReader.readLine();
            while (line != null) {
                buffer.append(line);
                line = bufferedReader.readLine();
            }
            return buffer.toString();
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        } finally {
            // The finally block runs after the return value is computed and closes the stream and
            // both wrappers; each close has its own catch, so one failing close does not skip the
            // others.
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
