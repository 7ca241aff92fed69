/*
 * One binding type serves two row layouts built on a RelativeLayout root. The first constructor
 * sets layoutType to 0 and stores an ActionCtaBinding and a touch image view. The second sets it
 * to 1 and stores plain buttons, text views, a RecyclerView and a wrapped divider. Fields are
 * declared as View or Object so both shapes fit, and callers must check layoutType before casting
 * them; bind() builds only the second shape.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.module.lecture.components.TouchImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

// 两种布局共用的绑定类型
public final class DualStateBinding implements ViewBinding {
    
    private final RelativeLayout rootLayout;
    
    /**
     * Declared as View because layout 0 passes a TouchImageView here and layout 1 passes a Button.
     */
    public final View bottomAction;
    public final View footerView;
    public final View headerView;
    /**
     * Object because layout 0 stores a raw View here and layout 1 stores a SimpleViewBinding
     * wrapping that view.
     */
    public final Object lineDivider;
    public final View contentList;
    public final View subtitleView;
    
    /**
     * Object because layout 0 stores an ActionCtaBinding and layout 1 a Button, so cast it
     * according to layoutType.
     */
    public final Object actionButton;
    public final ImageView imageView;
    public final TextView titleText;
    
    // 控制布局类型的标识
    public final int layoutType; // 0 或 1，取决于所用的构造函数

    // 第一种布局的构造函数
    public DualStateBinding(RelativeLayout rootLayout, 
                       ActionCtaBinding actionButton, 
                       LinearLayout headerView, 
                       View lineDivider, 
                       View contentList, 
                       TouchImageView bottomAction, 
                       LinearLayout footerView, 
                       ImageView imageView, 
                       TextView titleText, 
                       LinearLayout subtitleView) {
        this.layoutType = 0;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.headerView = headerView;
        this.lineDivider = lineDivider;
        this.contentList = contentList;
        this.bottomAction = bottomAction;
        this.footerView = footerView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleView = subtitleView;
    }

    // 第二种布局的构造函数
    public DualStateBinding(RelativeLayout rootLayout, 
                       TextView titleText, 
                       Button actionButton, 
                       ImageView imageView, 
                       TextView headerView, 
                       TextView footerView, 
                       TextView subtitleView, 
                       SimpleViewBinding lineDivider, 
                       RecyclerView contentList, 
                       Button bottomAction) {
        this.layoutType = 1;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
        this.lineDivider = lineDivider;
        this.contentList = contentList;
        this.bottomAction = bottomAction;
    }

    @Override
    public View getRoot() {
        // Both known layout types, and any other value, return the same root field.
        switch (layoutType) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
        }
        return rootLayout;
    }

    // Binds the listitem_comment row (the second layout); a missing view throws.
    public static DualStateBinding bind(View rootView) {
        // All nine lookups run before any check, so a missing view is reported only after every
        // lookup has finished. Each result is cast by generic inference, so a view of the wrong
        // class throws ClassCastException at its own assignment.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.comment_expand);
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.comment_reply);
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.comment_menu);
        TextView headerView = ViewBindings.findChildViewById(rootView, R.id.comment_content);
        TextView footerView = ViewBindings.findChildViewById(rootView, R.id.comment_author);
        TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.comment_content_full);
        View lineDivider = ViewBindings.findChildViewById(rootView, R.id.comment_divider);
        RecyclerView contentList = ViewBindings.findChildViewById(rootView, R.id.comment_replies);
        Button bottomAction = ViewBindings.findChildViewById(rootView, R.id.comment_show_replies);
        if (titleText == null || actionButton == null || imageView == null || headerView == null || footerView == null
                || subtitleView == null || lineDivider == null || contentList == null || bottomAction == null) {
            // The message names the layout but not which of the nine ids was absent.
            throw new NullPointerException("Missing required view in listitem_comment");
        }
        // The argument order maps comment_content to headerView, comment_author to footerView and
        // comment_content_full to subtitleView. The divider is wrapped in SimpleViewBinding only
        // after the null check, so bind never receives null.
        return new DualStateBinding((RelativeLayout) rootView, titleText, actionButton, imageView, headerView, footerView,
                subtitleView, SimpleViewBinding.bind(lineDivider), contentList, bottomAction);
    }

    // 类型安全的获取方法
    public RelativeLayout getRootLayout() {
        switch (layoutType) {
            case 0: // RelativeLayout
                return rootLayout;
            case 1: // RelativeLayout (复用同一个字段)
                return rootLayout;
        }
        return rootLayout;
    }

}
