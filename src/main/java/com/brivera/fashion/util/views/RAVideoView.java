/*
 * A VideoView that reports each start() and pause() call to one optional listener, after the
 * superclass has acted on it.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class RAVideoView extends VideoView {
    /**
     * Holds one listener, which is replaced by the setter and may be null.
     */
    private PlayPauseListener playPauseListener;

    public RAVideoView(Context context) {
        super(context);
    }

    public RAVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RAVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            // Fires on every pause() call, even when the video was not playing.
            playPauseListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            // Fires on every start() call, after playback has been requested.
            playPauseListener.onPlay();
        }
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }

}
