/*
 * Wraps a LinearLayout root and its required action button, so callers reach the button through a
 * field instead of repeated lookups. bind() checks that the button exists, and getRoot() hands
 * back the same root whatever layoutType holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;

// 带操作按钮的布局绑定
public final class ActionCtaBinding implements ViewBinding {
    
    private final LinearLayout rootLayout;
    
    public final Button actionButton;
    
    // 控制布局类型的标识（通过 bind() 创建时为 1）
    public final int layoutType;

    public ActionCtaBinding(LinearLayout rootLayout, Button actionButton, int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    // 静态方法：从View绑定
    public static ActionCtaBinding bind(View rootView) {
        // findChildViewById searches under rootView. A null result means the layout lacks the
        // button, so binding fails here at once rather than later when the button is first used.
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.action_cta);
        if (actionButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.action_cta);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        // The cast throws ClassCastException if the inflated root is not a LinearLayout; bind()
        // always passes layoutType 1.
        return new ActionCtaBinding((LinearLayout) rootView, actionButton, 1);
    }

    @Override
    public View getRoot() {
        switch (layoutType) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
        }
        return rootLayout;
    }

    // 类型安全的获取方法
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
