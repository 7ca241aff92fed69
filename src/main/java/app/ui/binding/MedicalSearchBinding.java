/*
 * Inflates the medical search screen, whose root is a TabHost. It verifies that the no-internet
 * view, no-results view, pager, progress view, tab content frame, tab widget and toolbar all
 * exist, and throws a NullPointerException naming the first id that is absent. Nested views are
 * wrapped in their own binding classes. The TabHost root is exposed twice, as rootTabHost and
 * tabHost, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;

// 具体的ViewBinding类：MedicalSearchBinding
public final class MedicalSearchBinding implements ViewBinding {
    
    private final TabHost rootTabHost;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final NoResultsBinding noSearchResults;    // 无搜索结果视图
    public final ViewPager pagerTabs;                       // 标签页查看器
    public final TabHost tabHost;                           // 标签主机
    public final TabWidget tabWidget;                       // 标签部件
    public final Toolbar toolbar;                           // 工具栏

    /**
     * Private: inflate is the only caller, so every argument has already passed its null check.
     */
    private MedicalSearchBinding(TabHost rootTabHost,
                                 NoResultsBinding noSearchResults,
                                 ViewPager pagerTabs,
                                 TabHost tabHost,
                                 TabWidget tabWidget,
                                 Toolbar toolbar) {
        this.rootTabHost = rootTabHost;
        this.noSearchResults = noSearchResults;
        this.pagerTabs = pagerTabs;
        this.tabHost = tabHost;
        this.tabWidget = tabWidget;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootTabHost;
    }

    public TabHost getRootTabHost() {
        return rootTabHost;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static MedicalSearchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The root of fragment_medical_search must be a TabHost, since it is cast to one twice
        // below. parent gives LayoutParams, but nothing is attached.
        View rootView = inflater.inflate(R.layout.fragment_medical_search, parent, false);
        
        int id;
        
        // 绑定所有的UI控件
        id = R.id.no_internet_connection;
        // Null-checked before NoInternetBinding.bind is called, so bind is never handed null; a
        // missing view throws like every other id.
        View noInternetView = ViewBindings.findChildViewById(rootView, id);
        if (noInternetView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // 只做绑定校验，结果不保留
        NoInternetBinding.bind(noInternetView);
        
        id = R.id.no_search_results_view;
        // Follows the same pattern as the no-internet check in EnterBookPageBinding: bind on
        // success, and the standard missing-id error otherwise.
        View noSearchResultsView = ViewBindings.findChildViewById(rootView, id);
        NoResultsBinding noSearchResults;
        if (noSearchResultsView != null) {
            noSearchResults = NoResultsBinding.bind(noSearchResultsView);
        } else {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.pager_tabs_search;
        ViewPager pagerTabs = (ViewPager) ViewBindings.findChildViewById(rootView, id);
        if (pagerTabs == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.progress;
        // Any view class is accepted here; ProgressLayoutBinding.bind then works on it after the
        // null check.
        View progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // 只做绑定校验，结果不保留
        ProgressLayoutBinding.bind(progressView);
        
        // These are the platform ids that TabHost looks up for its TabWidget and content
        // FrameLayout, which is why they come from android.R rather than from the app's ids.
        id = android.R.id.tabcontent;
        FrameLayout tabContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        // The root itself is obtained by cast, not by a lookup.
        TabHost tabHost = (TabHost) rootView;
        
        id = android.R.id.tabs;
        TabWidget tabWidget = (TabWidget) ViewBindings.findChildViewById(rootView, id);
        if (tabWidget == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.toolbar;
        // This is the AppCompat Toolbar class, so a platform Toolbar under this id fails the cast.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        return new MedicalSearchBinding((TabHost) rootView,
                noSearchResults,
                pagerTabs,
                tabHost,
                tabWidget,
                toolbar);
    }
}
