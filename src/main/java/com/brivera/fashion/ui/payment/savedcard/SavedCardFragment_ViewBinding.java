/*
 * Binds SavedCardFragment's view fields from the inflated layout and sends clicks on the card
 * icon, the card title and the pay button to onViewClicked. The constructor looks up each required
 * id and casts it to the field's type. For the three clickable views it also keeps a reference so
 * that unbind can remove their listeners. unbind sets the target and every field it filled to
 * null, and a second call throws IllegalStateException.
 */
package com.brivera.fashion.ui.payment.savedcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.NonScrollListView;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SavedCardFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private SavedCardFragment target;

    /**
     * This reference and the next two exist only so unbind can remove the click listeners later.
     */
    private View ivCardClickView;

    private View tvAtmCardTitleClickView;

    private View btnPayClickView;

    public SavedCardFragment_ViewBinding(final SavedCardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the description string names the field and
        // the method for that error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
        target.ivCard = butterknife.internal.Utils.castView(view, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
        ivCardClickView = view;
        // Every click on these views goes to the one onViewClicked, which tells them apart by view
        // id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_atm_card_title, "field 'tvAtmCardTitle' and method 'onViewClicked'");
        target.tvAtmCardTitle = butterknife.internal.Utils.castView(view, R.id.tv_atm_card_title, "field 'tvAtmCardTitle'", RATextView.class);
        tvAtmCardTitleClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that have no click handler are looked up and cast in one step.
        target.lvSavedCardList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_saved_card_list, "field 'lvSavedCardList'", NonScrollListView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = butterknife.internal.Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cvSavedCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cv_saved_card, "field 'cvSavedCard'", CardView.class);
        target.ivNoSavedCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_no_saved_card, "field 'ivNoSavedCard'", ImageView.class);
        target.tvNoSavedCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_no_saved_card, "field 'tvNoSavedCard'", RATextView.class);
        target.rlNoSavedCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_no_saved_card, "field 'rlNoSavedCard'", RelativeLayout.class);
        target.progressCircular = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before any field, so a second call throws before it touches
        // anything.
        SavedCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCard = null;
        target.tvAtmCardTitle = null;
        target.lvSavedCardList = null;
        target.btnPay = null;
        target.cvSavedCard = null;
        target.ivNoSavedCard = null;
        target.tvNoSavedCard = null;
        target.rlNoSavedCard = null;
        target.progressCircular = null;

        // Removing the listeners keeps later clicks from reaching a fragment whose view fields are
        // now null.
        ivCardClickView.setOnClickListener(null);
        ivCardClickView = null;
        tvAtmCardTitleClickView.setOnClickListener(null);
        tvAtmCardTitleClickView = null;
        btnPayClickView.setOnClickListener(null);
        btnPayClickView = null;
    }
}
