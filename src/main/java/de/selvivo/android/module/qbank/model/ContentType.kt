/*
 * Assigns each content kind a fixed index from 1 to 7.
 */
package de.selvivo.android.module.qbank.model

enum class ContentType(val index: Int) {
    COURSE(1),
    QBANK(2),
    INFO(3),
    CONCEPT_PAGE(4),
    FINAL_EXAM(5),
    MATERIAL(6),
    SCORM(7)
}
