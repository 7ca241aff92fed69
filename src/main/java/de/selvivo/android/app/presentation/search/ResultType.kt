/*
 * Pairs each result kind with its type string; some strings differ from the constant names.
 */
package de.selvivo.android.app.presentation.search

enum class ResultType(val type: String) {
    COURSE("course"),
    LESSON("lecture"),
    QUESTION("question"),
    CONCEPT_PAGE("review"),
    SIMPLE_CONCEPT_PAGE("simple_review")
}
