/*
 * Wires a BaseDrawerActivity's drawer views into its fields and forwards clicks from eleven of
 * them to onDrawerItemClick. The constructor looks up each id in the source view and casts it to
 * the field's type. For the clickable ones, it also keeps the view in a private field and attaches
 * a debouncing listener. Eight more views are bound without listeners. unbind() may run once: it
 * clears the target reference, nulls all nineteen target fields, then detaches every listener it
 * attached.
 */
package com.brivera.fashion.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.multilevellist.MultiLevelListView;

public class BaseDrawerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private BaseDrawerActivity target;

  /**
   * The click views are kept only so unbind can detach their listeners.
   */
  private View facebookClickView;

  private View googleClickView;

  private View twitterClickView;

  private View instagramClickView;

  private View youtubeClickView;

  private View backClickView;

  private View moreClickView;

  private View nameClickView;

  private View logInClickView;

  private View signUpClickView;

  private View firstRowClickView;

  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BaseDrawerActivity_ViewBinding(final BaseDrawerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field and stored
    // before its listener is attached.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws IllegalStateException naming this description when the id is
    // missing, so a layout without iv_facebook fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'iv_facebook' and method 'onDrawerItemClick'");
    target.iv_facebook = Utils.castView(view, R.id.iv_facebook, "field 'iv_facebook'", ImageView.class);
    facebookClickView = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable it posted after the previous click, so a quick double tap reaches
    // onDrawerItemClick once; v is the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    // Same lookup, cast, store and listener steps as iv_facebook, repeated for each clickable view
    // through tv_sign_up.
    view = Utils.findRequiredView(source, R.id.iv_google, "field 'iv_google' and method 'onDrawerItemClick'");
    target.iv_google = Utils.castView(view, R.id.iv_google, "field 'iv_google'", ImageView.class);
    googleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twitter, "field 'iv_twitter' and method 'onDrawerItemClick'");
    target.iv_twitter = Utils.castView(view, R.id.iv_twitter, "field 'iv_twitter'", ImageView.class);
    twitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "field 'iv_instagram' and method 'onDrawerItemClick'");
    target.iv_instagram = Utils.castView(view, R.id.iv_instagram, "field 'iv_instagram'", ImageView.class);
    instagramClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_youtube, "field 'iv_youtube' and method 'onDrawerItemClick'");
    target.iv_youtube = Utils.castView(view, R.id.iv_youtube, "field 'iv_youtube'", ImageView.class);
    youtubeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onDrawerItemClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onDrawerItemClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onDrawerItemClick'");
    // Bound as a TextView, so castView throws if the layout's tv_name is of another type.
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_in, "field 'tv_log_in' and method 'onDrawerItemClick'");
    target.tv_log_in = Utils.castView(view, R.id.tv_log_in, "field 'tv_log_in'", TextView.class);
    logInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onDrawerItemClick'");
    target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    signUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    // view_log_sign, iv_profile and tv_profile_name get no listener.
    target.view_log_sign = Utils.findRequiredView(source, R.id.view_log_sign, "field 'view_log_sign'");
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.tv_profile_name = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tv_profile_name'", TextView.class);
    // rl_first_row also forwards clicks and is the last of the eleven.
    view = Utils.findRequiredView(source, R.id.rl_first_row, "field 'rl_first_row' and method 'onDrawerItemClick'");
    target.rl_first_row = Utils.castView(view, R.id.rl_first_row, "field 'rl_first_row'", RelativeLayout.class);
    firstRowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    target.lv_multi = Utils.findRequiredViewAsType(source, R.id.lv_multi, "field 'lv_multi'", MultiLevelListView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.cvTop = Utils.findRequiredViewAsType(source, R.id.cv_top, "field 'cvTop'", CardView.class);
    // The field llViewBottom is bound to R.id.cv_bottom, so that view must be a LinearLayout.
    target.llViewBottom = Utils.findRequiredViewAsType(source, R.id.cv_bottom, "field 'llViewBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseDrawerActivity target = this.target;
    // A second unbind call throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this instance no longer holds the activity.
    this.target = null;

    // Nulling the target's fields lets the views be collected even while the activity object lives
    // on.
    target.toolbar = null;
    target.iv_facebook = null;
    target.iv_google = null;
    target.iv_twitter = null;
    target.iv_instagram = null;
    target.iv_youtube = null;
    target.iv_back = null;
    target.iv_more = null;
    target.tv_name = null;
    target.tv_log_in = null;
    target.tv_sign_up = null;
    target.view_log_sign = null;
    target.iv_profile = null;
    target.tv_profile_name = null;
    target.rl_first_row = null;
    target.lv_multi = null;
    target.viewBottom = null;
    target.cvTop = null;
    target.llViewBottom = null;

    // The listeners capture target, so each is removed from its view before the reference is
    // dropped. The click views are non-null here because the constructor throws if any lookup
    // fails.
    facebookClickView.setOnClickListener(null);
    facebookClickView = null;
    googleClickView.setOnClickListener(null);
    googleClickView = null;
    twitterClickView.setOnClickListener(null);
    twitterClickView = null;
    instagramClickView.setOnClickListener(null);
    instagramClickView = null;
    youtubeClickView.setOnClickListener(null);
    youtubeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    logInClickView.setOnClickListener(null);
    logInClickView = null;
    signUpClickView.setOnClickListener(null);
    signUpClickView = null;
    firstRowClickView.setOnClickListener(null);
    firstRowClickView = null;
  }
}
