/*
 * Inflates the account-confirmation screen and keeps its registration-flow text, main action
 * button, refresh image, progress view and email text in fields. inflate() checks eight ids in a
 * fixed order and throws a NullPointerException naming the first one absent, so every listed view
 * must exist in the layout. SocialLoginConfirmBinding also requires the same ids for the form,
 * image, inner layout, progress view and email text.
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

// 具体的ViewBinding类：MedicalConfirmAccountBinding
// 对应fragment_medical_confirm_account.xml布局文件

public final class MedicalConfirmAccountBinding implements ViewBinding {
    
    private final RelativeLayout rootLayout;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final TextView checkRegistrationFlow;  // 检查注册流程按钮
    public final Button actionCta;                // 主要操作按钮
    public final ImageView refreshImageView;        // 刷新触发按钮
    public final RelativeLayout progressView;    // 进度视图
    public final TextView emailTextView;                   // 电子邮件文本

    /**
     * Private: inflate is the only caller, and it passes views that are already null-checked.
     */
    private MedicalConfirmAccountBinding(RelativeLayout rootLayout, TextView checkRegistrationFlow,
                Button actionCta,
                ImageView refreshImageView,
                RelativeLayout progressView,
                TextView emailTextView) {
        this.rootLayout = rootLayout;
        this.checkRegistrationFlow = checkRegistrationFlow;
        this.actionCta = actionCta;
        this.refreshImageView = refreshImageView;
        this.progressView = progressView;
        this.emailTextView = emailTextView;
    }

    /**
     * getRoot and getRootLayout return the same RelativeLayout; the second only spares callers a
     * cast.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static MedicalConfirmAccountBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated against parent for LayoutParams but not attached, so the caller adds the root.
        View rootView = inflater.inflate(R.layout.fragment_medical_confirm_account, parent, false);
        
        // One id variable is shared by all checks, so each message reports the id of the failed
        // lookup via getResourceName.
        int id;
        
         id = R.id.action_check_registration_flow;
         TextView checkRegistrationFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (checkRegistrationFlow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        
         id = R.id.action_cta;
         // action_cta is the same id that ActionCtaBinding and SocialLoginConfirmBinding bind to a
         // Button.
         Button actionCta = (Button) ViewBindings.findChildViewById(rootView, id);
        if (actionCta == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
         id = R.id.action_refresh_imageview;
         ImageView refreshImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (refreshImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        
         id = R.id.authentication_form;
         // The checks for the scroll form, imageView and linearLayout2 make those views mandatory;
         // a layout missing any of them fails inflate.
         ScrollView authenticationForm = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (authenticationForm == null) {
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
         // The progress view must be a RelativeLayout; any other class fails with
         // ClassCastException before the null test.
         RelativeLayout progressView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
         id = R.id.textview_email;
         // This is the last check, so reaching the return means all eight views were found.
         TextView emailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emailTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // The root cast throws ClassCastException unless the root of
        // fragment_medical_confirm_account is a RelativeLayout.
        return new MedicalConfirmAccountBinding((RelativeLayout) rootView,
                checkRegistrationFlow, actionCta, refreshImageView, progressView, emailTextView);
    }
}
