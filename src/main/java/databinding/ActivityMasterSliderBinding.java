/*
 * Inflates activity_master_slider once and holds its root, slide pager, indicator and log-in
 * button as final fields. The fields are filled in a single pass by inflate, so the screen can
 * wire its slides and button without repeated view lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import de.selvivo.android.hew.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * View binding of activity_master_slider (SliderActivity): the slides' pager, its indicator and the
 * log-in button.
 */
public final class ActivityMasterSliderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ViewPager pager;
    public final CircleIndicator indicator;
    public final Button actionLogin;

    /**
     * Private, so every instance comes from inflate and its one inflated tree.
     */
    private ActivityMasterSliderBinding(RelativeLayout rootView, ViewPager pager, CircleIndicator indicator, Button actionLogin) {
        this.rootView = rootView;
        this.pager = pager;
        this.indicator = indicator;
        this.actionLogin = actionLogin;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMasterSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller shows getRoot() itself.
        View root = inflater.inflate(R.layout.activity_master_slider, null, false);
        // The root must be a RelativeLayout or the cast throws, and a missing id leaves its field
        // null despite the binding's other guarantees.
        return new ActivityMasterSliderBinding((RelativeLayout) root,
                root.findViewById(R.id.pager),
                root.findViewById(R.id.indicator),
                root.findViewById(R.id.action_login));
    }
}
