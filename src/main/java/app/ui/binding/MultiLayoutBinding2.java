/*
 * Holds one root view group whose concrete type is chosen by layoutType, plus an optional payload
 * kept as passed.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiLayoutBinding2 implements ViewBinding {

    // Selects the root type: 0 constraint, 1 frame, otherwise linear
    public final int layoutType;

    private final ViewGroup rootGroup;

    public final Object payload;

    public MultiLayoutBinding2(int layoutType,
            @NonNull ViewGroup rootGroup,
            @Nullable Object payload) {
        this.layoutType = layoutType;
        this.rootGroup = rootGroup;
        this.payload = payload;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Any value other than 0 or 1, such as 2 or -1, takes the LinearLayout cast. If the stored
        // group is a different type, the cast throws ClassCastException.
        switch (layoutType) {
            case 0:
                return (ConstraintLayout) rootGroup;

            case 1:
                return (FrameLayout) rootGroup;

            default:
                return (LinearLayout) rootGroup;
        }
    }

    /**
     * These accessors cast without consulting layoutType, so callers must pick the one that
     * matches it.
     */
    public FrameLayout asFrameLayout() {
        return (FrameLayout) rootGroup;
    }

    public LinearLayout asLinearLayout() {
        return (LinearLayout) rootGroup;
    }

    public ConstraintLayout asConstraintLayout() {
        return (ConstraintLayout) rootGroup;
    }
}
