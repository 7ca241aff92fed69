package de.selvivo.android.app.core.repository.conceptpages;

import app.catalog.ConceptPages;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface ConceptPagesRepository {
    /**
     * Fetches a single page by pageId and languageCode. The list variant takes no filters.
     */
    public abstract Object getConceptPage(final String pageId, final String languageCode,
        final Continuation<? super Result<ConceptPages>> continuation);

    public abstract Object getConceptPages(final Continuation<? super Result<? extends List<ConceptPages>>> continuation);
}
