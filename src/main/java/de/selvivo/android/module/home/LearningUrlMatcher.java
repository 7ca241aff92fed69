/*
 * Decides whether a URL points at a learning page, using plain substring checks only.
 */
package de.selvivo.android.module.home;

import android.text.TextUtils;

public final class LearningUrlMatcher {

    public static boolean isLearningUrl(String url) {
        // Null or empty gives false; otherwise a listed fragment anywhere in the string matches,
        // so "/course/12" is true and "/question" also matches "/questions".
        return !TextUtils.isEmpty(url) && (url.contains("/pricing") || url.contains("/course/") || url.contains("/lecture/") ||
                url.contains("/assignments") || url.contains("/curriculum") || url.contains("/qbank") || url.contains("/bookmatcher") ||
                url.contains("/learning-path") || url.contains("/spaced-repetition-overview") || url.contains("/bookmarks") || url.contains("/question") ||
                url.contains("/exam-prep") || url.contains("/concept"));
    }
}
