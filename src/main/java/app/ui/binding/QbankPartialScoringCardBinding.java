/*
 * Declares the fields of the question-bank partial-scoring card. Alongside its own container,
 * title, progress indicator, score and status texts, actions layout and action button, it holds a
 * nested ScoreBaseBinding for an included score layout. The concrete instance is built by
 * DataBindingUtil in inflate, which fills these fields through the protected constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.selvivo.android.hew.R;

public abstract class QbankPartialScoringCardBinding extends androidx.databinding.ViewDataBinding {
    public final ScoreBaseBinding scoreBinding;

    public final ConstraintLayout container;

    public final TextView titleText;

    public final LinearProgressIndicator progressIndicator;

    public final TextView scoreText;

    public final LinearLayout actionsLayout;

    public final TextView statusText;

    public final Button actionButton;

    protected QbankPartialScoringCardBinding(
            Object bindingComponent,
            View view,
            ScoreBaseBinding scoreBinding,
            ConstraintLayout container,
            TextView titleText,
            LinearProgressIndicator progressIndicator,
            TextView scoreText,
            LinearLayout actionsLayout,
            TextView statusText,
            Button actionButton
    ) {
        // A count of one reserves a single local field slot for observing an object, unlike the
        // zero passed by the other abstract bindings here.
        super(bindingComponent, view, 1);
        this.scoreBinding = scoreBinding;
        this.container = container;
        this.titleText = titleText;
        this.progressIndicator = progressIndicator;
        this.scoreText = scoreText;
        this.actionsLayout = actionsLayout;
        this.statusText = statusText;
        this.actionButton = actionButton;
    }

    /**
     * The root supplies layout params only; false leaves attaching to the caller, and a null
     * component makes DataBindingUtil use its default.
     */
    public static QbankPartialScoringCardBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return DataBindingUtil.inflate(inflater, R.layout.item_qbank_partial_scoring_card, root, false, null);
    }
}
