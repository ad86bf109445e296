package app.components;

import android.content.Context;
import android.net.Uri;

import app.tracking.FileCache;

/**
 * The content URI of the image file cache's table (FileCache keeps url → file rows there):
 * content://<package>.filecache/<table>. No provider for this authority is declared in this
 * tree, so until one is, FileCache's queries find nothing and its writes are dropped.
 */
public final class ContentUriFactory {
    public static final Companion companion = new Companion();

    private static final String AUTHORITY_SUFFIX = ".filecache";

    private ContentUriFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final Uri buildUri(Context context) {
            return new Uri.Builder()
                    .scheme("content")
                    .authority(context.getPackageName() + AUTHORITY_SUFFIX)
                    .path(FileCache.schema.getTableName())
                    .build();
        }
    }
}
