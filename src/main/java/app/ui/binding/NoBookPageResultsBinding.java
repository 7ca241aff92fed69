/*
 * Inflates the no-book-page-results screen and keeps its single required open-scan-search image.
 * If the layout lacks that image, it fails with a NullPointerException that names the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;

// 具体的ViewBinding类：NoBookPageResultsBinding
public final class NoBookPageResultsBinding implements ViewBinding {
    
    private final LinearLayout rootLayout;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final ImageView openScanSearchImage;  // 打开扫描搜索图片

    /**
     * Private: only inflate constructs it, after the null check.
     */
    private NoBookPageResultsBinding(LinearLayout rootLayout, ImageView openScanSearchImage) {
        this.rootLayout = rootLayout;
        this.openScanSearchImage = openScanSearchImage;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static NoBookPageResultsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The root must be a LinearLayout for the cast below. parent supplies LayoutParams, and
        // attaching is left to the caller.
        View rootView = inflater.inflate(R.layout.fragment_no_book_page_results, parent, false);
        
        ImageView openScanSearchImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.open_scan_search_image_view);
        if (openScanSearchImage == null) {
            // getResourceName turns the numeric id into a readable resource name for the message.
            String missingId = rootView.getResources().getResourceName(R.id.open_scan_search_image_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new NoBookPageResultsBinding((LinearLayout) rootView, openScanSearchImage);
    }
}
