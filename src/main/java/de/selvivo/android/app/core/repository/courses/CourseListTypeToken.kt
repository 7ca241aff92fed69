package de.selvivo.android.app.core.repository.courses

import b7.a_2
import de.selvivo.android.dao.model.courses.Item

// Captures the generic type List<Item>.
internal class CourseListTypeToken : a_2<List<Item>>()
