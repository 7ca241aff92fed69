package de.selvivo.android.module.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;

import app.ui.binding.MultiRootBinding;

import de.selvivo.android.hew.R;

/**
 * Plays the video named by the "video_url" extra full screen, rebuilding the player on each
 * resume.
 */
public class FullscreenWelcomeVideoFragment extends Activity {
    private androidx.media3.exoplayer.l_2 player;
    private MultiRootBinding binding;

    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = getLayoutInflater().inflate(R.layout.activity_fullscreen_welcome_video, null, false);
        // A null result means the layout lacks the player view; failing here reports its resource
        // name instead of crashing later.
        PlayerView playerView = (PlayerView) F.g_2.k(rootView, R.id.exoplayer_view);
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
        // Null after every onPause, so each return to the screen builds a new player.
        if (player == null) {
            P0.a_2.b_2 sel = new P0.a_2.b_2();
            androidx.media3.exoplayer.l_2.b_2 builderExoplayer = new androidx.media3.exoplayer.l_2.b_2(this);
            builderExoplayer.c(new androidx.media3.exoplayer.k_2(this));
            builderExoplayer.d(new P0.o_2(this, sel));
            builderExoplayer.b(new androidx.media3.exoplayer.i_2());
            player = builderExoplayer.a();
            MultiRootBinding binding = this.binding;
            if (binding != null) {
                ((PlayerView) binding.contentView).t(player);
            }
            player.F(true);
        }

        H0.f_2.a_2 fabf = new H0.f_2.a_2();
        fabf.e("exoplayer-welcome");
        fabf.b();
        fabf.c();
        fabf.a();

        androidx.media3.exoplayer.source.u_2.b_2 mediaSourceFactory = new androidx.media3.exoplayer.source.u_2.b_2(fabf);
        // The launching intent must carry a "video_url" string extra.
        Uri uri = Uri.parse(this.getIntent().getStringExtra("video_url"));
        androidx.media3.common.r.a_2 mediaItemBuilder = new androidx.media3.common.r.a_2();
        mediaItemBuilder.e(uri);
        androidx.media3.exoplayer.source.u_2 mdiaSource = mediaSourceFactory.a(mediaItemBuilder.a());
        // The media source is set on every resume, including the first.
        player.e(mdiaSource);
        player.f();
    }

    @Override
    protected final void onPause () {
        super.onPause();
        // The player is dropped here so onResume never reuses it.
        player.stop();
        player.a();
        player = null;
    }

}
