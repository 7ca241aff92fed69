/*
 * Declares the typed view holder for the lobby screen layout, built on the data binding library
 * rather than plain view lookups. inflate asks DataBindingUtil for the layout and casts the
 * result, so the concrete object is a subclass the library maps to this layout. The protected
 * constructor is how that subclass hands over every resolved view. All views, including the nested
 * header binding, are public final fields fixed once at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selvivo.android.hew.R;

public abstract class LobbyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View contentView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * Binding of an included layout, so its own views are reached through this object rather than
   * directly.
   */
  @NonNull
  public final NoInternetBinding headerInclude;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView lobbyImage;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView warningText;

  /**
   * Parameters come in a different order from the field declarations, and many share the TextView
   * type. A caller that swaps two positions still compiles but wires the wrong view, so match by
   * name, not by position.
   */
  protected LobbyFragmentBinding(Object _bindingComponent, View _root,
      @NonNull TextView actionText, @NonNull TextView badgeText, @NonNull ImageView lobbyImage,
      @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView detailText,
      @NonNull TextView footerText, @NonNull TextView helpText, @NonNull TextView hintText,
      @NonNull NoInternetBinding headerInclude, @NonNull TextView infoText,
      @NonNull Button actionButton, @NonNull ProgressBar progressBar,
      @NonNull View contentView, @NonNull TextView noticeText,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull TextView statusText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull TextView warningText) {
    // The final 0 tells ViewDataBinding that this binding tracks no observable local fields.
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.badgeText = badgeText;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.dateText = dateText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.headerInclude = headerInclude;
    this.helpText = helpText;
    this.hintText = hintText;
    this.infoText = infoText;
    this.lobbyImage = lobbyImage;
    this.noticeText = noticeText;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.warningText = warningText;
  }

  @NonNull
  public static LobbyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    // attachToParent is false and the binding component argument is null. The cast throws
    // ClassCastException if the layout ever maps to a different binding class.
    return (LobbyFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.lobby_fragment, root, false, null);
  }
}
