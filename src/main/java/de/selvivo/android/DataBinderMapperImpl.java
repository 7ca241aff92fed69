/*
 * Chooses the generated binding class for an inflated view from two inputs: its layout resource id
 * and the view's tag. A static table turns each known layout into a case number from 1 to 8. The
 * single-view getDataBinder then uses the tag, which names the resource folder and layout, to pick
 * between variants such as the default and sw600dp ones. A layout missing from the table yields
 * null. The array overload only checks the tag and never builds a binding.
 */
package de.selvivo.android;

import app.ui.binding.ScoreSummaryBinding;
import app.ui.binding.ClerkshipItemBinding;
import app.ui.binding.AssignmentDetailBinding;
import app.ui.binding.PatientNoteDataFragmentBindingImpl;
import app.ui.binding.ClerkshipVisitBinding;
import app.ui.binding.PatientNotesFragmentBindingImpl;
import app.ui.binding.ViewPartialScoringBindingImpl;
import app.ui.binding.PartialScoringBinding;
import app.ui.binding.ScorePartialBinding;
import app.ui.binding.AccuracyChartBinding;
import app.ui.binding.AccuracyReportBinding;
import app.ui.binding.AccuracyChartCopyBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import de.selvivo.android.hew.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Keys are layout resource ids and values are case numbers. SparseIntArray.get returns 0 for a
     * missing key, so 0 is never used as a case and means an unknown layout.
     */
    private static final SparseIntArray layoutIds;
    
    static {
        (layoutIds = new SparseIntArray(8)).put(R.layout.item_qbank_partial_scoring_card, 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.listitem_patient_note, 2);
        DataBinderMapperImpl.layoutIds.put(R.layout.lobby_fragment, 3);
        DataBinderMapperImpl.layoutIds.put(R.layout.patient_note_data_fragment, 4);
        DataBinderMapperImpl.layoutIds.put(R.layout.patient_notes_fragment, 5);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_partial_scoring, 6);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_partial_scoring_chart, 7);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_partial_scoring_old, 8);
    }
    
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Registers the library's base-adapters mapper as the single dependency mapper.
        final ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        // Example: a view inflated from patient_notes_fragment gives 5 and reaches the case that
        // accepts only "layout/patient_notes_fragment_0". An unregistered layout gives 0 and falls
        // through to return null.
        final int value = DataBinderMapperImpl.layoutIds.get(layoutId);
        if (value > 0) {
            final Object tag = view.getTag();
            // A known layout must carry a tag, because only the tag tells which folder variant was
            // inflated.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (value) {
                default: {
                    return null;
                }
                // Three folder variants map to three different binding classes: default,
                // sw600dp-land and sw600dp. Any other tag throws with the received value in the
                // message.
                case 8: {
                    if ("layout/view_partial_scoring_old_0".equals(tag)) {
                        return new AccuracyChartBinding(component, view);
                    }
                    if ("layout-sw600dp-land/view_partial_scoring_old_0".equals(tag)) {
                        return new AccuracyChartCopyBinding(component, view);
                    }
                    if (!"layout-sw600dp/view_partial_scoring_old_0".equals(tag)) {
                        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_partial_scoring_old is invalid. Received: ", tag));
                    }
                    return new AccuracyReportBinding(component, view);
                }
                // Only the default-folder variant exists for this layout, so any other tag is
                // rejected.
                case 7: {
                    if (!"layout/view_partial_scoring_chart_0".equals(tag)) {
                        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_partial_scoring_chart is invalid. Received: ", tag));
                    }
                    return new ScorePartialBinding(component, view);
                }
                case 6: {
                    // A tag from the sw600dp folder selects the wider-screen binding. Otherwise
                    // only the default-folder tag is accepted.
                    if ("layout-sw600dp/view_partial_scoring_0".equals(tag)) {
                        return new PartialScoringBinding(component, view);
                    }
                    if (!"layout/view_partial_scoring_0".equals(tag)) {
                        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_partial_scoring is invalid. Received: ", tag));
                    }
                    return new ViewPartialScoringBindingImpl(component, view);
                }
                // Single variant: only the default-folder tag builds a binding.
                case 5: {
                    if (!"layout/patient_notes_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for patient_notes_fragment is invalid. Received: ", tag));
                    }
                    return new PatientNotesFragmentBindingImpl(component, view);
                }
                case 4: {
                    // Same two-variant choice as case 6: the sw600dp tag maps to one class, the
                    // default tag to another.
                    if ("layout-sw600dp/patient_note_data_fragment_0".equals(tag)) {
                        return new ClerkshipVisitBinding(component, view);
                    }
                    if (!"layout/patient_note_data_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for patient_note_data_fragment is invalid. Received: ", tag));
                    }
                    return new PatientNoteDataFragmentBindingImpl(component, view);
                }
                // Single variant: lobby_fragment maps to one binding class.
                case 3: {
                    if (!"layout/lobby_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for lobby_fragment is invalid. Received: ", tag));
                    }
                    return new AssignmentDetailBinding(component, view);
                }
                case 2: {
                    // Single variant: any tag other than the default-folder one throws.
                    if ("layout/listitem_patient_note_0".equals(tag)) {
                        return new ClerkshipItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for listitem_patient_note is invalid. Received: ", tag));
                }
                // Single variant for the scoring card layout.
                case 1: {
                    if ("layout/item_qbank_partial_scoring_card_0".equals(tag)) {
                        return new ScoreSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_qbank_partial_scoring_card is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }
    
    /**
     * Overload for a layout whose inflation produced several root views. It checks only the first
     * view's tag, and only when the layout is in the table.
     */
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        // An empty array skips every check and falls through to return null.
        if (views.length != 0) {
            if (DataBinderMapperImpl.layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
