/*
 * Holds a key and label pair that Gson reads from JSON.
 */
package de.selvivo.android.model

import com.google.gson.annotations.SerializedName

data class ReportMistakeItem (
  @SerializedName("key")
  val key: String,

  @SerializedName("label")
  val label: String
)
