package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearnMaterial
import com.google.gson.reflect.TypeToken

/**
 * Type token for a list of learn materials.
 */
class LearningMaterialListToken internal constructor() : TypeToken<List<LearnMaterial>>()
