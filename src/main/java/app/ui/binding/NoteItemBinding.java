/*
 * Inflates one note list row under a RelativeLayout root and exposes its read-more text, overflow
 * image, title, two time texts, expanded text, summary label and a wrapped divider. inflate()
 * searches ten ids in a fixed order and throws a NullPointerException naming the first one absent.
 * container and linearLayout7 must be present as LinearLayouts. Only a fully checked row reaches
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import de.selvivo.android.hew.R;
import androidx.viewbinding.ViewBinding;

// 具体的ViewBinding类：NoteItemBinding
public final class NoteItemBinding implements ViewBinding {
    
    private final RelativeLayout rootLayout;
    
    // 绑定所有的UI控件（从public static inflate方法获取）
    public final TextView actionReadFullDescription;  // 阅读完整描述按钮
    public final ImageView overflowButton;           // 溢出菜单按钮
    public final TextView cardTitle;       // 卡片标题
    public final TextView createdAt;                 // 创建时间
    public final TextView expandedText;              // 扩展文本
    /**
     * A SimpleViewBinding built around the view with id line.
     */
    public final SimpleViewBinding lineDivider;      // 分隔线
    public final TextView noteSummaryLabel;   // 笔记摘要标签
    public final TextView time;                      // 时间

    /**
     * Private: inflate calls it once per row, with views that all passed their null checks.
     */
    private NoteItemBinding(RelativeLayout rootLayout,
                            TextView actionReadFullDescription,
                            ImageView overflowButton,
                            TextView cardTitle,
                            TextView createdAt,
                            TextView expandedText,
                            SimpleViewBinding lineDivider,
                            TextView noteSummaryLabel,
                            TextView time) {
        this.rootLayout = rootLayout;
        this.actionReadFullDescription = actionReadFullDescription;
        this.overflowButton = overflowButton;
        this.cardTitle = cardTitle;
        this.createdAt = createdAt;
        this.expandedText = expandedText;
        this.lineDivider = lineDivider;
        this.noteSummaryLabel = noteSummaryLabel;
        this.time = time;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    // 静态方法：inflate（绑定所有的UI控件）
    public static NoteItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Attaching to parent is left to the caller; here parent only provides the root's
        // LayoutParams.
        View rootView = inflater.inflate(R.layout.listitem_note, parent, false);
        
        // Reused for each lookup so that a throw names, via getResourceName, the id that failed.
        int id;
        
        // 绑定所有的UI控件
        id = R.id.action_read_full_description;
        // Declared as TextView, so a view of another class under this id fails the cast before the
        // null check.
        TextView actionReadFullDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (actionReadFullDescription == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.card_header_button_overflow;
        // ClerkshipItemBinding also maps card_header_button_overflow, so both rows use the same
        // overflow id.
        ImageView overflowButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (overflowButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.card_main_inner_simple_title;
        TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cardTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.container;
        // container and linearLayout7 must be present and must be LinearLayouts; a wrong class or
        // a missing view stops inflate.
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.created_at;
        // created_at and time are separate TextViews, bound to createdAt and time respectively.
        TextView createdAt = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (createdAt == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.expanded_text;
        TextView expandedText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (expandedText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.line;
        // Kept as a plain View; SimpleViewBinding.bind receives it only after the null check
        // below.
        View lineDivider = ViewBindings.findChildViewById(rootView, id);
        if (lineDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // Binding happens before linearLayout7 is checked, so a later failure discards this
        // wrapper along with everything else.
        SimpleViewBinding lineDividerViewBinding = SimpleViewBinding.bind(lineDivider);
        
        id = R.id.linearLayout7;
        LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout7 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.note_summary_label;
        TextView noteSummaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (noteSummaryLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        id = R.id.time;
        // This is the last lookup, so passing it means all ten ids were found.
        TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (time == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        
        // The cast fails with ClassCastException unless the root of listitem_note is a
        // RelativeLayout. The arguments must keep the constructor's order, for example createdAt
        // before expandedText.
        return new NoteItemBinding((RelativeLayout) rootView,
                actionReadFullDescription,
                overflowButton,
                cardTitle,
                createdAt,
                expandedText,
                lineDividerViewBinding,
                noteSummaryLabel,
                time);
    }
}
