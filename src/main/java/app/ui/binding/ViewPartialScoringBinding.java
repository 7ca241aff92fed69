/*
 * Declares the data-binding type for the partial-scoring view: three included score charts, the
 * layout holding them and two switches. inflate goes through DataBindingUtil, which creates the
 * implementation class for this layout, and that subclass's constructor fills every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selvivo.android.hew.R;

public abstract class ViewPartialScoringBinding extends ViewDataBinding {
    public final ScoreBaseBinding completionView;
    public final ScoreBaseBinding peersScoreView;
    public final SwitchCompat includePointsSwitch;
    public final LinearLayout scoringLayout;
    public final SwitchCompat limitLatestAttemptSwitch;
    public final ScoreBaseBinding yourScoreView;

    protected ViewPartialScoringBinding(Object object, View view, ScoreBaseBinding scoreBaseBinding,
            LinearLayout linearLayout, ScoreBaseBinding scoreBaseBinding2,
            ScoreBaseBinding scoreBaseBinding3, SwitchCompat switchCompat,
            SwitchCompat switchCompat2) {
        // The third argument is the number of local observable fields that the base
        // ViewDataBinding sets up listener slots for.
        super(object, view, 3);
        this.completionView = scoreBaseBinding;
        this.scoringLayout = linearLayout;
        this.yourScoreView = scoreBaseBinding2;
        this.peersScoreView = scoreBaseBinding3;
        this.includePointsSwitch = switchCompat;
        this.limitLatestAttemptSwitch = switchCompat2;
    }

    public static ViewPartialScoringBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        // Passing a null binding component and false for attach means the returned root is not
        // added to viewGroup.
        return (ViewPartialScoringBinding) DataBindingUtil.inflate(layoutInflater, R.layout.view_partial_scoring, viewGroup, false, null);
    }
}
