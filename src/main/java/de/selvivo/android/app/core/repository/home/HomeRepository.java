/*
 * Two suspend calls: one answers a Result of an Item list, the other a bare CategoryLinks.
 */
package de.selvivo.android.app.core.repository.home;

import de.selvivo.android.dao.model.courses.Item;
import de.selvivo.android.module.qbank.model.CategoryLinks;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface HomeRepository {
    public abstract Object getHomeItems(final Continuation<? super Result<? extends List<? extends Item>>> continuation);

    /**
     * Unlike getHomeItems, completes with CategoryLinks directly rather than inside a Result.
     */
    public abstract Object getQbankStatistics(final Continuation<? super CategoryLinks> continuation);
}
