/*
 * Callback that receives a selected position as an int index.
 */
package de.selvivo.android.app.presentation.search;

public interface SearchPositionListener {
    void onPositionSelected(int i);
}
