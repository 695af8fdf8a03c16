/*
 * Covers the activity's root view with a full-size overlay that holds a centred, indeterminate
 * large spinner, and toggles both with show() and hide(). While it is visible, the overlay takes
 * the taps meant for the views beneath it.
 */
package com.brivera.fashion.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressBarHandler {


    private ProgressBar progressBar;

    private boolean shown = false;
    RelativeLayout overlay;

    public ProgressBarHandler(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
        progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        // MATCH_PARENT in both directions makes the overlay span the whole root view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        overlay = new RelativeLayout(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.addView(progressBar);


        overlay.setOnTouchListener(null);

        // Consumes clicks so the views beneath the overlay cannot be tapped
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        layout.addView(overlay, params);
        // Starts hidden, so the overlay blocks nothing until show() is called.
        hide();
    }

    public void show() {
        try {
            if (overlay != null && progressBar != null) {
                this.shown = true;
                overlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hide() {
        try {
            if (overlay != null && progressBar != null) {
                this.shown = false;
                // GONE also takes the overlay out of layout passes while it is hidden.
                overlay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
