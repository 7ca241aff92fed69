package de.selvivo.android.app.core.repository.quiz

import de.selvivo.android.model.Question
import com.google.gson.reflect.TypeToken

// Subclass that captures the generic type List<Question> at runtime
class QuestionListTypeToken internal constructor() : TypeToken<List<Question>>()
