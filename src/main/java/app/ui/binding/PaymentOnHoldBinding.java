/*
 * Binds the payment-on-hold screen. inflate builds the layout with no parent, checks each expected
 * child by ID in a fixed order, and wraps the root with five of them as public fields. Three
 * further children are checked but not kept, so the layout must still contain them for inflation
 * to succeed. A missing child aborts construction with a NullPointerException naming that child's
 * resource, and the root is cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;

public final class PaymentOnHoldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionClose;

  @NonNull
  public final ImageButton actionRefresh;

  @NonNull
  public final Button actionRestoreMembership;

  @NonNull
  public final TextView checkWhatYouCanDoLink;

  @NonNull
  public final TextView messageText;

  private PaymentOnHoldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionClose, @NonNull ImageButton actionRefresh,
      @NonNull Button actionRestoreMembership, @NonNull TextView checkWhatYouCanDoLink,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionRefresh = actionRefresh;
    this.actionRestoreMembership = actionRestoreMembership;
    this.checkWhatYouCanDoLink = checkWhatYouCanDoLink;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent parameter, so the layout is always inflated detached and its root gets no
   * layout params from a container.
   */
  @NonNull
  public static PaymentOnHoldBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_payment_on_hold, null, false);
    int id;
    // Each step first stores the ID it is about to look up, so on a break id names the first
    // absent view. If action_close exists but action_refresh does not, the message names
    // action_refresh and the later lookups never run.
    missingId: {
      id = R.id.action_close;
      ImageButton actionClose = (ImageButton) ViewBindings.findChildViewById(root, R.id.action_close);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_refresh;
      ImageButton actionRefresh = (ImageButton) ViewBindings.findChildViewById(root, R.id.action_refresh);
      if (actionRefresh == null) {
        break missingId;
      }

      id = R.id.action_restore_membership;
      Button actionRestoreMembership = (Button) ViewBindings.findChildViewById(root, R.id.action_restore_membership);
      if (actionRestoreMembership == null) {
        break missingId;
      }

      id = R.id.check_what_you_can_do_link;
      TextView checkWhatYouCanDoLink = (TextView) ViewBindings.findChildViewById(root, R.id.check_what_you_can_do_link);
      if (checkWhatYouCanDoLink == null) {
        break missingId;
      }

      // headline_text, icon_payment_on_hold and need_help_text must exist for inflate to succeed,
      // even though the binding keeps no field for them.
      id = R.id.headline_text;
      TextView headlineText = (TextView) ViewBindings.findChildViewById(root, R.id.headline_text);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.icon_payment_on_hold;
      ImageView iconPaymentOnHold = (ImageView) ViewBindings.findChildViewById(root, R.id.icon_payment_on_hold);
      if (iconPaymentOnHold == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(root, R.id.message_text);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.need_help_text;
      TextView needHelpText = (TextView) ViewBindings.findChildViewById(root, R.id.need_help_text);
      if (needHelpText == null) {
        break missingId;
      }

      // Casting root assumes the layout's top element is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new PaymentOnHoldBinding((ConstraintLayout) root, actionClose, actionRefresh,
          actionRestoreMembership, checkWhatYouCanDoLink, messageText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
