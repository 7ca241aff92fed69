/*
 * Syncs a course's item progress as a Kotlin suspend call, sending the items, the course uid and a
 * force flag and returning a Result with a list of items.
 */
package de.selvivo.android.app.core.repository.progress;

import de.selvivo.android.dao.model.courses.Item;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface ProgressRepository {
    /**
     * May throw the checked JSONException directly, apart from any failure carried inside the
     * Result.
     */
    Object syncProgress(List<? extends Item> items, String courseUid, boolean force, Continuation<? super Result<? extends List<? extends Item>>> continuation) throws JSONException;
}
