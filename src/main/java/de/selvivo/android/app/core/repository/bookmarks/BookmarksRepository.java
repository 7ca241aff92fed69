/*
 * Bookmark and note contract as Kotlin suspend functions; every call wraps its outcome in
 * kotlin.Result, so callers unpack success or failure from it.
 */
package de.selvivo.android.app.core.repository.bookmarks;

import de.selvivo.android.dao.model.courses.Item;
import de.selvivo.android.model.Bookmark;

import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BookmarksRepository {
    public abstract Object getBookmarks(final Continuation<? super Result<? extends List<? extends Item>>> continuation);

    public abstract Object getNotes(final Continuation<? super Result<? extends List<? extends Item>>> continuation);

    /**
     * Notes are created against an int course id but deleted by a String note id.
     */
    public abstract Object createNote(final int courseId, final String text,
        final Continuation<? super Result<? extends Bookmark>> continuation);

    public abstract Object deleteNote(final String noteId, final Continuation<? super Result<Unit>> continuation);

    /**
     * The bookmarked flag picks the direction, and the item is passed both as a String uid and as
     * int ids.
     */
    public abstract Object updateBookmark(final boolean bookmarked, final String itemUid,
        final int itemId, final int courseId, final Continuation<? super Result<Unit>> continuation);

    public abstract Object getSavedItems(
        final Continuation<? super Result<? extends List<? extends Bookmark>>> continuation);

    /**
     * Completes with a Bookmark paired with a list of Strings for the given course id.
     */
    public abstract Object getItemDetails(final int courseId,
        final Continuation<? super Result<? extends Pair<? extends Bookmark, ? extends List<String>>>> continuation);

    public abstract Object removeBookmark(int courseId, final Continuation<? super Result<Unit>> continuation);
}
