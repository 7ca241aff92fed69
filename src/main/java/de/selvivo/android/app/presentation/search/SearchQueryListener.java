/*
 * Callback pair that reports a changed query text or a cleared query.
 */
package de.selvivo.android.app.presentation.search;

public interface SearchQueryListener {
    void clear();

    void onQueryChanged(String str);
}
