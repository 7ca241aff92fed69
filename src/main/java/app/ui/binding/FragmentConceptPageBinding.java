/*
 * Inflates the concept page layout and binds its card, expandable list, header, scroll view,
 * empty-state container, toolbar and two included sub-layouts. For the no-internet and progress
 * includes, bind passes the found view to NoInternetBinding.bind or ProgressLayoutBinding.bind.
 * The result therefore holds nested bindings for those two, not raw views. A missing id at any
 * point ends the lookup with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.selvivo.android.app.presentation.conceptpages.NonScrollExpandableListView;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentConceptPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final NonScrollExpandableListView expandableList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout noConceptPagesView;

  /**
   * Built from the view with id no_internet_connectionn, the spelling bind uses for the lookup.
   */
  @NonNull
  public final NoInternetBinding noInternetConnection;

  /**
   * Holds the nested binding made from the view with id progress, not that view itself.
   */
  @NonNull
  public final ProgressLayoutBinding progress;

  @NonNull
  public final Toolbar toolbar;

  private FragmentConceptPageBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardContainer, @NonNull NonScrollExpandableListView expandableList,
      @NonNull TextView headerText, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout noConceptPagesView, @NonNull NoInternetBinding noInternetConnection,
      @NonNull ProgressLayoutBinding progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.expandableList = expandableList;
    this.headerText = headerText;
    this.nestedScrollView = nestedScrollView;
    this.noConceptPagesView = noConceptPagesView;
    this.noInternetConnection = noInternetConnection;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConceptPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching to parent; parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_concept_page, parent, false);
    return bind(root);
  }

  @NonNull
  private static FragmentConceptPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break always leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.expandable_list;
      NonScrollExpandableListView expandableList =
          (NonScrollExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.no_concept_pages_view;
      RelativeLayout noConceptPagesView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noConceptPagesView == null) {
        break missingId;
      }

      // The four no_content lookups only confirm that those views exist in the layout. None is
      // stored, so screen code cannot reach them through this binding.
      id = R.id.no_content_body;
      TextView noContentBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentBody == null) {
        break missingId;
      }

      id = R.id.no_content_button;
      Button noContentButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (noContentButton == null) {
        break missingId;
      }

      id = R.id.no_content_subbody;
      TextView noContentSubbody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentSubbody == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      TextView noContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_connectionn;
      View noInternetConnectionn = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionn == null) {
        break missingId;
      }
      // The included root is handed to the nested binding class as soon as it is found, before
      // progress and toolbar are checked.
      NoInternetBinding noInternetConnection = NoInternetBinding.bind(noInternetConnectionn);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Named progressBinding to keep it apart from the raw view progress, which is not kept.
      ProgressLayoutBinding progressBinding = ProgressLayoutBinding.bind(progress);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type passes every lookup and then
      // fails here with a ClassCastException.
      return new FragmentConceptPageBinding((LinearLayout) rootView, cardContainer, expandableList,
          headerText, nestedScrollView, noConceptPagesView, noInternetConnection, progressBinding,
          toolbar);
    }
    // id still holds the lookup that failed, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
