package de.selvivo.android.app.core.repository.conceptpages;

import app.catalog.ConceptPages;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface ConceptPagesRepository {
    /**
     * Fetches the concept page category pageId of the catalog catalogId. The list variant takes no filters.
     */
    public abstract Object getConceptPage(final String catalogId, final String pageId,
        final Continuation<? super Result<ConceptPages>> continuation);

    public abstract Object getConceptPages(final Continuation<? super Result<? extends List<ConceptPages>>> continuation);
}
