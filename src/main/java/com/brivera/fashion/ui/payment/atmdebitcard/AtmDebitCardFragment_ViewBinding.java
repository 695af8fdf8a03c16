/*
 * Binds the fragment's views by looking each one up by id in the given source view, casting it to
 * its field's type and storing it on the target fragment. Eleven of the views, the card image and
 * title, the four radio buttons, their four card labels and the pay button, also get a debouncing
 * click listener that forwards the clicked view to target.onViewClicked. The other eight are
 * stored without a listener. The constructor does all the binding at once. unbind reverses it
 * exactly once: it nulls the fragment's fields and detaches every listener the constructor set.
 */
package com.brivera.fashion.ui.payment.atmdebitcard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class AtmDebitCardFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind call
     * is detected.
     */
    private AtmDebitCardFragment target;

    /**
     * Each view that got a click listener is kept here so unbind can still detach the listener
     * after the fragment's own fields have been nulled.
     */
    private View ivCardView;
    private View tvAtmCardTitleView;
    private View rbOneView;
    private View tvCardOneView;
    private View rbTwoView;
    private View tvCardTwoView;
    private View rbThreeView;
    private View tvCardThreeView;
    private View rbFourView;
    private View tvCardFourView;
    private View btnPayView;

    public AtmDebitCardFragment_ViewBinding(final AtmDebitCardFragment target, View source) {
        this.target = target;

        // Reused for every clickable view: looked up untyped first, then cast into the field, then
        // kept for unbind.
        View view;
        // findRequiredView throws if the id is not in the source hierarchy; the description string
        // only feeds that error message, naming the field and method being bound.
        view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
        target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
        ivCardView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap does not reach onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share one handler, and the fragment tells them apart by the
                // clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_atm_card_title, "field 'tvAtmCardTitle' and method 'onViewClicked'");
        target.tvAtmCardTitle = Utils.castView(view, R.id.tv_atm_card_title, "field 'tvAtmCardTitle'", RATextView.class);
        tvAtmCardTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only view: findRequiredViewAsType does the lookup and the cast in one call, and
        // no listener is attached.
        target.tvPopularCards = Utils.findRequiredViewAsType(source, R.id.tv_popular_cards, "field 'tvPopularCards'", RATextView.class);
        view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onViewClicked'");
        target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
        rbOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_one, "field 'tvCardOne' and method 'onViewClicked'");
        target.tvCardOne = Utils.castView(view, R.id.tv_card_one, "field 'tvCardOne'", RATextView.class);
        tvCardOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCardOne = Utils.findRequiredViewAsType(source, R.id.ll_card_one, "field 'llCardOne'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'onViewClicked'");
        target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
        rbTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_two, "field 'tvCardTwo' and method 'onViewClicked'");
        target.tvCardTwo = Utils.castView(view, R.id.tv_card_two, "field 'tvCardTwo'", RATextView.class);
        tvCardTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCardTwo = Utils.findRequiredViewAsType(source, R.id.ll_card_two, "field 'llCardTwo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_three, "field 'rbThree' and method 'onViewClicked'");
        target.rbThree = Utils.castView(view, R.id.rb_three, "field 'rbThree'", RadioButton.class);
        rbThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_three, "field 'tvCardThree' and method 'onViewClicked'");
        target.tvCardThree = Utils.castView(view, R.id.tv_card_three, "field 'tvCardThree'", RATextView.class);
        tvCardThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCardThree = Utils.findRequiredViewAsType(source, R.id.ll_card_three, "field 'llCardThree'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_four, "field 'rbFour' and method 'onViewClicked'");
        target.rbFour = Utils.castView(view, R.id.rb_four, "field 'rbFour'", RadioButton.class);
        rbFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_four, "field 'tvCardFour' and method 'onViewClicked'");
        target.tvCardFour = Utils.castView(view, R.id.tv_card_four, "field 'tvCardFour'", RATextView.class);
        tvCardFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBankFour = Utils.findRequiredViewAsType(source, R.id.ll_bank_four, "field 'llBankFour'", LinearLayout.class);
        target.tvOtherBanks = Utils.findRequiredViewAsType(source, R.id.tv_other_banks, "field 'tvOtherBanks'", RATextView.class);
        // The spinner is bound as a plain field, with no listener set here.
        target.spnrCardName = Utils.findRequiredViewAsType(source, R.id.spnr_card_name, "field 'spnrCardName'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        // castView fails with the description message if the view found under this id is not a
        // Button.
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AtmDebitCardFragment target = this.target;
        // A repeated unbind fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above trips on any later call even if a step
        // below throws.
        this.target = null;

        // Nulls all nineteen fields set in the constructor so the fragment keeps no view
        // references once its view is torn down.
        target.ivCard = null;
        target.tvAtmCardTitle = null;
        target.tvPopularCards = null;
        target.rbOne = null;
        target.tvCardOne = null;
        target.llCardOne = null;
        target.rbTwo = null;
        target.tvCardTwo = null;
        target.llCardTwo = null;
        target.rbThree = null;
        target.tvCardThree = null;
        target.llCardThree = null;
        target.rbFour = null;
        target.tvCardFour = null;
        target.llBankFour = null;
        target.tvOtherBanks = null;
        target.spnrCardName = null;
        target.btnPay = null;
        target.llBankInfo = null;

        // Each listener holds the target fragment, so it is detached first and then the view
        // reference itself is dropped.
        ivCardView.setOnClickListener(null);
        ivCardView = null;
        tvAtmCardTitleView.setOnClickListener(null);
        tvAtmCardTitleView = null;
        rbOneView.setOnClickListener(null);
        rbOneView = null;
        tvCardOneView.setOnClickListener(null);
        tvCardOneView = null;
        rbTwoView.setOnClickListener(null);
        rbTwoView = null;
        tvCardTwoView.setOnClickListener(null);
        tvCardTwoView = null;
        rbThreeView.setOnClickListener(null);
        rbThreeView = null;
        tvCardThreeView.setOnClickListener(null);
        tvCardThreeView = null;
        rbFourView.setOnClickListener(null);
        rbFourView = null;
        tvCardFourView.setOnClickListener(null);
        tvCardFourView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
