/*
 * Inflates the empty question-bank home screen, which combines a recycler view with two included
 * sub-layouts: a no-internet panel and a progress panel, each wrapped in its own binding through
 * its bind method. inflate checks the ids in order inside a labeled block. A null lookup breaks
 * out, and the id set before it names the missing view in a NullPointerException. The
 * not-available text view is required but only checked, not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import de.selvivo.android.hew.R;

public final class EmptyHomeQbankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the no_internet_connection view, built by NoInternetBinding.bind in
   * inflate.
   */
  @NonNull
  public final NoInternetBinding noInternetBinding;

  @NonNull
  public final ProgressLayoutBinding progressBinding;

  @NonNull
  public final RecyclerView recyclerView;

  private EmptyHomeQbankBinding(@NonNull RelativeLayout rootView,
      @NonNull NoInternetBinding noInternetBinding, @NonNull ProgressLayoutBinding progressBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noInternetBinding = noInternetBinding;
    this.progressBinding = progressBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHomeQbankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_empty_home_qbank, parent, false);
    int id;
    missingId: {
      id = R.id.no_internet_connection;
      // Typed as a plain View, since only the nested bind call uses it, after the null check.
      View noInternetConnection = ViewBindings.findChildViewById(root, R.id.no_internet_connection);
      if (noInternetConnection == null) {
        break missingId;
      }
      // bind runs right after the check, so any failure in the sub-layout surfaces before progress
      // or the later ids are examined.
      NoInternetBinding noInternetBinding = NoInternetBinding.bind(noInternetConnection);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(root, R.id.progress);
      if (progress == null) {
        break missingId;
      }
      ProgressLayoutBinding progressBinding = ProgressLayoutBinding.bind(progress);

      id = R.id.qbank_not_available_text_view;
      // Checked only: a layout without this text view makes inflate throw, though the binding has
      // no field for it.
      TextView qbankNotAvailableTextView = ViewBindings.findChildViewById(root, R.id.qbank_not_available_text_view);
      if (qbankNotAvailableTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups have succeeded.
      return new EmptyHomeQbankBinding((RelativeLayout) root, noInternetBinding, progressBinding,
          recyclerView);
    }
    // Example: if recycler_view is absent, the three earlier checks pass, id becomes
    // R.id.recycler_view, and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
