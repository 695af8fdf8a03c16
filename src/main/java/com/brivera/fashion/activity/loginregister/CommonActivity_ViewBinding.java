/*
 * Connects CommonActivity's views to its fields by resource id and routes back-button clicks to
 * onViewClicked. The constructor runs the lookups, and unbind later releases them.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CommonActivity_ViewBinding implements Unbinder {
    private CommonActivity target;

    private View backButtonView;

    public CommonActivity_ViewBinding(CommonActivity target) {
        // With no root given, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CommonActivity_ViewBinding(final CommonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent. The raw view is
        // kept here because it also receives the click listener.
        view = Utils.findRequiredView(source, R.id.id_img_btn_back, "field 'idImgBtnBack' and method 'onViewClicked'");
        target.idImgBtnBack = Utils.castView(view, R.id.id_img_btn_back, "field 'idImgBtnBack'", ImageView.class);
        backButtonView = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // goes back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommonActivity target = this.target;
        // A second call to unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idImgBtnBack = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.flContainer = null;

        // Removing the listener drops the button's reference to the activity through the anonymous
        // class.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
