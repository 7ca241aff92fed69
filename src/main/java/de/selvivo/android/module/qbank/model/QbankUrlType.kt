package de.selvivo.android.module.qbank.model

/** Which qbank page the web view opens for a QbankItem. */
enum class QbankUrlType {
    CREATE_TEST,
    CREATE_ATTEMPT_SLUG,
    RESUME_TEST,
    REVIEW_TEST,
    SHOW_RESULTS,
    SHOW_PREVIOUS_TESTS
}
