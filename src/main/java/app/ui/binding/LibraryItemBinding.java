/*
 * Inflates one library list row under a LinearLayout root and exposes its arrow, image, SVG image,
 * title and a wrapped divider. inflate() checks the ids in a fixed order and throws a
 * NullPointerException naming the first absent id, so a returned binding always holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;

// 具体的ViewBinding类：LibraryItemBinding
public final class LibraryItemBinding implements ViewBinding {
    
    private final LinearLayout rootLayout;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final ImageView nextArrow;              // 下一个箭头图标
    public final ImageView imageView;              // 图像视图
    /**
     * Holds not the divider view itself but a SimpleViewBinding built around it in inflate.
     */
    public final SimpleViewBinding lineDivider;     // 分隔线
    public final ImageView svgImageView;           // SVG图像视图
    public final TextView title;                   // 标题文本

    /**
     * Private, so instances are made only by inflate after its checks.
     */
    private LibraryItemBinding(LinearLayout rootLayout,
                ImageView nextArrow,
                ImageView imageView,
                SimpleViewBinding lineDivider,
                ImageView svgImageView,
                TextView title) {
        this.rootLayout = rootLayout;
        this.nextArrow = nextArrow;
        this.imageView = imageView;
        this.lineDivider = lineDivider;
        this.svgImageView = svgImageView;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static LibraryItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent supplies LayoutParams for the row's root, but attachToRoot is false, so the row
        // is not added to parent here; attaching it is left to the caller.
        View rootView = inflater.inflate(R.layout.listitem_library, parent, false);
        
        // Reused for each lookup so that the error branch can name the id that just failed.
        int id;
        
        // 绑定所有的UI控件
        id = R.id.ic_next_arrow;
        // A view under this id that is not an ImageView fails the cast before the null check.
        ImageView nextArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (nextArrow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.imageview;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.line_divider;
        // Kept as a plain View because it is only handed to SimpleViewBinding.bind after the null
        // check.
        View lineDivider = ViewBindings.findChildViewById(rootView, id);
        if (lineDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // Runs after the null check, so bind is never given null.
        SimpleViewBinding lineDividerViewBinding = SimpleViewBinding.bind(lineDivider);
        
        id = R.id.svg_imageview;
        ImageView svgImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (svgImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        // Throws ClassCastException if the root of listitem_library is not a LinearLayout.
        return new LibraryItemBinding((LinearLayout) rootView, nextArrow, imageView,
                lineDividerViewBinding, svgImageView, title);
    }
}
