/*
 * Subclass of PeldaToQuestionViewModel that hands all four constructor arguments to its parent
 * unchanged. It also keeps its own final references to the PeldaTo and lecture repositories.
 */
package de.selvivo.android.module.quiz;

import de.selvivo.android.RealmQueries;
import de.selvivo.android.app.core.repository.lecture.LectureRepository;
import de.selvivo.android.app.core.repository.quiz.QuizRepository;
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository;
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionViewModel;

public final class QuizSessionViewModel extends PeldaToQuestionViewModel {
    private final PeldaToRepository peldaToRepository2;
    private final LectureRepository lectureRepository2;
    /**
     * Static accessor that takes the instance as an argument and returns the PeldaTo repository
     * held in this subclass's own field, so outside code can reach it.
     */
    public static final PeldaToRepository getPeldaToRepository(QuizSessionViewModel viewModel)
   {
       return viewModel.peldaToRepository2;
   }
    public QuizSessionViewModel(
       QuizRepository quizRepository,
       PeldaToRepository peldaToRepository,
       LectureRepository lectureRepository,
       RealmQueries queries
    ) {
        super(quizRepository, peldaToRepository, lectureRepository, queries);

        this.peldaToRepository2 = peldaToRepository;
        this.lectureRepository2 = lectureRepository;
   }
}
