/*
 * Implements a concrete score view. setText and setBackground each record a value and set a dirty
 * bit, and executeBindings later reads and clears the bits to apply only what changed. Bits 1 and
 * 2 stand for text and background, and bit 4 stands for a full invalidation, so each update step
 * tests its own bit together with 4. The title is written only when its characters differ from
 * what is already shown.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selvivo.android.hew.R;

public final class ScorePartialBinding extends ScoreBaseBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 2 and 3 come after the root at 0 and the title at 1, which carry binding tags
        // instead of ids.
        sViewsWithIds.put(R.id.score_percent, 2);
        sViewsWithIds.put(R.id.points_scored, 3);
    }

    public ScorePartialBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ScorePartialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 becomes pointsText and index 2 becomes percentText, the reverse of their order
        // in the map.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // -1 sets every bit, and the invalidateAll call below narrows it to 4 straight away.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        synchronized (this) {
        }
        requestRebind();
    }

    @Override
    public void setBackground(Drawable background) {
        this.background = background;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        synchronized (this) {
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist by id; returning false tells the framework the id was not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report, so false means no rebind is
        // needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String text = this.text;
        Drawable background = this.background;
        // Mask 5 is text bit 1 plus invalidation bit 4, and mask 6 is background bit 2 plus 4.
        // After setText alone the flags are 1, so 1&5 is 1 and the title updates, while 1&6 is 0
        // and the background is left alone.
        long j = 5 & dirtyFlags;
        if ((6 & dirtyFlags) != 0) {
            this.container.setBackground(background);
        }
        if (j != 0) {
            // Only replaces the title when its characters actually differ.
            TextView titleText = this.titleText;
            CharSequence oldText = titleText.getText();
            // The write is skipped when the same object is already shown, or when clearing to null
            // a title that is already empty.
            if (text != oldText && (text != null || oldText.length() != 0)) {
                if ((Object) text instanceof Spanned) {
                    if (text.equals(oldText)) {
                        return;
                    }
                } else {
                    int i = 0;
                    if ((text == null) == (oldText == null)) {
                        if (text == null) {
                            return;
                        }
                        // Equal lengths with equal characters return without calling setText. For
                        // example, old "Score" and new "Score" run the loop up to i equal to 5 and
                        // return, while "Scores" differs in length and falls through to setText.
                        int length = text.length();
                        if (length == oldText.length()) {
                            while (true) {
                                if (i >= length) {
                                    return;
                                }
                                if (text.charAt(i) != oldText.charAt(i)) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                }
                titleText.setText(text);
            }
        }
    }
}
