/*
 * Inflates the fragment_trinity_tabs layout and checks for nine child views in a fixed order, from
 * the pager to the user contents layout. Each check runs only if the previous one found its view,
 * and viewId tracks the current id so the exception names the first one missing. Six children are
 * kept as fields, with the no-internet include wrapped in its own NoInternetBinding. The swipe
 * container, tab content frame and user contents layout must exist but are not stored. getRoot and
 * getRootLayout return the RelativeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the {@link R.layout#fragment_trinity_tabs}
 * layout.
 */
public final class TrinityTabsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout pickerContainer;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabHost tabHost;

    @NonNull
    public final TabWidget tabWidget;

    /**
     * The app's toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Binding of the included no-internet view.
     */
    @NonNull
    public final NoInternetBinding noInternetBinding;

    /**
     * Private, so inflate is the only source of instances. Its parameter order differs from the
     * field order, with pager before pickerContainer.
     */
    private TrinityTabsBinding(@NonNull final RelativeLayout rootView, @NonNull final ViewPager pager, @NonNull final FrameLayout pickerContainer, @NonNull final TabHost tabHost, @NonNull final TabWidget tabWidget, @NonNull final Toolbar toolbar, @NonNull final NoInternetBinding noInternetBinding) {
        this.rootView = rootView;
        this.pager = pager;
        this.pickerContainer = pickerContainer;
        this.tabHost = tabHost;
        this.tabWidget = tabWidget;
        this.toolbar = toolbar;
        this.noInternetBinding = noInternetBinding;
    }

    @NonNull
    public static TrinityTabsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent) {
        // Not attached to parent; the caller attaches getRoot to a container.
        final View root = inflater.inflate(R.layout.fragment_trinity_tabs, parent, false);
        // rootView (top level RelativeLayout)
        RelativeLayout rootLayout = (RelativeLayout) root;

        // viewId starts at the first id looked up, and each nested step updates it before its own
        // lookup.
        int viewId = R.id.pager_tabs;
        final ViewPager pager = (ViewPager) ViewBindings.findChildViewById(root,
                R.id.pager_tabs);
        if (pager != null) {
            viewId = R.id.picker_container;
            final FrameLayout pickerContainer = (FrameLayout) ViewBindings.findChildViewById(root,
                    R.id.picker_container);
            if (pickerContainer != null) {
                viewId = R.id.swipe_container;
                // This view must exist, but it is not stored in the binding.
                final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(root,
                        R.id.swipe_container);
                if (swipeContainer != null) {
                    // tabcontent, tabhost and tabs are platform ids from android.R, which TabHost
                    // expects, rather than app ids.
                    viewId = android.R.id.tabcontent;
                    // Checked for presence only; the frame is not kept.
                    final FrameLayout tabContent = (FrameLayout) ViewBindings.findChildViewById(root,
                            android.R.id.tabcontent);
                    if (tabContent != null) {
                        viewId = android.R.id.tabhost;
                        final TabHost tabHost = (TabHost) ViewBindings.findChildViewById(root,
                                android.R.id.tabhost);
                        if (tabHost != null) {
                            viewId = android.R.id.tabs;
                            final TabWidget tabWidget = (TabWidget) ViewBindings.findChildViewById(
                                    root, android.R.id.tabs);
                            if (tabWidget != null) {
                                viewId = R.id.toolbar;
                                final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root,
                                        R.id.toolbar);
                                if (toolbar != null) {
                                    viewId = R.id.trinity_no_internet_connection;
                                    final View noInternetBinding = ViewBindings.findChildViewById(
                                            root, R.id.trinity_no_internet_connection);
                                    if (noInternetBinding != null) {
                                        // The include's root is bound at once. If user_contents
                                        // then turns out to be missing, the exception still fires
                                        // and this binding is dropped.
                                        NoInternetBinding noInternetBindingBinding = NoInternetBinding.bind(noInternetBinding);
                                        viewId = R.id.user_contents;
                                        final LinearLayout userContents = (LinearLayout) ViewBindings
                                                .findChildViewById(root, R.id.user_contents);
                                        if (userContents != null) {
                                            // Reached only when all nine lookups succeeded.
                                            return new TrinityTabsBinding(rootLayout, pager, pickerContainer, tabHost, tabWidget, toolbar, noInternetBindingBinding);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName resolves both app and platform ids, so a missing tabs view yields a name
        // in the android package.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as RelativeLayout.
     */
    @NonNull
    public final RelativeLayout getRootLayout() {
        return rootView;
    }
}
