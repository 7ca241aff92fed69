package de.selvivo.android.module.home

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LearningUrlMatcherTest {

    /** The links a learning-path card opens inside the app: the paths handleDeepLink routes to a screen. */
    @Test
    fun linksToAppScreensAreLearningUrls() {
        listOf(
            "https://learning.example/#/learning-path/l/3/4/5",
            "https://learning.example/lecture/abc123?autoplay=1",
            "https://learning.example/course/c_9",
            "https://learning.example/spaced-repetition-overview",
            "https://qbank.app.example/question/77",
            "https://learning.example/pricing"
        ).forEach { assertTrue(it, LearningUrlMatcher.isLearningUrl(it)) }
    }

    /** Other pages open as plain web links: no matching path, a path in other case, or no URL at all. */
    @Test
    fun otherLinksAreNot() {
        listOf("https://learning.example/articles/heart", "https://learning.example/Lecture/abc", "", null)
            .forEach { assertFalse(it.toString(), LearningUrlMatcher.isLearningUrl(it)) }
    }
}
