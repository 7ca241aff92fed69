/*
 * Holds typed references to the views of the SSO log-in layout. inflate builds the view tree,
 * finds the web view and then the progress bar by id, and passes them with the root to the private
 * constructor, the only way to get an instance. The first view that is missing ends the lookup
 * with an exception naming its id.
 */
package de.selvivo.android.hew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

/**
 * Binding for activity_sso_login (SSOLoginActivity): the institution's log-in page and the progress shown while
 * the app logs in with its token.
 */
public final class ActivitySsoLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webviewLogin;

  @NonNull
  public final ProgressBar progressLogin;

  private ActivitySsoLoginBinding(@NonNull FrameLayout rootView, @NonNull WebView webviewLogin,
      @NonNull ProgressBar progressLogin) {
    this.rootView = rootView;
    this.webviewLogin = webviewLogin;
    this.progressLogin = progressLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent, so the returned root is attached nowhere and the
    // caller has to add it.
    View root = inflater.inflate(R.layout.activity_sso_login, null, false);
    int id;
    // Both lookups share one failure path. break leaves id set to the view that was not found; for
    // example, a missing progress_login leaves id as R.id.progress_login for the message.
    missingId: {
      id = R.id.webview_login;
      WebView webviewLogin = ViewBindings.findChildViewById(root, id);
      if (webviewLogin == null) {
        break missingId;
      }

      id = R.id.progress_login;
      ProgressBar progressLogin = ViewBindings.findChildViewById(root, id);
      if (progressLogin == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySsoLoginBinding((FrameLayout) root, webviewLogin, progressLogin);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
