package app.peldato

import com.google.gson.annotations.SerializedName

/**
 * One point of PeldaToTrend: the percent of questions answered on time over the last days.
 */
public data class TrendPoint(
  @SerializedName("days")
  public val days: Int,
  @SerializedName("percent")
  public val percent: Float
)
