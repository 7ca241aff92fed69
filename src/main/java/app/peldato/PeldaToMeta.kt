package app.peldato

import com.google.gson.annotations.SerializedName

/**
 * The "meta" object of PeldaToCorrectAnswers: the size of the whole deck.
 */
public data class PeldaToMeta(
  @SerializedName("count_questions")
  public val countQuestions: Int
)
