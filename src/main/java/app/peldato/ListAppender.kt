package app.peldato

import com.google.gson.annotations.SerializedName

/**
 * One answered item of a QuizAnswersResult. The counts are null when the answer leaves them out.
 */
public data class ListAppender(
  @SerializedName("stats")
  public val stats: AnswerStats?
)

public data class AnswerStats(
  @SerializedName("correct")
  public val correct: Int?,
  @SerializedName("wrong")
  public val wrong: Int?
)
