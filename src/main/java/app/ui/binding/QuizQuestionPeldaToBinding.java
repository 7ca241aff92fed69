/*
 * Inflates the spaced repetition quiz question layout, optionally against a parent, and checks its
 * views one by one, with each lookup nested inside the previous non-null test. Included sublayouts
 * become nested bindings. The action view and the button area go through their own bind methods,
 * the header binding is built directly from three count views found inside it, and the offline
 * header is wrapped from its root alone. A QuizQuestionPeldaToBinding is returned only when every
 * view is found, and its final fields then reach each widget the quiz screen uses. Any missing
 * view ends in a NullPointerException naming that view's resource entry, and no state is held
 * beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import common.SpacedRepetitionHeaderOfflineBinding;
import de.selvivo.android.hew.R;
import de.selvivo.android.module.lecture.components.TouchImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizQuestionPeldaToBinding implements ViewBinding {
    @NotNull
    private final RelativeLayout root;

    /**
     * Binding of the sublayout included under R.id.action_cta_view, created by
     * ActionCtaBinding.bind as soon as that view is found.
     */
    @NotNull
    public final ActionCtaBinding actionCtaView;

    /**
     * Held under this name but found by R.id.button_watch_related_video.
     */
    @NotNull
    public final Button watchRelatedVideoButton;

    /**
     * Found under R.id.checkboxes_container as a LinearLayout.
     */
    @NotNull
    public final LinearLayout checkboxesContainer;

    /**
     * Wraps the view included under R.id.content_spaced_repetition_buttons, created by
     * ContentPeldaToButtonsBinding.bind.
     */
    @NotNull
    public final ContentPeldaToButtonsBinding contentPeldaToButtons;

    /**
     * This field and flashWrongAnswer are typed as plain View, so the layout may declare any view
     * type at their ids without a cast failing.
     */
    @NotNull
    public final View flashRightAnswer;

    @NotNull
    public final View flashWrongAnswer;

    /**
     * Found under R.id.ignoreBtn.
     */
    @NotNull
    public final ImageView ignoreButton;

    /**
     * A TouchImageView found under R.id.image_fullscreen; fullscreenContainer below comes from
     * R.id.image_fullscreen_container.
     */
    @NotNull
    public final TouchImageView fullscreenImage;

    @NotNull
    public final LinearLayout fullscreenContainer;

    /**
     * The alert container (languageContentAlert) and its text (languageContentAlertText) are both
     * required and are held as separate fields.
     */
    @NotNull
    public final LinearLayout languageContentAlert;

    @NotNull
    public final TextView languageContentAlertText;

    /**
     * Typed as RelativeLayout, not ProgressBar, because that is the cast applied to
     * R.id.progressbar in inflate.
     */
    @NotNull
    public final RelativeLayout progressBar;

    @NotNull
    public final ImageView quizImage;

    @NotNull
    public final TextView quizQuestionContent;

    /**
     * A LinearLayout here, while ReportMistakeBinding casts the same id to RadioGroup; each cast
     * follows the layout it inflates.
     */
    @NotNull
    public final LinearLayout radioGroupView;

    /**
     * CoordinatorLayout found under R.id.snackbar_placeholder.
     */
    @NotNull
    public final CoordinatorLayout snackbarPlaceholder;

    /**
     * Built in inflate from the header root and its three count TextViews rather than by a bind
     * call.
     */
    @NotNull
    public final PeldaToHeaderBinding peldaToHeader;

    /**
     * Wraps only the root of the offline header; no children of it are looked up.
     */
    @NotNull
    public final SpacedRepetitionHeaderOfflineBinding peldaToHeaderOffline;

    private QuizQuestionPeldaToBinding(
            @NotNull RelativeLayout root, @NotNull ActionCtaBinding actionCtaView,
            @NotNull Button watchRelatedVideoButton, @NotNull LinearLayout checkboxesContainer,
            @NotNull ContentPeldaToButtonsBinding contentPeldaToButtons,
            @NotNull View flashRightAnswer, @NotNull View flashWrongAnswer,
            @NotNull ImageView ignoreButton, @NotNull TouchImageView fullscreenImage,
            @NotNull LinearLayout fullscreenContainer, @NotNull LinearLayout languageContentAlert,
            @NotNull TextView languageContentAlertText, @NotNull RelativeLayout progressBar,
            @NotNull ImageView quizImage, @NotNull TextView quizQuestionContent,
            @NotNull LinearLayout radioGroupView, @NotNull CoordinatorLayout snackbarPlaceholder,
            @NotNull PeldaToHeaderBinding peldaToHeader,
            @NotNull SpacedRepetitionHeaderOfflineBinding peldaToHeaderOffline) {
        // Stores the references as given; inflate, the only caller in this class, passes only
        // views it has already null-checked.
        this.root = root;
        this.actionCtaView = actionCtaView;
        this.watchRelatedVideoButton = watchRelatedVideoButton;
        this.checkboxesContainer = checkboxesContainer;
        this.contentPeldaToButtons = contentPeldaToButtons;
        this.flashRightAnswer = flashRightAnswer;
        this.flashWrongAnswer = flashWrongAnswer;
        this.ignoreButton = ignoreButton;
        this.fullscreenImage = fullscreenImage;
        this.fullscreenContainer = fullscreenContainer;
        this.languageContentAlert = languageContentAlert;
        this.languageContentAlertText = languageContentAlertText;
        this.progressBar = progressBar;
        this.quizImage = quizImage;
        this.quizQuestionContent = quizQuestionContent;
        this.radioGroupView = radioGroupView;
        this.snackbarPlaceholder = snackbarPlaceholder;
        this.peldaToHeader = peldaToHeader;
        this.peldaToHeaderOffline = peldaToHeaderOffline;
    }

    @Override
    @NotNull
    public View getRoot() {
        // Same RelativeLayout as getRootLayout, typed as View for the ViewBinding interface.
        return root;
    }

    @NotNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    @NotNull
    public static QuizQuestionPeldaToBinding inflate(@NotNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the returned tree stays
        // detached; a null parent gives no params.
        View view = layoutInflater.inflate(R.layout.fragment_quiz_question_spaced_repetition, parent, false);
        // id tracks the lookup in progress for the error message, but each lookup below passes its
        // R.id constant directly, so any edit must set id and the lookup to the same constant or
        // the wrong view is reported.
        int id = R.id.action_cta_view;
        View viewActionCtaView = ViewBindings.findChildViewById(view, R.id.action_cta_view);
        if (viewActionCtaView != null) {
            // The include is wrapped at once, before any later view is checked.
            ActionCtaBinding actionCtaView = ActionCtaBinding.bind(viewActionCtaView);
            id = R.id.btnImg;
            // From here on, each result is cast to its declared widget type; a null result skips
            // the rest of the chain and reaches the shared throw at the end.
            ImageView btnImg = (ImageView) ViewBindings.findChildViewById(view, R.id.btnImg);
            if (btnImg != null) {
                id = R.id.button_watch_related_video;
                Button buttonWatchRelatedVideo = (Button) ViewBindings.findChildViewById(view, R.id.button_watch_related_video);
                if (buttonWatchRelatedVideo != null) {
                    id = R.id.buttons_container;
                    FrameLayout buttonsContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.buttons_container);
                    if (buttonsContainer != null) {
                        id = R.id.checkboxes_container;
                        LinearLayout checkboxesContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checkboxes_container);
                        if (checkboxesContainer != null) {
                            id = R.id.container;
                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container);
                            if (container != null) {
                                id = R.id.content_spaced_repetition_buttons;
                                // Found as a plain View, then wrapped by
                                // ContentPeldaToButtonsBinding.bind.
                                View viewContentPeldaToButtons = ViewBindings.findChildViewById(view, R.id.content_spaced_repetition_buttons);
                                if (viewContentPeldaToButtons != null) {
                                    ContentPeldaToButtonsBinding contentPeldaToButtons = ContentPeldaToButtonsBinding.bind(viewContentPeldaToButtons);
                                    id = R.id.flash_right_answer;
                                    View flashRightAnswer = ViewBindings.findChildViewById(view, R.id.flash_right_answer);
                                    if (flashRightAnswer != null) {
                                        id = R.id.flash_wrong_answer;
                                        View flashWrongAnswer = ViewBindings.findChildViewById(view, R.id.flash_wrong_answer);
                                        if (flashWrongAnswer != null) {
                                            id = R.id.headers_container;
                                            FrameLayout headersContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.headers_container);
                                            if (headersContainer != null) {
                                                id = R.id.ignoreBtn;
                                                ImageView ignoreBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.ignoreBtn);
                                                if (ignoreBtn != null) {
                                                    id = R.id.image_fullscreen;
                                                    // The cast requires the layout to declare a
                                                    // TouchImageView at this id; any other view type
                                                    // throws ClassCastException.
                                                    TouchImageView imageFullscreen = (TouchImageView) ViewBindings.findChildViewById(view, R.id.image_fullscreen);
                                                    if (imageFullscreen != null) {
                                                        id = R.id.image_fullscreen_container;
                                                        LinearLayout imageFullscreenContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.image_fullscreen_container);
                                                        if (imageFullscreenContainer != null) {
                                                            id = R.id.languageContentAlert;
                                                            LinearLayout languageContentAlert = (LinearLayout) ViewBindings.findChildViewById(view, R.id.languageContentAlert);
                                                            if (languageContentAlert != null) {
                                                                id = R.id.languageContentAlertText;
                                                                TextView languageContentAlertText = (TextView) ViewBindings.findChildViewById(view, R.id.languageContentAlertText);
                                                                if (languageContentAlertText != null) {
                                                                    id = R.id.progressbar;
                                                                    // Cast to RelativeLayout, matching the progressBar
                                                                    // field type.
                                                                    RelativeLayout progressbar = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.progressbar);
                                                                    if (progressbar != null) {
                                                                        id = R.id.quiz_image;
                                                                        ImageView quizImage = (ImageView) ViewBindings.findChildViewById(view, R.id.quiz_image);
                                                                        if (quizImage != null) {
                                                                            id = R.id.quiz_question_content;
                                                                            TextView quizQuestionContent = (TextView) ViewBindings.findChildViewById(view, R.id.quiz_question_content);
                                                                            if (quizQuestionContent != null) {
                                                                                id = R.id.radio_group_view;
                                                                                LinearLayout radioGroupView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.radio_group_view);
                                                                                if (radioGroupView != null) {
                                                                                    id = R.id.scroll_view;
                                                                                    // The scroll view is required here like every other
                                                                                    // view in the chain.
                                                                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                                                                                    if (scrollView != null) {
                                                                                        id = R.id.snackbar_placeholder;
                                                                                        CoordinatorLayout snackbarPlaceholder = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.snackbar_placeholder);
                                                                                        if (snackbarPlaceholder != null) {
                                                                                            // From here, a missing header child is reported by
                                                                                            // headerId through the header's resources, while a
                                                                                            // missing offline header falls back to id.
                                                                                            id = R.id.spaced_repetition_header;
                                                                                            View viewPeldaToHeader = ViewBindings.findChildViewById(view, R.id.spaced_repetition_header);
                                                                                            if (viewPeldaToHeader != null) {
                                                                                                // Children of the included header are reported against the header's own resources
                                                                                                int headerId = R.id.due_today_count_textview;
                                                                                                // These lookups search inside the header view, not
                                                                                                // the whole layout, so the three count ids must be
                                                                                                // children of the included header.
                                                                                                TextView dueTodayCountTextview = (TextView) ViewBindings.findChildViewById(viewPeldaToHeader, R.id.due_today_count_textview);
                                                                                                if (dueTodayCountTextview != null) {
                                                                                                    headerId = R.id.memorized_count_textview;
                                                                                                    TextView memorizedCountTextview = (TextView) ViewBindings.findChildViewById(viewPeldaToHeader, R.id.memorized_count_textview);
                                                                                                    if (memorizedCountTextview != null) {
                                                                                                        headerId = R.id.unanswered_count_textview;
                                                                                                        TextView unansweredCountTextview = (TextView) ViewBindings.findChildViewById(viewPeldaToHeader, R.id.unanswered_count_textview);
                                                                                                        if (unansweredCountTextview != null) {
                                                                                                            // The header root is cast to LinearLayout; a header
                                                                                                            // of another type throws ClassCastException here,
                                                                                                            // after all three counts were found.
                                                                                                            PeldaToHeaderBinding peldaToHeaderBinding = new PeldaToHeaderBinding(
                                                                                                                    (LinearLayout) viewPeldaToHeader, dueTodayCountTextview, memorizedCountTextview, unansweredCountTextview
                                                                                                            );
                                                                                                            // id is set again only at this point, so a failure
                                                                                                            // below reports the offline header rather than the
                                                                                                            // header.
                                                                                                            id = R.id.spaced_repetition_header_offline;
                                                                                                            View viewPeldaToHeaderOffline = ViewBindings.findChildViewById(view, R.id.spaced_repetition_header_offline);
                                                                                                            if (viewPeldaToHeaderOffline != null) {
                                                                                                                // Only the offline header's root is wrapped, so
                                                                                                                // nothing inside it is required.
                                                                                                                SpacedRepetitionHeaderOfflineBinding peldaToHeaderOfflineBinding = new SpacedRepetitionHeaderOfflineBinding(
                                                                                                                        (LinearLayout) viewPeldaToHeaderOffline
                                                                                                                );
                                                                                                                // Field order in this call must match the
                                                                                                                // constructor's parameter order. Several arguments
                                                                                                                // share a type, such as the LinearLayouts and
                                                                                                                // TextViews, so a swap would still compile.
                                                                                                                return new QuizQuestionPeldaToBinding(
                                                                                                                        (RelativeLayout) view, actionCtaView, buttonWatchRelatedVideo, checkboxesContainer,
                                                                                                                        contentPeldaToButtons, flashRightAnswer, flashWrongAnswer,
                                                                                                                        ignoreBtn, imageFullscreen, imageFullscreenContainer,
                                                                                                                        languageContentAlert, languageContentAlertText, progressbar,
                                                                                                                        quizImage, quizQuestionContent, radioGroupView,
                                                                                                                        snackbarPlaceholder, peldaToHeaderBinding, peldaToHeaderOfflineBinding
                                                                                                                );
                                                                                                            }
                                                                                                            // Reached only when the offline header is missing;
                                                                                                            // id holds R.id.spaced_repetition_header_offline
                                                                                                            // here.
                                                                                                            String missingId = view.getResources().getResourceName(id);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                // Reached when any of the three header children is
                                                                                                // missing; headerId names the first absent one, such
                                                                                                // as memorized_count_textview when only that view is
                                                                                                // gone.
                                                                                                String missingHeaderId = viewPeldaToHeader.getResources().getResourceName(headerId);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingHeaderId));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for any missing view before the header. id names the first absent one in lookup
        // order: with both quiz_image and scroll_view missing, the message names quiz_image.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
