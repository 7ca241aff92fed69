/*
 * Inflates the home content layout, which has a LinearLayout root, and binds its RecyclerView and
 * a nested NoInternetBinding. inflate also requires the quickstart and free trial banner
 * FrameLayouts and the SwipeRefreshLayout to exist, but exposes none of them, so callers reach
 * them only through the root. The first absent child stops inflation with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeContentRecycler;

  @NonNull
  public final NoInternetBinding noInternetConnection;

  private HomeContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeContentRecycler, @NonNull NoInternetBinding noInternetConnection) {
    this.rootView = rootView;
    this.homeContentRecycler = homeContentRecycler;
    this.noInternetConnection = noInternetConnection;
  }

  @NonNull
  public View a() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the returned root is the inflated LinearLayout itself, ready to be
    // added by the caller.
    View root = inflater.inflate(R.layout.fragment_home_content, parent, false);
    int id;
    missingId: {
      id = R.id.fragment_quickstart;
      FrameLayout fragmentQuickstart = ViewBindings.findChildViewById(root, R.id.fragment_quickstart);
      if (fragmentQuickstart == null) {
        break missingId;
      }

      id = R.id.fragment_user_free_trial_banner;
      FrameLayout fragmentUserFreeTrialBanner = ViewBindings.findChildViewById(root, R.id.fragment_user_free_trial_banner);
      if (fragmentUserFreeTrialBanner == null) {
        break missingId;
      }

      id = R.id.home_content_recycler;
      RecyclerView homeContentRecycler = ViewBindings.findChildViewById(root, R.id.home_content_recycler);
      if (homeContentRecycler == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      // Looked up as a plain View, then wrapped by NoInternetBinding.bind only once it is known to
      // be present.
      View noInternetConnection = ViewBindings.findChildViewById(root, R.id.no_internet_connection);
      if (noInternetConnection == null) {
        break missingId;
      }
      NoInternetBinding binding_noInternetConnection = NoInternetBinding.bind(noInternetConnection);

      id = R.id.swipe_container;
      // The swipe container is the last required child; its absence is reported only after the
      // recycler and no-internet view have passed.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(root, R.id.swipe_container);
      if (swipeContainer == null) {
        break missingId;
      }

      return new HomeContentBinding((LinearLayout) root, homeContentRecycler,
          binding_noInternetConnection);
    }
    // id still holds the value set before the failed lookup, so the message names that view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
