package de.selvivo.android.app.core.repository.courseInformation

import com.google.gson.annotations.SerializedName

import de.selvivo.android.model.Phase

import java.io.Serializable

/** Response holding a list of phases. */
data class PhaseResponse(
        @SerializedName("phases")
        val phases: List<Phase>
) : Serializable
