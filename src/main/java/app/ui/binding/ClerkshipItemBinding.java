/*
 * Data-binding class for a clerkship list row. The constructor maps tagged views into an array,
 * tags the root with this binding and marks everything dirty; executeBindings then only clears the
 * dirty flag. mDirtyFlags is the shared state, and every read and write of it happens under the
 * object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import de.selvivo.android.hew.R;

public final class ClerkshipItemBinding extends BaseDataBinding {

    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.clerkship, 1);
        VIEW_IDS.put(R.id.date, 2);
        VIEW_IDS.put(R.id.synch_img, 3);
        VIEW_IDS.put(R.id.card_header_button_overflow, 4);
        VIEW_IDS.put(R.id.line_divider, 5);
    }

    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports true from construction.
     * invalidateAll then sets it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ClerkshipItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Requests six slots: slot 0 is read as the root, and slots 1 to 5 follow the values
        // registered in VIEW_IDS.
        Object[] results = mapBindings(bindingComponent, root, 6, null, VIEW_IDS);

        // 按 VIEW_IDS 中登记的序号取出各视图
        ImageView overflow = (ImageView) results[4];
        TextView clerkshipText = (TextView) results[1];
        TextView dateText = (TextView) results[2];
        View lineDivider = (View) results[5];
        ImageView syncImage = (ImageView) results[3];

        ConstraintLayout root2 = (ConstraintLayout) results[0];
        root2.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
