/*
 * Inflates the home screen layout and binds only its toolbar, while inflate also requires the
 * fragment container, the no-internet view and the assignments progress bar to be present. A
 * NullPointerException naming the first absent id ends inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private HomeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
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
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent supplies layout params; with attachToRoot false the RelativeLayout root is returned
    // unattached.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      View noInternetConnection = ViewBindings.findChildViewById(root, R.id.no_internet_connection);
      if (noInternetConnection == null) {
        break missingId;
      }
      // NoInternetBinding.bind runs on the found view during inflation; this binding has no field
      // for it.
      NoInternetBinding.bind(noInternetConnection);

      id = R.id.progress_bar_assignments;
      ProgressBar progressBarAssignments = ViewBindings.findChildViewById(root, R.id.progress_bar_assignments);
      if (progressBarAssignments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; it runs only after all four
      // children are found.
      return new HomeFragmentBinding((RelativeLayout) root, toolbar);
    }
    // The numeric id from the failed step is resolved to its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
