package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearnMaterial
import reflection.GenericTypeToken

/**
 * Type token for a list of learn materials.
 */
class LearningMaterialListToken internal constructor() : GenericTypeToken<List<LearnMaterial>>()
