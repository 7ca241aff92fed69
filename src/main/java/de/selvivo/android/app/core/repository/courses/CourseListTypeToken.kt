package de.selvivo.android.app.core.repository.courses

import com.google.gson.reflect.TypeToken
import de.selvivo.android.dao.model.courses.Item

// Captures the generic type List<Item>.
internal class CourseListTypeToken : TypeToken<List<Item>>()
