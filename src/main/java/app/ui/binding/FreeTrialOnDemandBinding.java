/*
 * Inflates the on-demand free trial screen and binds its call-to-action, skip and back controls, a
 * refresh image, headline and body text, an icon and a progress bar. inflate checks eight child
 * ids in order and throws a NullPointerException naming the first that is absent. The root is
 * exposed twice, through getRoot() and the rootContainer field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FreeTrialOnDemandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionCta;

  @NonNull
  public final ImageView actionRefreshImageView;

  @NonNull
  public final Button actionSkip;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView text;

  private FreeTrialOnDemandBinding(@NonNull RelativeLayout rootView, @NonNull Button actionCta,
      @NonNull ImageView actionRefreshImageView, @NonNull Button actionSkip,
      @NonNull ImageView backButton, @NonNull TextView headline, @NonNull ImageView icon,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rootContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.actionCta = actionCta;
    this.actionRefreshImageView = actionRefreshImageView;
    this.actionSkip = actionSkip;
    this.backButton = backButton;
    this.headline = headline;
    this.icon = icon;
    this.progress = progress;
    this.rootContainer = rootContainer;
    this.text = text;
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
  public static FreeTrialOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller must attach the
    // returned root.
    View root = inflater.inflate(R.layout.fragment_free_trial_on_demand, parent, false);
    int id;
    missingId: {
      id = R.id.action_cta;
      // Each lookup's declared type acts as a cast; a view with the right id but the wrong class
      // throws ClassCastException rather than the missing-id error.
      Button actionCta = ViewBindings.findChildViewById(root, R.id.action_cta);
      if (actionCta == null) {
        break missingId;
      }

      id = R.id.action_refresh_imageview;
      // The resource spells it action_refresh_imageview; the field is actionRefreshImageView.
      ImageView actionRefreshImageview = ViewBindings.findChildViewById(root, R.id.action_refresh_imageview);
      if (actionRefreshImageview == null) {
        break missingId;
      }

      id = R.id.action_skip;
      Button actionSkip = ViewBindings.findChildViewById(root, R.id.action_skip);
      if (actionSkip == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(root, R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(root, R.id.headline);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // R.id.progress must resolve to a ProgressBar in this layout; the assignment's cast enforces
      // that.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(root, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      // rootContainer is the root cast again, not a lookup, so it can never be missing and is the
      // same object as rootView.
      RelativeLayout rootContainer = (RelativeLayout) root;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, R.id.text);
      if (text == null) {
        break missingId;
      }

      return new FreeTrialOnDemandBinding((RelativeLayout) root, actionCta, actionRefreshImageview,
          actionSkip, backButton, headline, icon, progress, rootContainer, text);
    }
    // getResourceName turns the id of the failed lookup into a readable name for the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
