package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.selvivo.android.hew.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun viewBindingHoldsTheViewsOfItsLayout() {
        val binding = ConceptPageWebViewBinding.inflate(inflater)
        val root = binding.root
        assertSame(root.findViewById(R.id.webview), binding.webView)
        // The included no-internet layout is bound through its own binding; the include's id names its root.
        assertSame(root.findViewById(R.id.no_internet_connection), binding.noInternetConnection.root)
    }

    @Test
    fun dataBindingInflatesThroughTheAppsMapperWithItsIncludesBound() {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.view_partial_scoring, null, false, null)
        // The layout's root tag "layout/view_partial_scoring_0" picks the default layout's class.
        assertTrue(binding is ViewPartialScoringBindingImpl)
        binding as ViewPartialScoringBinding
        val root = binding.root
        assertSame(root.findViewById(R.id.switch_limit_latest_attempt), binding.limitLatestAttemptSwitch)
        assertSame(root.findViewById(R.id.switch_include_points_with_ai_tutor), binding.includePointsSwitch)
        // The three included charts, in layout order, each bound by the chart layout's own class.
        val charts = listOf(binding.completionView, binding.yourScoreView, binding.peersScoreView)
        charts.forEachIndexed { i, chart ->
            assertTrue(chart is ScorePartialBinding)
            assertSame(binding.scoringLayout, chart.root.parent as ViewGroup)
            assertSame(binding.scoringLayout.getChildAt(i), chart.root)
            assertSame(chart.root.findViewById(R.id.points_scored), chart.pointsText)
        }
        // The first binding ran at once: the fixed titles reached the included charts' views.
        assertEquals("Completion", binding.completionView.titleText.text.toString())
        assertEquals("Your overall score", binding.yourScoreView.titleText.text.toString())
        assertEquals("Peers' score", binding.peersScoreView.titleText.text.toString())
    }
}
