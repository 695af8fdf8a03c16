/*
 * Plays a video whose address comes from the "video_url" intent extra, optionally with a looping
 * audio track from the app files directory. onResume inflates and binds the layout, starts the
 * loader animation and the video, and starts a background thread that polls the playback position.
 * The first nonzero position hides the loader and, when the intent's flag allows, creates and
 * starts the audio player on the UI thread. Buffering events and the video view's play and pause
 * callbacks pause and resume the audio so it follows the video; completion, back and onStop stop
 * the video and release the audio.
 */
package com.brivera.fashion.activity.pdp;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.RAVideoView;

import java.io.File;
import java.io.FileInputStream;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.rl_parent_video_layout)
    RelativeLayout rl_parent_video_layout;

    @BindView(R.id.video_view)
    RAVideoView video_view;

    @BindView(R.id.loader_image)
    ImageView loader_image;


    @BindView(R.id.replay_video)
    ImageView replay_video;

    private AnimationDrawable loaderAnimation;

    /**
     * Kept so onStop can interrupt the position polling if it has not yet ended.
     */
    private Thread playbackThread;

    /**
     * Null until prepareAudio creates it; releaseAudio and onDestroy release it and set it back to
     * null, so a later prepareAudio creates a new one.
     */
    private MediaPlayer mediaPlayer;


    @Override
    protected void onStart() {
        super.onStart();

        // Tracking failures are swallowed so the screen still opens.
        try {
            Track track = new Track();
            track.screenName = "video_player";
            Tracking.getInstance().trackScreenOpen(this, track);
        } catch (Exception e){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Layout and bindings are set in onResume, so each resume rebuilds the views and
            // repeats the whole setup, replacing the field values from the previous layout.
            setContentView(R.layout.activity_video_player);
            ButterKnife.bind(this);
            ViewImageUtils.loadImageDrawable(this, iv_close, getApplicationContext().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);

            try {
                showLoader();
                MediaController mc = new MediaController(this);
                mc.setAnchorView(video_view);
                video_view.requestFocus();
                video_view.setMediaController(mc);
                video_view.setVideoURI(getVideoUri());
                // The watcher is started right after the URI is set, so its loop spins until
                // playback moves past position 0.
                startPlaybackWatcher();

                video_view.setOnPreparedListener(this);
                // VideoView accepts an info listener only from API 17, so older devices get no
                // buffering callbacks.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    video_view.setOnInfoListener(this);
                }
                video_view.setOnCompletionListener(this);
                replay_video.setOnClickListener(this);
                iv_close.setOnClickListener(this);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e){
        }
    }

    public void startPlaybackWatcher() {


        // The loop has no sleep; it ends on the first nonzero position, on interruption from
        // onStop, or on an exception, which also hides the loader.
        playbackThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        if (VideoPlayerActivity.this.video_view.getCurrentPosition() != 0) {
                            AppLog.debug("storeapp", "video playing");

                            // stop show loader and start audio playing.
                            onVideoStarted();
                            break;
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    hideLoader();
                }
            }
        });
        this.playbackThread.start();
    }

    /**
     * Runs on the watcher thread; hideLoader and prepareAudio both post their view and player work
     * to the UI thread.
     */
    private void onVideoStarted() {
        hideLoader();
        prepareAudio();
    }

    /**
     * Playback uses briveraAudio.mp3 from the app files directory. prepare() is synchronous. If the
     * file is absent, the player is left without a data source.
     */
    private void loadAudioSource ( MediaPlayer mediaPlayer) {
        try {
            // The file is looked up by a fixed name; when it is absent nothing runs and the player
            // stays without a data source.
            File audioFile = new File(getFilesDir().getPath(), "briveraAudio.mp3");
            // Marks the file readable by the owner only before it is opened.
            audioFile.setReadable(true, true);
            if(audioFile.exists()) {
                FileInputStream streamToAudioToPlay = new FileInputStream(audioFile);
                try {
                if (mediaPlayer != null) {
                    // Data source, prepare and start run in this order, and the stream is closed
                    // in finally only after start returns.
                    mediaPlayer.setDataSource(streamToAudioToPlay.getFD());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                } finally {
                    streamToAudioToPlay.close();
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }



    }

    private void showLoader() {
        // The loader image's background must be an AnimationDrawable, since the cast throws
        // otherwise.
        loaderAnimation = (AnimationDrawable) loader_image.getBackground();
        loaderAnimation.start();
        loader_image.setVisibility(View.VISIBLE);
        loaderAnimation.setVisible(true, true);
    }

    private void hideLoader() {
        // Posted to the UI thread because the watcher thread calls this method.
        runOnUiThread (new Runnable() {
            @Override
            public void run() {
                loaderAnimation.setVisible(false, false);
                loader_image.setVisibility(View.GONE);
            }
        });

    }


    private void prepareAudio() {
        if (hasLocalSound()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Only the first call creates a player; loadAudioSource prepares and
                        // starts it before volume and looping are set.
                        if (null == mediaPlayer) {
                            mediaPlayer = new MediaPlayer();
                            loadAudioSource(mediaPlayer);
                            mediaPlayer.setVolume(1f, 1f);
                            mediaPlayer.setLooping(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    private void releaseAudio() {
        if (hasLocalSound()) {
            try {
                // The release is posted, so it runs after the current UI work; the intent flag
                // check means no release is attempted when local sound is off.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (null != mediaPlayer) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the replay button and stops the video; the transition override takes effect on the
     * following finish.
     */
    private void resetPlayback() {
        replay_video.setVisibility(View.VISIBLE);
        video_view.stopPlayback();
        video_view.destroyDrawingCache();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            video_view.start();
            video_view.refreshDrawableState();


            // The listener is set once the video is prepared, so user play and pause toggles drive
            // the audio from then on.
            video_view.setPlayPauseListener(new RAVideoView.PlayPauseListener() {
                @Override
                public void onPlay() {
                    resumeAudio();
                }

                @Override
                public void onPause() {
                    pauseAudio();
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            AppLog.debug("storeapp", "video completion");
            // Cleanup runs before finish so the video and audio stop at once rather than waiting
            // for onStop.
            resetPlayback();
            releaseAudio();
            finish();
        }catch (Exception exception){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleanup here runs only while isFinishingOrDestroying returns false; onStop repeats the
        // same cleanup in every case.
        if(!isFinishingOrDestroying()) {
            resetPlayback();
            releaseAudio();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the audio and interrupting the watcher here stops both when the screen leaves
        // the foreground.
        resetPlayback();
        releaseAudio();
        try {
            if(null != playbackThread) {
                playbackThread.interrupt();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;

            case R.id.replay_video:
                // Restarts the video in the same view after a stop and hides the replay button.
                video_view.start();
                replay_video.setVisibility(View.GONE);
                break;
        }
    }


    private Uri getVideoUri() {
        String videoURL = getIntent().getStringExtra("video_url");
        // Addresses not starting with "http" (which also covers https) are treated as paths and
        // prefixed with the service base URL; "clips/a.mp4" becomes that base followed by
        // "clips/a.mp4".
        if(!(videoURL.toLowerCase().startsWith("http"))) {
            videoURL = AppConstants.serviceUrl("http://videos.example/")+ videoURL;
        }
        return Uri.parse(videoURL);
    }

    private boolean hasLocalSound() {
        if (this.getIntent() != null) {
            // The extra defaults to false, so audio runs only when the caller sets it; with no
            // intent this returns true.
            return this.getIntent().getBooleanExtra("local_stored_sound", false);
        }else {
            return true;
        }
    }

    private void resumeAudio() {
        try {
            if (null != mediaPlayer) {
                // The audio resumes only while the video is actually playing, so a buffering end
                // during a user pause leaves it paused.
                if(video_view.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void pauseAudio() {
        try {
            if (null != mediaPlayer) {
                mediaPlayer.pause();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int info, int extra) {

        switch (info){
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                pauseAudio();
                showLoader();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                resumeAudio();
                hideLoader();
                break;
        }

        // Returning false leaves the info event marked as not handled.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // onDestroy releases the player directly, without the intent flag check, in case no
            // earlier release ran.
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
