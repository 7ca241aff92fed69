package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.hew.R;

/**
 * Binding for fragment_quiz, written from its one caller (QuizFragment): the root holds the quiz
 * overview container and the question buttons container the fragment fills with children.
 */
public final class FragmentQuizBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentQuizBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quiz, parent, attachToParent);
        return new FragmentQuizBinding((LinearLayout) root);
    }
}
