package de.selvivo.android.module.home

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.ui.binding.ScoreBaseBinding
import de.selvivo.android.app.core.data.home.qbank.QbankPerformance
import de.selvivo.android.hew.R
import java.util.Locale

/**
 * Styles a qbank score view the way HomeCardsAdapter's partial scoring card is styled: the percent
 * and points, with the extra (AI tutor) score added for the overall score, and a color band chosen
 * from the base score percent.
 */
object CardFormatter {
    fun applyPerformanceStyle(context: Context, binding: ScoreBaseBinding, qbankPerformance: QbankPerformance, isOverall: Boolean) {
        val stats = qbankPerformance.stats
        val percentageAsInt = stats.scorePercent
        binding.percentText.text = String.format(
            Locale.getDefault(),
            "%d%%", (if (isOverall) stats.extraScorePercent else 0) + percentageAsInt,
        )
        binding.pointsText.text = context.getString(R.string.points_scored, stats.points + (if (isOverall) stats.extraPoints else 0), stats.maxPoints)
        val (color, border) = when {
            percentageAsInt >= 85 -> R.color.very_high to R.drawable.border_partial_scoring_very_high
            percentageAsInt >= 75 -> R.color.high to R.drawable.border_partial_scoring_high
            percentageAsInt >= 65 -> R.color.borderline to R.drawable.border_partial_scoring_borderline
            percentageAsInt >= 50 -> R.color.low to R.drawable.border_partial_scoring_low
            else -> R.color.very_low to R.drawable.border_partial_scoring_very_low
        }
        binding.percentText.setTextColor(ContextCompat.getColor(context, color))
        binding.setBackground(AppCompatResources.getDrawable(context, border))
    }
}
