/*
 * Binds an already inflated spaced-repetition card: the CardView root, its header icon and texts,
 * the due, overdue, long-overdue and questions-for-today counts, the questions layout and three
 * action buttons. bind walks seventeen IDs in a fixed order. Six of them are only checked for
 * presence and not stored: the content layout, the due, overdue and long-overdue layouts, the
 * questions-for-today label and the no-questions text. Any missing ID stops the walk with a
 * NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class PeldaToCardBinding implements ViewBinding {
    public final Button browseButton;
    /**
     * The same object as root; bind passes the cast root view for both.
     */
    public final CardView cardView;
    public final TextView dueText;
    public final ImageView headerIcon;
    public final TextView headerSubtitle;
    public final TextView headerTitle;
    public final TextView longOverdueText;
    public final TextView overdueText;
    public final TextView questionsForTodayText;
    /**
     * Stored in the binding, unlike the due, overdue and long-overdue layouts, which bind only
     * checks for.
     */
    public final RelativeLayout questionsLayout;
    private final CardView root;
    public final Button reviewDueButton;
    public final Button searchButton;

    /**
     * Private; the only way to build an instance is bind, which has already checked that every
     * argument is non-null.
     */
    private PeldaToCardBinding(CardView root2, CardView cardView2, TextView dueText2, ImageView headerIcon2, TextView headerSubtitle2, TextView headerTitle2, RelativeLayout questionsLayout2, TextView longOverdueText2, TextView overdueText2, TextView questionsForTodayText2, Button reviewDueButton2, Button browseButton2, Button searchButton2) {
        this.root = root2;
        this.cardView = cardView2;
        this.dueText = dueText2;
        this.headerIcon = headerIcon2;
        this.headerSubtitle = headerSubtitle2;
        this.headerTitle = headerTitle2;
        this.questionsLayout = questionsLayout2;
        this.longOverdueText = longOverdueText2;
        this.overdueText = overdueText2;
        this.questionsForTodayText = questionsForTodayText2;
        this.reviewDueButton = reviewDueButton2;
        this.browseButton = browseButton2;
        this.searchButton = searchButton2;
    }

    /**
     * Does not inflate: the caller supplies a view already built from the card layout, and
     * attaching it stays the caller's job.
     */
    public static PeldaToCardBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of another class throws ClassCastException
        // before the missing-view checks run.
        CardView cardView2 = (CardView) rootView;
        // i is set to each ID just before that ID is searched for, and after a failure it still
        // holds it for the single throw at the end. For example, if every view up to overdue is
        // present but questions_for_today is missing, i equals R.id.questions_for_today and the
        // message names that resource.
        int i = R.id.content_spaced_repetition;
        // Presence-only check: the content layout is required but not kept in the binding.
        if (((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_spaced_repetition)) != null) {
            i = R.id.due;
            TextView dueText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.due);
            if (dueText2 != null) {
                i = R.id.header_icon;
                ImageView headerIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.header_icon);
                if (headerIcon2 != null) {
                    i = R.id.header_subtitle;
                    TextView headerSubtitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_subtitle);
                    if (headerSubtitle2 != null) {
                        i = R.id.header_title;
                        TextView headerTitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_title);
                        if (headerTitle2 != null) {
                            i = R.id.label_questions_for_today;
                            // Another presence-only check; the label is required even though no
                            // field holds it.
                            if (((TextView) ViewBindings.findChildViewById(rootView, R.id.label_questions_for_today)) != null) {
                                i = R.id.layout_due;
                                // The due, long-overdue and overdue layouts are checked in this
                                // order and none of them is stored; the count texts are looked up
                                // separately below.
                                if (((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_due)) != null) {
                                    i = R.id.layout_long_overdue;
                                    if (((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_long_overdue)) != null) {
                                        i = R.id.layout_overdue;
                                        if (((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_overdue)) != null) {
                                            i = R.id.layout_questions_for_today;
                                            RelativeLayout questionsLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_questions_for_today);
                                            if (questionsLayout2 != null) {
                                                i = R.id.long_overdue;
                                                TextView longOverdueText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.long_overdue);
                                                if (longOverdueText2 != null) {
                                                    i = R.id.no_questions_answered_textview;
                                                    // Presence-only; the no-questions text is required
                                                    // but not kept.
                                                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.no_questions_answered_textview)) != null) {
                                                        i = R.id.overdue;
                                                        TextView overdueText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.overdue);
                                                        if (overdueText2 != null) {
                                                            i = R.id.questions_for_today;
                                                            TextView questionsForTodayText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.questions_for_today);
                                                            if (questionsForTodayText2 != null) {
                                                                // The resource is spelled
                                                                // spaced_repetion_review_due_button, and the lookup
                                                                // must match that spelling exactly.
                                                                i = R.id.spaced_repetion_review_due_button;
                                                                Button reviewDueButton2 = (Button) ViewBindings.findChildViewById(rootView, R.id.spaced_repetion_review_due_button);
                                                                if (reviewDueButton2 != null) {
                                                                    i = R.id.spaced_repetition_browse_button;
                                                                    Button browseButton2 = (Button) ViewBindings.findChildViewById(rootView, R.id.spaced_repetition_browse_button);
                                                                    if (browseButton2 != null) {
                                                                        i = R.id.spaced_repetition_search_button;
                                                                        Button searchButton2 = (Button) ViewBindings.findChildViewById(rootView, R.id.spaced_repetition_search_button);
                                                                        if (searchButton2 != null) {
                                                                            // cardView2 fills both the root and the cardView
                                                                            // parameters.
                                                                            return new PeldaToCardBinding(cardView2, cardView2, dueText2, headerIcon2, headerSubtitle2, headerTitle2, questionsLayout2, longOverdueText2, overdueText2, questionsForTodayText2, reviewDueButton2, browseButton2, searchButton2);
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
        // Single exit for all seventeen failures; the message is the fixed prefix followed by
        // getResourceName(i).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
