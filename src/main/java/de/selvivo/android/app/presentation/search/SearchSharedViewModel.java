/*
 * Holds the search screen's state as LiveData. There is one result stream per kind (concept pages,
 * courses, lessons, quiz questions), plus streams for loading, errors and suggestions, and login
 * status is read from the user repository. Each static search function sets loading to true, then
 * passes the query and page to the matching SearchRepository call together with success and error
 * callback objects built on this view model, and the repository's outcome comes back through those
 * callbacks. These functions follow the Kotlin coroutine calling convention: they take a
 * Continuation and return either the suspension marker or Unit.
 */
package de.selvivo.android.app.presentation.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.selvivo.android.app.core.repository.search.SearchRepository;
import de.selvivo.android.app.core.repository.user.UserRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import model.SearchResult2;

public final class SearchSharedViewModel extends ViewModel {
    /**
     * Unlike the other streams, the error stream is created in the constructor rather than at its
     * declaration, but it is still set for every instance.
     */
    private MutableLiveData<Throwable> error;
    /**
     * Each result kind has its own stream. Each stream holds no value until a result is set, so
     * observers see nothing before the first search answers.
     */
    private MutableLiveData<SearchResult2> conceptResults = new MutableLiveData<>();
    private MutableLiveData<SearchResult2> courseResults = new MutableLiveData<>();
    private MutableLiveData<SearchResult2> lessonResults = new MutableLiveData<>();
    private MutableLiveData<SearchResult2> quizResults = new MutableLiveData<>();
    /**
     * Set to true at the start of every search function; no method of this class sets it back to
     * false.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final UserRepository userRepository;
    private final SearchRepository searchRepository;
    /**
     * The same suggestions instance is returned by getSuggestions and by the static accessor.
     */
    private final MutableLiveData<List<String>> suggestions = new MutableLiveData<>();

    public SearchSharedViewModel(UserRepository userRepository, SearchRepository searchRepository) {
        this.userRepository = userRepository;
        this.searchRepository = searchRepository;
        this.error = new MutableLiveData<>();
    }

    /**
     * Static accessor that exposes the private repository to code outside this class.
     */
    public static final SearchRepository accessSearchRepository(SearchSharedViewModel viewModel) {
        return viewModel.searchRepository;
    }

    /**
     * Searches concept pages through searchReviews. LiveData.setValue must run on the main thread,
     * so this must be called there. If the repository suspends, the COROUTINE_SUSPENDED marker is
     * returned so the caller suspends and is resumed later; any other return value is replaced by
     * Unit, meaning the call is done.
     */
    public static final Object getSearchResultsConceptPages(SearchSharedViewModel viewModel, String query, int page, Continuation continuation) {
        viewModel.loading.setValue(Boolean.TRUE);
        SearchResultsConceptPagesSuccess onResult = new SearchResultsConceptPagesSuccess(viewModel);
        SearchResultsConceptPagesError onError = new SearchResultsConceptPagesError(viewModel);
        Object result = viewModel.searchRepository.searchReviews(query, page, onResult, onError, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    /**
     * Same flow as the concept page search, but for courses through searchCourses with their own
     * success and error callbacks.
     */
    public static final Object getSearchResultsCourses(SearchSharedViewModel viewModel, String query, int page, Continuation continuation) {
        viewModel.loading.setValue(Boolean.TRUE);
        SearchResultsCoursesSuccess onResult = new SearchResultsCoursesSuccess(viewModel);
        SearchResultsCoursesError onError = new SearchResultsCoursesError(viewModel);
        Object result = viewModel.searchRepository.searchCourses(query, page, onResult, onError, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    /**
     * Same flow as the concept page search, but lessons are fetched through searchLectures.
     */
    public static final Object getSearchResultsLesson(SearchSharedViewModel viewModel, String query, int page, Continuation continuation) {
        viewModel.loading.setValue(Boolean.TRUE);
        SearchResultsLessonSuccess onResult = new SearchResultsLessonSuccess(viewModel);
        SearchResultsLessonError onError = new SearchResultsLessonError(viewModel);
        Object result = viewModel.searchRepository.searchLectures(query, page, onResult, onError, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    /**
     * Same flow as the concept page search, but quiz questions are fetched through
     * searchQuestions.
     */
    public static final Object getSearchResultsQuiz(SearchSharedViewModel viewModel, String query, int page, Continuation continuation) {
        viewModel.loading.setValue(Boolean.TRUE);
        SearchResultsQuizSuccess onResult = new SearchResultsQuizSuccess(viewModel);
        SearchResultsQuizError onError = new SearchResultsQuizError(viewModel);
        Object result = viewModel.searchRepository.searchQuestions(query, page, onResult, onError, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    /**
     * Raw-typed static accessor that returns the same suggestions stream as getSuggestions.
     */
    public static final MutableLiveData accessSuggestions(SearchSharedViewModel viewModel) {
        return viewModel.suggestions;
    }

    /**
     * The getters return the live streams themselves, so every observer and writer of a kind
     * shares one instance.
     */
    public final MutableLiveData<Throwable> getError() {
        return this.error;
    }

    public final MutableLiveData<SearchResult2> getConceptResults() {
        return this.conceptResults;
    }

    public final MutableLiveData<SearchResult2> getQuizResults() {
        return this.quizResults;
    }

    public final MutableLiveData<SearchResult2> getCourseResults() {
        return this.courseResults;
    }

    public final MutableLiveData<SearchResult2> getLessonResults() {
        return this.lessonResults;
    }

    public final MutableLiveData<List<String>> getSuggestions() {
        return this.suggestions;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    /**
     * Asks the user repository on each call; the answer is not cached.
     */
    public final boolean isUserLoggedIn() {
        return this.userRepository.isLoggedIn();
    }
}
