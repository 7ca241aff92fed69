package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Question

/**
 * Same type argument as DocumentListTypeToken: List<Question>, kept past generic erasure.
 */
class DocumentCopyListTypeToken : b7.a_2<List<Question>>()
