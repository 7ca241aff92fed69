/*
 * Callback given the picked SearchHit. The course, lecture and quiz callbacks implement it.
 */
package de.selvivo.android.app.presentation.search;

import model.SearchHit;

public interface SearchResultSelectionListener {
    void onResultSelected(SearchHit searchHit);
}
