/*
 * Inflates activity_nursing_slider once and keeps final references to the root, the video player
 * view, the placeholder and blur views, the pager, its indicator and both buttons. Everything is
 * looked up in a single pass inside inflate, so each view is found only once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import de.selvivo.android.hew.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * View binding of activity_nursing_slider (VideoSliderActivity): the background video, the picture
 * shown until its first frame and the blur laid over it then, the slides' pager, its indicator and
 * the log-in and onboarding buttons.
 */
public final class ActivityNursingSliderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final PlayerView videoView;
    /**
     * Kept as plain View, so the binding does not depend on the placeholder's concrete widget
     * class.
     */
    public final View placeholderView;
    /**
     * Also a plain View, with the same type as placeholderView.
     */
    public final View blur;
    public final ViewPager pager;
    public final CircleIndicator indicator;
    public final Button actionLogin;
    public final Button actionOnbording;

    /**
     * Private, so inflate is the only way to create this binding.
     */
    private ActivityNursingSliderBinding(RelativeLayout rootView, PlayerView videoView, View placeholderView, View blur,
            ViewPager pager, CircleIndicator indicator, Button actionLogin, Button actionOnbording) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.placeholderView = placeholderView;
        this.blur = blur;
        this.pager = pager;
        this.indicator = indicator;
        this.actionLogin = actionLogin;
        this.actionOnbording = actionOnbording;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNursingSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the root is added to the screen by the caller.
        View root = inflater.inflate(R.layout.activity_nursing_slider, null, false);
        // The arguments must follow the constructor's order. placeholderView and blur are both
        // View, and actionLogin and actionOnbording are both Button, so swapping either pair still
        // compiles but wires the wrong views. A non-RelativeLayout root throws ClassCastException,
        // and a missing id yields a null field.
        return new ActivityNursingSliderBinding((RelativeLayout) root,
                root.findViewById(R.id.video_view),
                root.findViewById(R.id.placeholder_view),
                root.findViewById(R.id.blur),
                root.findViewById(R.id.pager),
                root.findViewById(R.id.indicator),
                root.findViewById(R.id.action_login),
                root.findViewById(R.id.action_onbording));
    }
}
