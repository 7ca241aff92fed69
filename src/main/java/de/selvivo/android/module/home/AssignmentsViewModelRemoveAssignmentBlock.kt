/*
 * Calls checkCompleted for the given assignment id. On success it writes the returned value into
 * viewModel._loading; on failure _loading keeps its previous value.
 */
package de.selvivo.android.module.home

internal class AssignmentsViewModelRemoveAssignmentBlock(
    private val viewModel: AssignmentsViewModel,
    private val assignmentId: Int
) {

    suspend fun run() {

        viewModel.repository.checkCompleted(assignmentId).also { result ->

            if (result.isSuccess) {

                result.getOrThrow().also { booleanResult ->

                    viewModel._loading.value = booleanResult
                }
            }
        }
    }
}
