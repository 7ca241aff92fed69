package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearningObjective
import com.google.gson.reflect.TypeToken

/**
 * A type token that captures the generic type List<LearningObjective>
 */
class ModelListTypeToken internal constructor() : TypeToken<List<LearningObjective>>()
