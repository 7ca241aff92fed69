/*
 * Handles a failed concept page search by storing the throwable as the view model's error and
 * clearing loading.
 */
package de.selvivo.android.app.presentation.search

class SearchResultsConceptPagesError internal constructor(private val viewModel: SearchSharedViewModel) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        viewModel.error.setValue(throwable)
        viewModel.loading.setValue(false)
    }
}
