/*
 * Extends the platform WebView so that it can pause a video in the loaded page and report the stop
 * through a registered Callback. Callers mark playback with setPlayingVideo and register the
 * Callback with setonVideoStopListner. Becoming hidden or detached triggers the Callback only
 * while playingVideo is true. Losing window focus runs the page's pauseVideo() script whatever the
 * flag is.
 */
package com.brivera.fashion.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.brivera.fashion.util.Callback;

public class CustomWebView extends WebView {


    private boolean playingVideo;
    int videoIndex;
    boolean paused = false;

    Callback videoStopListener;

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context) {
        super(context);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
        // Any visibility change, whether the view is hidden or shown, notifies the listener while
        // a video is marked playing, and no pause script is run here.
        if(playingVideo) {
            videoStopListener.call();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(playingVideo)
        try {
            this.loadUrl("javascript:pauseVideo();");
            videoStopListener.call();
        }catch (Exception e){

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public void setPlayingVideo(boolean playingVideo) {
        this.playingVideo = playingVideo;
    }

    public void setonVideoStopListner(Callback listner){
        this.videoStopListener=listner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs on every focus loss, such as a dialog or another window coming forward, even when
        // playingVideo is false.
        if (!hasWindowFocus) {
            this.loadUrl("javascript:pauseVideo();");
            if(videoStopListener!=null)
            videoStopListener.call();
        }

    }
}
