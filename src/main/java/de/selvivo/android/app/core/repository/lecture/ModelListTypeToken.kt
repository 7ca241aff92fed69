package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearningObjective
import typetoken.GenericTypeToken

/**
 * A type token that captures the generic type List<LearningObjective>
 */
class ModelListTypeToken internal constructor() : GenericTypeToken<List<LearningObjective>>()
