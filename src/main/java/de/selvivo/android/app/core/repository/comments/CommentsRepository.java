/*
 * Comment actions as Kotlin suspend functions, each answering a kotlin.Result.
 */
package de.selvivo.android.app.core.repository.comments;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CommentsRepository {
    /**
     * Comments are posted under a String lecture id and parent id, while delete and report take an
     * int comment id; the Result here holds a String.
     */
    public abstract Object postComment(final String lectureId, final String parentId,
        final String text, final Continuation<? super Result<String>> continuation);

    public abstract Object deleteComment(final int commentId, final Continuation<? super Result<Unit>> continuation);

    /**
     * On success, the Result holds the edited comment's JSON text.
     */
    public abstract Object reportComment(final int commentId, final String reason, final Continuation<? super Result<String>> continuation);
}
