/*
 * RecyclerView adapter that shows a list of course items as recent-lecture rows.
 * onCreateViewHolder inflates the row binding and stores it in a CourseItemViewHolder.
 * onBindViewHolder fills in the title, localized duration, image and progress bar, then attaches
 * an ItemClickListener with tag 0. That listener calls back into the static openLecture, which
 * packs the item's lecture identifiers and resume time into a Bundle and hands it to the
 * navigator.
 */
package de.selvivo.android.module.home;

import app.ui.binding.RecentLectureItemBinding;
import org.koin.java.KoinJavaComponent;
import app.image.ImageLoader;
import app.util.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.app.modules.module_mediators.MediatorActions;
import de.selvivo.android.dao.model.courses.Item;
import de.selvivo.android.model.Lecture;

import java.util.List;

public final class LectureListAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed, not copied; a null list is allowed and counts as zero rows.
     */
    private final List<Item> items;
    private final Context context;
    /**
     * Resolved from Koin when the adapter is constructed.
     */
    private final ImageLoader service = KoinJavaComponent.get(ImageLoader.class);
    private final MediatorActions navigator;

    /**
     * items arrives as a raw List and is read as List<Item>, so it must hold only courses Items.
     */
    public LectureListAdapter(FragmentActivity context, List items, MediatorActions navigator) {
        this.items = items;
        this.context = context;
        this.navigator = navigator;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseItemViewHolder holder2 = (CourseItemViewHolder) holder;
        Item item = items.get(position);
        holder2.binding.title.setText(item.getTitle());
        // Every bound item needs non-null continue-lecture details, since they are read without a
        // check.
        int duration = item.getContinueLectureDetails().getDuration();
        Context context = this.context;
        String localizedDuration = AppUtils.formatLocalizedDuration(context, duration);
        RecentLectureItemBinding binding = holder2.binding;
        binding.duration.setText(localizedDuration);
        String image = item.getImage();
        ImageLoader service = this.service;
        ImageView imageView = binding.iconImageView;
        service.loadRasterImage(imageView, image);
        holder2.itemView.setOnClickListener(new ItemClickListener(this, item, 0));
        // Progress is optional: with it, the bar shows the video percent; without it, the bar is
        // hidden. Both branches set visibility because holders are recycled and could keep the
        // previous row's state.
        if (item.getProgress() != null) {
            ProgressBar progressBar = binding.linearProgressBar;
            // 0 is View.VISIBLE here and 8 below is View.GONE.
            progressBar.setVisibility(0);
            progressBar.setProgress(item.getProgress().getVideo().getPercent());

        } else {
            binding.linearProgressBar.setVisibility(8);
        }
    }
    @Override
    public final int getItemCount() {
        List<Item> list = this.items;
        // A null list yields 0, so the RecyclerView simply shows nothing.
        return list != null ? list.size() : 0;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        RecentLectureItemBinding inflate = RecentLectureItemBinding.inflate(from, parent);
        CourseItemViewHolder holder = new CourseItemViewHolder(inflate.getRoot());
        // The binding is stored on the holder so that onBindViewHolder can reach the row's views
        // directly.
        holder.binding = inflate;
        return holder;
    }

    public static void openLecture(LectureListAdapter adapter, Item item) {
        Bundle bundle = new Bundle();
        // getId() must be non-null because it is unboxed; Lecture.getLuid turns the numeric id
        // into the uid string.
        bundle.putString("arg_lecture_uid", Lecture.getLuid(item.getId().intValue()));
        bundle.putString("normalized_title", item.getNormalizedTitle());
        bundle.putString("title", item.getTitle());
        // getContinueLectureVisited must be non-null for any item that is clicked.
        bundle.putInt("resume_player_time", item.getContinueLectureVisited().getResumeSeconds());
        adapter.navigator.openSettings(bundle);
    }

}
