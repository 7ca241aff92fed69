/*
 * Holds a root ViewGroup that may be either a ConstraintLayout or a RelativeLayout, and layoutType
 * chooses which cast getRoot applies. The typed getters cast without looking at layoutType.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

// 多个根布局的类型
public final class ConstraintRootBinding implements ViewBinding {
    
    private final ViewGroup rootGroup;
    
    public final View contentView;
    public final Object viewData;
    
    // 控制布局类型的标识
    public final int layoutType; // 0=ConstraintLayout, 其他=RelativeLayout

    public ConstraintRootBinding(ViewGroup rootGroup, 
                       Object recyclerView, 
                       View contentView, 
                       int layoutType) {
        this.layoutType = layoutType;
        this.rootGroup = rootGroup;
        // The recyclerView argument is kept untyped as viewData, and no cast is made here.
        this.viewData = recyclerView;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        switch (layoutType) {
            case 0: // ConstraintLayout
                // Casts throw ClassCastException when layoutType does not match the real root
                // class, for example layoutType 0 with a RelativeLayout root.
                return (ConstraintLayout) rootGroup;
        }
        return (RelativeLayout) rootGroup;
    }

    // 类型安全的获取方法
    public RelativeLayout getRelativeLayout() {
        return (RelativeLayout) rootGroup;
    }

    public ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout) rootGroup;
    }

}
