/*
 * Gson model for a list of correct-answer entries together with its metadata.
 */
package app.peldato

import com.google.gson.annotations.SerializedName

public data class PeldaToCorrectAnswers(
  @SerializedName("items")
  public val items: java.util.ArrayList<CorrectAnswer>,
  @SerializedName("meta")
  public val meta: PeldaToMeta
)
