/*
 * Keeps a root ViewGroup whose concrete class varies by layout, together with a second group and a
 * content view. getRoot casts according to layoutType, while the typed getters cast
 * unconditionally.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

// 多个根布局的类型
public final class GroupedRootBinding implements ViewBinding {
    
    private final ViewGroup rootGroup;
    
    public final ViewGroup secondaryGroup;
    public final View contentView;
    
    // 控制布局类型的标识
    public final int layoutType; // 0=LinearLayout, 1=RelativeLayout, 其他=CardView

    public GroupedRootBinding(ViewGroup rootGroup, 
                       ViewGroup secondaryGroup, 
                       View contentView, 
                       int layoutType) {
        this.layoutType = layoutType;
        this.rootGroup = rootGroup;
        this.secondaryGroup = secondaryGroup;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        switch (layoutType) {
            case 0: // LinearLayout
                return (LinearLayout) rootGroup;
            case 1: // RelativeLayout
                return (RelativeLayout) rootGroup;
        }
        // Every value other than 0 or 1 lands here; for example, layoutType 5 casts to CardView. A
        // root of a different class throws ClassCastException.
        return (CardView) rootGroup;
    }

    // 类型安全的获取方法
    public LinearLayout getLinearLayout() {
        // Casts regardless of layoutType, so calling it on a RelativeLayout or CardView root
        // throws.
        return (LinearLayout) rootGroup;
    }

    public RelativeLayout getRelativeLayout() {
        return (RelativeLayout) rootGroup;
    }
}
