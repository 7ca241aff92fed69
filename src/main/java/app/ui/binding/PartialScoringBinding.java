/*
 * Implements data binding for a scoring card: it maps the card's views by index, wires three
 * included chart layouts as child bindings, and on a full invalidation gives each child its
 * caption. The completion and peers charts also get a gray border drawable. mDirtyFlags is the
 * state shared by invalidateAll, hasPendingBindings and executeBindings. executeBindings swaps the
 * flags to zero under the lock and then pushes work down to the children so they bind in the same
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selvivo.android.hew.R;

public final class PartialScoringBinding extends ViewPartialScoringBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Eight slots in total; slot 1, the scoring layout, contains three includes of the chart
        // layout, stored at binding indexes 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.layouts[1] = new String[]{"view_partial_scoring_chart", "view_partial_scoring_chart", "view_partial_scoring_chart"};
        sIncludes.indexes[1] = new int[]{2, 3, 4};
        sIncludes.layoutIds[1] = new int[]{R.layout.view_partial_scoring_chart, R.layout.view_partial_scoring_chart, R.layout.view_partial_scoring_chart};
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expressions, so they take indexes 5 to 7 after the
        // includes.
        sViewsWithIds.put(R.id.header_title, 5);
        sViewsWithIds.put(R.id.switch_limit_latest_attempt, 6);
        sViewsWithIds.put(R.id.switch_include_points_with_ai_tutor, 7);
    }

    public PartialScoringBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private PartialScoringBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Index 0 is the root card and index 1 the scoring layout. The switches are passed as
        // index 7 before index 6, so the include-points switch comes ahead of the limit-latest
        // switch.
        super(bindingComponent, view, (ScoreBaseBinding) bindings[2], (LinearLayout) bindings[1], (ScoreBaseBinding) bindings[3], (ScoreBaseBinding) bindings[4], (SwitchCompat) bindings[7], (SwitchCompat) bindings[6]);
        // The header title is only type-checked, it is not kept.
        TextView headerTitle = (TextView) bindings[5];
        this.mDirtyFlags = -1L;
        // Registering each included binding as contained ties it to this binding, so rebinding the
        // parent also rebinds it.
        setContainedBinding(this.completionView);
        // Clears the binding tags that mapBindings used to find the scoring layout and the card.
        this.scoringLayout.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        setContainedBinding(this.yourScoreView);
        setContainedBinding(this.peersScoreView);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the only flag this class tests; it marks the static captions and borders as
            // needing to be applied.
            this.mDirtyFlags = 8L;
        }
        this.completionView.invalidateAll();
        this.yourScoreView.invalidateAll();
        this.peersScoreView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts, so a caller waiting for bindings to settle also waits
        // for the charts.
        if (this.completionView.hasPendingBindings() || this.yourScoreView.hasPendingBindings() || this.peersScoreView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // This runs only after invalidateAll has set bit 8, so captions and borders are applied
        // once per full invalidation rather than on every rebind.
        if ((dirtyFlags & 8) != 0) {
            this.completionView.setText(getRoot().getResources().getString(R.string.completion));
            this.completionView.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.border_partial_scoring_gray));
            this.yourScoreView.setText(getRoot().getResources().getString(R.string.your_overall_score));
            this.peersScoreView.setText(getRoot().getResources().getString(R.string.peers_score));
            this.peersScoreView.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.border_partial_scoring_gray));
        }
        // The children are executed even when this binding had nothing dirty, so their own pending
        // setText or setBackground changes are flushed here.
        ViewDataBinding.executeBindingsOn(this.completionView);
        ViewDataBinding.executeBindingsOn(this.yourScoreView);
        ViewDataBinding.executeBindingsOn(this.peersScoreView);
    }
}
