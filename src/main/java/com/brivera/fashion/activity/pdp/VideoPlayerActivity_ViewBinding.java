/*
 * Finds the five views of the video player screen by resource ID, assigns them to the activity's
 * fields, and clears those fields on unbind. findRequiredViewAsType throws when a view is missing
 * or has the wrong type, so the layout must contain all five IDs before binding.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RAVideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // The decor view is the root of the whole window, so it finds IDs anywhere in the content
    // layout; this works only after setContentView, which the activity calls just before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rl_parent_video_layout = Utils.findRequiredViewAsType(source, R.id.rl_parent_video_layout, "field 'rl_parent_video_layout'", RelativeLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", RAVideoView.class);
    target.loader_image = Utils.findRequiredViewAsType(source, R.id.loader_image, "field 'loader_image'", ImageView.class);
    target.replay_video = Utils.findRequiredViewAsType(source, R.id.replay_video, "field 'replay_video'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.rl_parent_video_layout = null;
    target.video_view = null;
    target.loader_image = null;
    target.replay_video = null;
  }
}
