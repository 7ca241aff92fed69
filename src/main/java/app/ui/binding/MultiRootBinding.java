/*
 * Holds a root ViewGroup and a second view, and casts the root in getRoot according to layoutType.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

// 多个根布局的类型
public final class MultiRootBinding implements ViewBinding {
    
    private final ViewGroup rootGroup;
    
    public final View contentView;
    
    // 控制布局类型的标识
    public final int layoutType; // 0=RelativeLayout, 1=LinearLayout, 2=CardView, 其他=RelativeLayout

    /**
     * The parameter order differs from the field order: copyRoot ends up in contentView, and
     * rootGroup becomes the root.
     */
    public MultiRootBinding(int layoutType, View copyRoot, ViewGroup rootGroup) {
        this.layoutType = layoutType;
        this.rootGroup = rootGroup;
        this.contentView = copyRoot;
    }

    @Override
    public View getRoot() {
        switch (layoutType) {
            case 0: // RelativeLayout
                return (RelativeLayout) rootGroup;
            case 1: // LinearLayout
                return (LinearLayout) rootGroup;
            case 2: // CardView
                return (CardView) rootGroup;
        }
        // Reached for any layoutType outside 0 to 2; for example, 7 casts to RelativeLayout.
        return (RelativeLayout) rootGroup;
    }

    // 类型安全的获取方法
    public LinearLayout getLinearLayout() {
        return (LinearLayout) rootGroup;
    }

    public RelativeLayout getRelativeLayout() {
        // Both paths perform the same cast, so layoutType does not change the result; a
        // LinearLayout or CardView root throws ClassCastException.
        switch (layoutType) {
            case 0: // RelativeLayout
                return (RelativeLayout) rootGroup;
        }
        return (RelativeLayout) rootGroup;
    }


}
