/*
 * Abstract base for score views. It holds the container, title, points and percent texts plus the
 * background and text values that subclasses turn into view updates. setText and setBackground are
 * the inputs: a subclass stores each value in the protected field and schedules a rebind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ScoreBaseBinding extends androidx.databinding.ViewDataBinding {
    public final ConstraintLayout container;

    public final TextView titleText;

    public final TextView pointsText;

    public final TextView percentText;

    /**
     * Holds the last value given to setBackground; subclasses read it at bind time instead of
     * applying it immediately.
     */
    protected Drawable background;

    protected String text;

    protected ScoreBaseBinding(
        Object bindingComponent,
        View root,
        ConstraintLayout container,
        TextView titleText,
        TextView pointsText,
        TextView percentText
    ) {
        // A count of zero means no observable local fields are registered.
        super(bindingComponent, root, 0);
        this.container = container;
        this.titleText = titleText;
        this.pointsText = pointsText;
        this.percentText = percentText;
    }

    public abstract void setBackground(Drawable background);

    public abstract void setText(String text);
}
