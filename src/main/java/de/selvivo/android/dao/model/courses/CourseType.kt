/*
 * Enumerates course kinds with their string values and tests whether a string names one.
 */
package de.selvivo.android.dao.model.courses

enum class CourseType(val value: String) {
    COURSE("course"),
    BASIC_COURSE("basic_course"),
    SCORM_PACKAGE("scorm_package"),
    ;

    companion object {
        @JvmStatic
        fun isSupportedType(type: String): Boolean {
            // Exact, case-sensitive comparison with every entry's value, so "Course" returns
            // false.
            return entries.any { it.value == type }
        }
    }
}
