package app.peldato

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this from the answer to saved quiz answers: the answered items with their stats
 * under "data", and the answered questions with their next repetition under "summary".
 */
public data class QuizAnswersResult(
  @SerializedName("data")
  public val `data`: QuizAnswersData?,
  @SerializedName("summary")
  public val summary: QuizAnswersSummary
)

public data class QuizAnswersData(
  @SerializedName("items")
  public val items: java.util.ArrayList<ListAppender>?
)

public data class QuizAnswersSummary(
  @SerializedName("questions")
  public val questions: java.util.ArrayList<AnsweredQuestion>?
)

public data class AnsweredQuestion(
  @SerializedName("nextRepetitionInterval")
  public val nextRepetitionInterval: String?
)
