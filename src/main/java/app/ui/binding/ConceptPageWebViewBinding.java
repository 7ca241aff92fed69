/*
 * Inflates the concept page layout and packs its root RelativeLayout, a nested NoInternetBinding
 * and the WebView into one binding. The constructor is private, so inflate is the only way in: it
 * checks each required child in a fixed order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConceptPageWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoInternetBinding noInternetConnection;

  @NonNull
  public final WebView webView;

  private ConceptPageWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull NoInternetBinding noInternetConnection, @NonNull WebView webView) {
    this.rootView = rootView;
    this.noInternetConnection = noInternetConnection;
    this.webView = webView;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConceptPageWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached to nothing and gets no layout params from a
    // container.
    View root = inflater.inflate(R.layout.activity_concept_page_web_view, null, false);
    int id;
    // id is updated before each lookup so that a break from this block leaves it naming the view
    // that failed, for example R.id.webview when the WebView is absent.
    missingId: {
      id = R.id.no_internet_connection;
      View noInternetConnection = ViewBindings.findChildViewById(root, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      NoInternetBinding binding_noInternetConnection = NoInternetBinding.bind(noInternetConnection);

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(root, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_progress_bar;
      ProgressBar webviewProgressBar = ViewBindings.findChildViewById(root, id);
      if (webviewProgressBar == null) {
        break missingId;
      }

      return new ConceptPageWebViewBinding((RelativeLayout) root, binding_noInternetConnection,
          webView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
