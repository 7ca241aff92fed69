/*
 * Exposes a content provider that stores nothing. Insert, update and delete only notify observers
 * that the given URI changed, then report either 0 rows or the URI passed in. Query accepts the
 * root URI and numeric-id URIs under the provider's authority, returns no cursor for them and
 * rejects any other URI.
 */
package de.selvivo.android.dao.model.datasync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class LearnProgressContentProvider extends ContentProvider {
    /**
     * The -1 passed here is UriMatcher.NO_MATCH, so the bare root yields no code unless it is
     * registered.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        uriMatcher.addURI("de.selvivo.android.hew.provider", "", 0);
        // The "#" wildcard matches one numeric path segment and maps it to code 1.
        uriMatcher.addURI("de.selvivo.android.hew.provider", "/#", 1);
    }

    @Override
    public final int delete(Uri uri, String s, String[] strings) {
        // Observers are notified even though no rows change, which is why 0 is returned.
        getContext().getContentResolver().notifyChange(uri, null);
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        int uriMatcherObject = uriMatcher.match(uri);
        // An unmatched URI gives -1 and throws. Both registered patterns return a null cursor.
        if (uriMatcherObject != 0 && uriMatcherObject != 1) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        } else {
            return null;
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        getContext().getContentResolver().notifyChange(uri, null);
        return 0;
    }
}
