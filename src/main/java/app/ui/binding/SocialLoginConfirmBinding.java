/*
 * Inflates the social-login confirmation screen and keeps its two action buttons and its progress
 * view. inflate() checks seven ids in a fixed order and throws a NullPointerException naming the
 * first one absent, so the scroll form, image, inner layout and email text must exist as well.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;

// 具体的ViewBinding类：SocialLoginConfirmBinding
// 对应fragment_medical_social_login_confirm_account.xml布局文件

public final class SocialLoginConfirmBinding implements ViewBinding {
    
    private final RelativeLayout rootLayout;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final Button actionCta;  // 主要操作按钮
    public final Button actionCtaLater;             // 稍后操作按钮
    /**
     * Must be a RelativeLayout, because inflate casts the progress_view child to that class.
     */
    public final RelativeLayout progressView;

    /**
     * Private: inflate is the only caller, and it passes null-checked views.
     */
    private SocialLoginConfirmBinding(RelativeLayout rootLayout, Button actionCta, Button actionCtaLater,
                RelativeLayout progressView) {
        this.rootLayout = rootLayout;
        this.actionCta = actionCta;
        this.actionCtaLater = actionCtaLater;
        this.progressView = progressView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static SocialLoginConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The root must be a RelativeLayout for the final cast. parent supplies LayoutParams, and
        // the caller attaches the root.
        View rootView = inflater.inflate(R.layout.fragment_medical_social_login_confirm_account, parent, false);
        
        // One id variable serves all checks, so each error message names the id that failed.
        int id;
        
        // 绑定所有的UI控件
        id = R.id.action_cta;
        // Same action_cta id as MedicalConfirmAccountBinding and ActionCtaBinding, each of which
        // expects a Button.
        Button actionCta = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionCta == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.action_cta_later;
        Button actionCtaLater = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionCtaLater == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.authentication_form;
        // From here through textview_email the ids match those in MedicalConfirmAccountBinding, so
        // both confirmation layouts must carry the same form, image, inner layout, progress view
        // and email ids.
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.linearLayout2;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.progress_view;
        RelativeLayout progressView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.textview_email;
        // This is the last check; a layout without textview_email fails here even though all
        // earlier views were found.
        TextView emailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emailTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Only the root, both buttons and the progress view are passed on, in the order of the
        // private constructor.
        return new SocialLoginConfirmBinding((RelativeLayout) rootView,
               actionCta, actionCtaLater, progressView);
    }
}
