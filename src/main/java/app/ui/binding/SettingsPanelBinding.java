/*
 * Wraps two different layouts in one binding type and tells them apart by viewType. inflate builds
 * the summary note screen through the first constructor (viewType 0, LinearLayout root). bind
 * wraps an existing topics screen through the second constructor (viewType 1, RelativeLayout
 * root), including a nested NoInternetBinding. The shared fields hold different widget types
 * depending on which constructor ran, so callers must check viewType before casting a field or
 * calling getLinearRoot or getRelativeRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

/**
 * Binding shared by two layouts: view type 0 has a LinearLayout root,
 * view type 1 a RelativeLayout root.
 */
public final class SettingsPanelBinding implements ViewBinding {
    /**
     * Either 0 or 1, fixed by the constructor; it decides which root cast is valid.
     */
    public final int viewType;

    private final ViewGroup rootView;
    public final View leadingView;
    /**
     * Declared as Object because in view type 1 it holds a NoInternetBinding rather than a view;
     * in view type 0 it holds a LinearLayoutCompat.
     */
    public final Object contentView;
    public final Button primaryButton;
    /**
     * Holds a SwitchCompat in view type 0 and a plain TextView in view type 1.
     */
    public final TextView toggleView;
    /**
     * Holds a Button in view type 0 and a ProgressBar in view type 1.
     */
    public final View secondaryButton;
    /**
     * Holds a Button in view type 0 and a RecyclerView in view type 1.
     */
    public final View tertiaryButton;
    /**
     * Holds a TextInputEditText in view type 0 and a TextView in view type 1.
     */
    public final TextView inputField;

    /**
     * Arguments are mapped by position. inflate passes summary_close as lockIcon, which is stored
     * in leadingView, and summary_save as closeButton, which is stored in secondaryButton.
     */
    public SettingsPanelBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView lockIcon, @NonNull final LinearLayoutCompat orientation, @NonNull final Button lostPassword, @NonNull final SwitchCompat emailButton, @NonNull final Button closeButton, @NonNull final Button emailEditButton, @NonNull final TextInputEditText emailEdit) {
        viewType = 0;
        this.rootView = rootView;
        this.leadingView = lockIcon;
        this.contentView = orientation;
        this.primaryButton = lostPassword;
        this.toggleView = emailButton;
        this.secondaryButton = closeButton;
        this.tertiaryButton = emailEditButton;
        this.inputField = emailEdit;
    }

    /**
     * Assignments do not follow field order: actionChangePassword fills primaryButton, and
     * secondaryText fills leadingView.
     */
    public SettingsPanelBinding(@NonNull final RelativeLayout rootView, @NonNull final Button actionChangePassword, @NonNull final TextView secondaryText, @NonNull final NoInternetBinding panelImg, @NonNull final ProgressBar emptyView, @NonNull final RecyclerView emailedit, @NonNull final TextView emaileditNew, @NonNull final TextView timeLeft) {
        viewType = 1;
        this.rootView = rootView;
        this.primaryButton = actionChangePassword;
        this.leadingView = secondaryText;
        this.contentView = panelImg;
        this.secondaryButton = emptyView;
        this.tertiaryButton = emailedit;
        this.toggleView = emaileditNew;
        this.inputField = timeLeft;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Each cast succeeds only for the matching constructor, since viewType and rootView are
        // always set together.
        switch (viewType) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    /** Inflates the summary note screen (view type 0). */
    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and the root element's layout_ attributes are
        // not applied.
        View root = inflater.inflate(R.layout.activity_summary_note, null, false);
        // findViewById results go straight to the constructor without null checks; a view of a
        // different class at any of these ids throws ClassCastException here.
        return new SettingsPanelBinding((LinearLayout) root,
                (ImageView) root.findViewById(R.id.summary_close),
                (LinearLayoutCompat) root.findViewById(R.id.summary_content),
                (Button) root.findViewById(R.id.summary_delete),
                (SwitchCompat) root.findViewById(R.id.summary_switch),
                (Button) root.findViewById(R.id.summary_save),
                (Button) root.findViewById(R.id.summary_exit),
                (TextInputEditText) root.findViewById(R.id.summary_input));
    }

    /** Binds the onboarding topics (view type 1, fragment_medical_topics). */
    @NonNull
    public static SettingsPanelBinding bind(@NonNull View root) {
        // root must be a RelativeLayout. Its no_internet_connection child is wrapped in its own
        // NoInternetBinding before construction.
        return new SettingsPanelBinding((RelativeLayout) root,
                (Button) root.findViewById(R.id.topics_register),
                (TextView) root.findViewById(R.id.topics_heading),
                NoInternetBinding.bind(root.findViewById(R.id.no_internet_connection)),
                (ProgressBar) root.findViewById(R.id.topics_progress),
                (RecyclerView) root.findViewById(R.id.topics_list),
                (TextView) root.findViewById(R.id.topics_subheading),
                (TextView) root.findViewById(R.id.topics_hint));
    }

    @NonNull
    public LinearLayout getLinearRoot() {
        // Throws ClassCastException for view type 1, so check viewType first.
        return (LinearLayout) rootView;
    }

    @NonNull
    public RelativeLayout getRelativeRoot() {
        // Throws ClassCastException for view type 0, so check viewType first.
        return (RelativeLayout) rootView;
    }
}
