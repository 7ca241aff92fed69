/*
 * Inflates the question-of-the-day card and exposes its two buttons, its question text and its
 * badge text, with the CardView root returned by getRoot. inflate looks up seven children in order
 * and fails with a NullPointerException naming the first one missing. The header icon, subtitle
 * and title must be present for inflation to succeed, but only the last four views found are
 * passed to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import de.selvivo.android.hew.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class QuestionOfTheDayCardBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button questionOfTheDayMoreButton;

    @NonNull
    public final Button questionOfTheDayOpenButton;

    @NonNull
    public final TextView questionOfTheDayText;

    @NonNull
    public final TextView redBadgeText;

    /**
     * button is the "more" button and button2 the "open" button; inflate passes them in that
     * order, followed by the question text and then the badge text.
     */
    private QuestionOfTheDayCardBinding(@NonNull CardView cardView, @NonNull Button button, @NonNull Button button2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = cardView;
        this.questionOfTheDayMoreButton = button;
        this.questionOfTheDayOpenButton = button2;
        this.questionOfTheDayText = textView;
        this.redBadgeText = textView2;
    }

    @NonNull
    public static QuestionOfTheDayCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Not attached to viewGroup; the caller adds the returned card.
        View inflate = layoutInflater.inflate(R.layout.item_question_of_the_day_card, viewGroup, false);
        // Before each lookup, i is set to the id about to be checked, so it names the failing
        // view. Example: if the open button is missing, i is R.id.question_of_the_day_open_button
        // when the message is built.
        int i = R.id.header_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.header_icon);
        if (imageView != null) {
            i = R.id.header_subtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.header_subtitle);
            if (textView != null) {
                i = R.id.header_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.header_title);
                if (textView2 != null) {
                    i = R.id.question_of_the_day_more_button;
                    Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.question_of_the_day_more_button);
                    if (button != null) {
                        i = R.id.question_of_the_day_open_button;
                        Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.question_of_the_day_open_button);
                        if (button2 != null) {
                            i = R.id.question_of_the_day_textview;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.question_of_the_day_textview);
                            if (textView3 != null) {
                                i = R.id.red_badge_textview;
                                // The view with id red_badge_textview becomes the redBadgeText
                                // field.
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.red_badge_textview);
                                if (textView4 != null) {
                                    // Reached only after all seven lookups succeed. The cast of
                                    // the root to CardView throws ClassCastException for a layout
                                    // with any other root type.
                                    return new QuestionOfTheDayCardBinding((CardView) inflate, button, button2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing id into its full resource name for the error
        // message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
