/*
 * Callback with one method that receives the position of a selected page.
 */
package de.selvivo.android.module.quiz;

public interface QuizPageSelectionListener {

    void onPageSelected(int position);
}
