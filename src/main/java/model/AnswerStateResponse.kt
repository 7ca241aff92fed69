package model

/**
 * The answer states of quiz questions by id (sc/quiz/answers?ids=...).
 */
class AnswerStateResponse {
    var answers: List<AnswerState> = emptyList()

    class AnswerState {
        var id: Int = 0
        var state: Int? = null
    }
}
