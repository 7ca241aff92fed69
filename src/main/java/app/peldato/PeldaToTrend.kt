/*
 * Gson model holding trend points, which may be absent.
 */
package app.peldato

import com.google.gson.annotations.SerializedName

public data class PeldaToTrend(
  @SerializedName("items")
  public val items: java.util.ArrayList<TrendPoint>?
)
