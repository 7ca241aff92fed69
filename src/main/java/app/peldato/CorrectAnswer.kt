/*
 * Gson model for one entry of correct-answer statistics.
 */
package app.peldato

import com.google.gson.annotations.SerializedName

public data class CorrectAnswer(
  @SerializedName("times_correct")
  private val timesCorrect: String,
  @SerializedName("count_questions")
  public val countQuestions: Int
)
