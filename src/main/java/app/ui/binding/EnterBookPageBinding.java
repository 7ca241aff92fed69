/*
 * Inflates the enter-book-page screen and collects its views into final fields: the toolbar, a
 * numeric keyboard, the page-number edit text, the close image, the continue button, three
 * selected-book text views and a nested no-internet binding. inflate() is the only way to create
 * one, since the constructor is private. It checks each required id in a fixed order and throws on
 * the first one missing, so a half-built binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard;
import androidx.viewbinding.ViewBinding;

// 具体的ViewBinding类：EnterBookPageBinding
public final class EnterBookPageBinding implements ViewBinding {
    
    private final RelativeLayout rootLayout;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final EditText bookPageEditText;              // 书页编辑文本框
    public final ImageView closeImageView;               // 关闭图片视图
    public final Button continueButton;                  // 继续按钮
    /**
     * Built from the no-internet child view by NoInternetBinding.bind rather than kept as a plain
     * view.
     */
    public final NoInternetBinding noInternetConnection; // 无网络连接视图
    public final NumericKeyboard numericKeyboard;        // 数字键盘
    public final TextView selectedBookEditionTextView;   // 选中书籍版本文本视图
    public final TextView selectedBookTitleTextView;     // 选中书籍标题文本视图
    public final TextView selectedBookYearTextView;      // 选中书籍年份文本视图
    public final RelativeLayout container;               // 主容器
    public final Toolbar toolbar;                        // 标题栏

    /**
     * Private: instances come only from inflate, after it has checked every looked-up view for
     * null.
     */
    private EnterBookPageBinding(RelativeLayout rootLayout,
                                 RelativeLayout container,
                                 EditText bookPageEditText,
                                 ImageView closeImageView,
                                 Button continueButton,
                                 Toolbar toolbar,
                                 NoInternetBinding noInternetConnection,
                                 NumericKeyboard numericKeyboard,
                                 TextView selectedBookEditionTextView,
                                 TextView selectedBookTitleTextView,
                                 TextView selectedBookYearTextView) {
        this.rootLayout = rootLayout;
        this.bookPageEditText = bookPageEditText;
        this.closeImageView = closeImageView;
        this.continueButton = continueButton;
        this.toolbar = toolbar;
        this.noInternetConnection = noInternetConnection;
        this.numericKeyboard = numericKeyboard;
        this.selectedBookEditionTextView = selectedBookEditionTextView;
        this.selectedBookTitleTextView = selectedBookTitleTextView;
        this.selectedBookYearTextView = selectedBookYearTextView;
        this.container = container;
    }

    /**
     * Returns the same RelativeLayout as getRootLayout and container.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static EnterBookPageBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater creates no LayoutParams for the root, so layout_
        // attributes on the root element take effect only once the caller attaches it. Nothing is
        // attached here.
        View rootView = inflater.inflate(R.layout.activity_enter_book_page, null, false);
        
        // One variable is reused for every lookup, so each throw reports the id that just failed,
        // turned into its resource name by getResourceName.
        int id;
        
        // 绑定所有的UI控件
        id = R.id.book_page_edit_text;
        // This is the first check; any lookup that fails stops inflate, so later views are never
        // searched.
        EditText bookPageEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (bookPageEditText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.cardView;
        // This check, like those for container_book and continue_button_container, makes the view
        // mandatory: a layout without it fails inflate.
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.close_image_view;
        ImageView closeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.container_book;
        RelativeLayout containerBook = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerBook == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.continue_button;
        Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.continue_button_container;
        FrameLayout continueButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (continueButtonContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.enter_book_page_toolbar;
        // This is the AppCompat Toolbar class, so a platform Toolbar under this id fails the cast.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.no_internet_connection_enter_page;
        // A non-null result is wrapped by NoInternetBinding.bind. The else branch raises the same
        // missing-id error as the other checks.
        View noInternetConnectionView = ViewBindings.findChildViewById(rootView, id);
        NoInternetBinding noInternetConnection;
        if (noInternetConnectionView != null) {
            noInternetConnection = NoInternetBinding.bind(noInternetConnectionView);
        } else {
            // The id variable still holds the no-internet id, so the message names it.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.numeric_keyboard;
        // NumericKeyboard is a custom view class; a view of another class under this id throws
        // ClassCastException before the null check.
        NumericKeyboard numericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
        if (numericKeyboard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.selected_book_edition_text_view;
        // The three selected-book text views are checked in the order edition, title, year, which
        // is also the order of the constructor arguments.
        TextView selectedBookEditionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (selectedBookEditionTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.selected_book_title_text_view;
        TextView selectedBookTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (selectedBookTitleTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.selected_book_year_text_view;
        TextView selectedBookYearTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (selectedBookYearTextView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        // The casts fail with ClassCastException if the root of activity_enter_book_page is not a
        // RelativeLayout. The argument order must follow the private constructor, where the root
        // appears twice.
        return new EnterBookPageBinding((RelativeLayout) rootView,
                (RelativeLayout) rootView,  // 根布局同时作为container
                bookPageEditText,
                closeImageView,
                continueButton,
                toolbar,
                noInternetConnection,
                numericKeyboard,
                selectedBookEditionTextView,
                selectedBookTitleTextView,
                selectedBookYearTextView);
    }
}
