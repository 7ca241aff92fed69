/*
 * Loads one page of assignments through the view model's repository, using the given paging, sort,
 * filter and resolver arguments. On success the response replaces viewModel._assignments.
 */
package de.selvivo.android.module.home

internal class AssignmentsViewModelGetAssignmentsBlock(
    private val viewModel: AssignmentsViewModel,
    private val page: Int,
    private val limit: Int,
    private val sort: String,
    private val type: String,
    private val status: String,
    private val sortOrder: String,
    private val resolver: ItemsContentResolver
) {

    suspend fun run() {

        viewModel.repository.fetchAssignments(
            page, limit, sort, type, status, sortOrder, resolver
        ).also { result ->

            if (result.isSuccess) {

                // isSuccess was checked first, so getOrThrow returns the value here rather than
                // throwing.
                result.getOrThrow().also { response ->

                   viewModel._assignments.value = response
                }
            }
        }
    }
}
