/*
 * Full-screen Activity that plays one video, whose address comes from the launching Intent's
 * "video_url" extra. onCreate inflates the layout, checks that the player view exists, wraps it
 * and the root RelativeLayout in a MultiRootBinding, and hides the title and status bars. Each
 * onResume builds an ExoPlayer if the field is null, attaches it to the view and loads the video
 * as a progressive HTTP source. onPause stops and releases the player and clears the field, so
 * every resume after a pause starts with a new player.
 */
package de.selvivo.android.module.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.MultiRootBinding;

import de.selvivo.android.hew.R;

public class FullscreenWelcomeVideoFragment extends Activity {
    private ExoPlayer player;
    private MultiRootBinding binding;

    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes ahead of
        // the inflate and setContentView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = getLayoutInflater().inflate(R.layout.activity_fullscreen_welcome_video, null, false);
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, R.id.exoplayer_view);
        // Fails at once with the resource name of the missing view, instead of leaving a null
        // player view to break later in onResume.
        if (playerView == null) {
            String id = rootView.getResources().getResourceName(R.id.exoplayer_view);
            throw new NullPointerException("Missing required view with ID: " + id);
        }
        binding = new MultiRootBinding(0, playerView, (RelativeLayout) rootView);
        setContentView(binding.getRelativeLayout());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override protected final void onResume () {
        super.onResume();
        // The field is null on the first resume and after every onPause, so a player is built
        // then; a player that is still set is reused.
        if (player == null) {
            AdaptiveTrackSelection.Factory sel = new AdaptiveTrackSelection.Factory();
            ExoPlayer.Builder builderExoplayer = new ExoPlayer.Builder(this);
            builderExoplayer.setRenderersFactory(new DefaultRenderersFactory(this));
            builderExoplayer.setTrackSelector(new DefaultTrackSelector(this, sel));
            builderExoplayer.setLoadControl(new DefaultLoadControl());
            player = builderExoplayer.build();
            MultiRootBinding binding = this.binding;
            // binding is assigned in onCreate, which runs before onResume, so in practice the
            // player is always attached here.
            if (binding != null) {
                ((PlayerView) binding.contentView).setPlayer(player);
            }
            // Playback starts on its own once prepare() below has loaded enough of the source.
            player.setPlayWhenReady(true);
        }

        // The media source is rebuilt on every resume, even when the player already existed, so
        // the Intent's URL is loaded again each time.
        DefaultHttpDataSource.Factory fabf = new DefaultHttpDataSource.Factory();
        fabf.setUserAgent("exoplayer-welcome");

        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(fabf);
        // The launching Intent must carry a "video_url" string extra, because it is parsed without
        // a check.
        Uri uri = Uri.parse(this.getIntent().getStringExtra("video_url"));
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        ProgressiveMediaSource mdiaSource = mediaSourceFactory.createMediaSource(mediaItemBuilder.build());
        player.setMediaSource(mdiaSource);
        player.prepare();
    }

    @Override
    protected final void onPause () {
        super.onPause();
        // A released player cannot be used again, so clearing the field here is what makes the
        // next onResume build a fresh one.
        player.stop();
        player.release();
        player = null;
    }

}
