/*
 * A single suspend call that sets the content language from a String and completes with Unit.
 */
package de.selvivo.android.app.core.repository.contentlanguage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ContentLanguageRepository {
    public abstract Object setContentLanguage(final String language, final Continuation<? super Unit> continuation);
}
