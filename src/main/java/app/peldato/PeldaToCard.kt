package app.peldato

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this from the spaced-repetition card: how many questions are up for today, and how
 * many are due, overdue and long overdue.
 */
public data class PeldaToCard(
  @SerializedName("questions_for_today")
  public val questionsForToday: Int,
  @SerializedName("due")
  public val due: Int,
  @SerializedName("overdue")
  public val overdue: Int,
  @SerializedName("long_overdue")
  public val longOverdue: Int
)
