/*
 * Connects a NetBankingFragment to its inflated layout. The constructor finds each view by id and
 * casts it into the fragment's matching field. The card image, the title, the four radio buttons,
 * the four bank images and the pay button also get a DebouncingOnClickListener that calls the
 * fragment's onViewClicked. Views that get a listener are also kept in this class's own fields so
 * unbind can detach them later. unbind clears the fragment's fields, and calling it a second time
 * throws IllegalStateException.
 */
package com.brivera.fashion.ui.payment.netbanking;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class NetBankingFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment whose fields are filled in. unbind sets it to null, and that null also marks
	 * the binding as already cleared.
	 */
	private NetBankingFragment target;

	/**
	 * Each of these fields holds a view that received a click listener, kept only so unbind can
	 * remove that listener. Views bound without a listener are not stored here.
	 */
	private View ivCardView;
	private View tvNetBankingTitleView;
	private View rbOneView;
	private View ivBankOneView;
	private View rbTwoView;
	private View ivBankTwoView;
	private View rbThreeView;
	private View ivBankThreeView;
	private View rbFourView;
	private View ivBankFourView;
	private View btnPayView;

	/**
	 * source must be the root of the fragment's inflated layout. Every lookup uses
	 * findRequiredView or findRequiredViewAsType, so a missing id or a view of the wrong class
	 * fails while binding instead of leaving a null field. The quoted strings name the field for
	 * that error message.
	 */
	public NetBankingFragment_ViewBinding(final NetBankingFragment target, View source) {
		this.target = target;

		View view;
		// A clickable view is looked up untyped first, so the same reference can be cast into the
		// fragment field and also kept for unbind.
		view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
		target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
		ivCardView = view;
		// Every clickable view shares the single handler onViewClicked, which has to tell the
		// views apart by the View passed in. The debouncing listener filters out rapid repeat
		// clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_net_banking_title, "field 'tvNetBankingTitle' and method 'onViewClicked'");
		target.tvNetBankingTitle = Utils.castView(view, R.id.tv_net_banking_title, "field 'tvNetBankingTitle'", RATextView.class);
		tvNetBankingTitleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// This label gets no listener, so it has no matching field in this class.
		target.tvPopularBanks = Utils.findRequiredViewAsType(source, R.id.tv_popular_banks, "field 'tvPopularBanks'", RATextView.class);
		// Each of the four bank slots is bound the same way and in the same order: first a radio
		// button and a bank image, both of which forward clicks, then the slot's LinearLayout with
		// no listener.
		view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onViewClicked'");
		target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
		rbOneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_bank_one, "field 'ivBankOne' and method 'onViewClicked'");
		target.ivBankOne = Utils.castView(view, R.id.iv_bank_one, "field 'ivBankOne'", AppCompatImageView.class);
		ivBankOneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llBankOne = Utils.findRequiredViewAsType(source, R.id.ll_bank_one, "field 'llBankOne'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'onViewClicked'");
		target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
		rbTwoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_bank_two, "field 'ivBankTwo' and method 'onViewClicked'");
		target.ivBankTwo = Utils.castView(view, R.id.iv_bank_two, "field 'ivBankTwo'", AppCompatImageView.class);
		ivBankTwoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llBankTwo = Utils.findRequiredViewAsType(source, R.id.ll_bank_two, "field 'llBankTwo'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.rb_three, "field 'rbThree' and method 'onViewClicked'");
		target.rbThree = Utils.castView(view, R.id.rb_three, "field 'rbThree'", RadioButton.class);
		rbThreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_bank_three, "field 'ivBankThree' and method 'onViewClicked'");
		target.ivBankThree = Utils.castView(view, R.id.iv_bank_three, "field 'ivBankThree'", AppCompatImageView.class);
		ivBankThreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llBankThree = Utils.findRequiredViewAsType(source, R.id.ll_bank_three, "field 'llBankThree'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.rb_four, "field 'rbFour' and method 'onViewClicked'");
		target.rbFour = Utils.castView(view, R.id.rb_four, "field 'rbFour'", RadioButton.class);
		rbFourView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_bank_four, "field 'ivBankFour' and method 'onViewClicked'");
		target.ivBankFour = Utils.castView(view, R.id.iv_bank_four, "field 'ivBankFour'", AppCompatImageView.class);
		ivBankFourView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llBankFour = Utils.findRequiredViewAsType(source, R.id.ll_bank_four, "field 'llBankFour'", LinearLayout.class);
		// The other-banks label and the bank spinner are plain typed lookups. No selection
		// listener for the spinner is set up here.
		target.tvOtherBanks = Utils.findRequiredViewAsType(source, R.id.tv_other_banks, "field 'tvOtherBanks'", RATextView.class);
		target.spnrBankName = Utils.findRequiredViewAsType(source, R.id.spnr_bank_name, "field 'spnrBankName'", AppCompatSpinner.class);
		// The pay button uses the same shared onViewClicked handler as the bank choices.
		view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
		target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
		btnPayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The info block, the four message views and the four link-account views are bound only
		// for display and get no listener.
		target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
		target.tvTextMessageOne = Utils.findRequiredViewAsType(source, R.id.tv_text_message_one, "field 'tvTextMessageOne'", TextView.class);
		target.tvTextMessageTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_message_two, "field 'tvTextMessageTwo'", TextView.class);
		target.tvTextMessageThree = Utils.findRequiredViewAsType(source, R.id.tv_text_message_three, "field 'tvTextMessageThree'", TextView.class);
		target.tvTextMessageFour = Utils.findRequiredViewAsType(source, R.id.tv_text_message_four, "field 'tvTextMessageFour'", TextView.class);
		target.linkAccountTextViewOne = Utils.findRequiredViewAsType(source, R.id.linkAccountTextViewOne, "field 'linkAccountTextViewOne'", TextView.class);
		target.linkAccountTextViewTwo = Utils.findRequiredViewAsType(source, R.id.linkAccountTextViewTwo, "field 'linkAccountTextViewTwo'", TextView.class);
		target.linkAccountTextViewThree = Utils.findRequiredViewAsType(source, R.id.linkAccountTextViewThree, "field 'linkAccountTextViewThree'", TextView.class);
		target.linkAccountTextViewFour = Utils.findRequiredViewAsType(source, R.id.linkAccountTextViewFour, "field 'linkAccountTextViewFour'", TextView.class);
	}

	@Override
	public void unbind() {
		// target is copied into a local before the field is cleared. A second call then sees null
		// and throws, while this call can still clear the fragment's fields through the local.
		NetBankingFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears every fragment field that the constructor set, so the fragment no longer refers
		// to views from a discarded layout.
		target.ivCard = null;
		target.tvNetBankingTitle = null;
		target.tvPopularBanks = null;
		target.rbOne = null;
		target.ivBankOne = null;
		target.llBankOne = null;
		target.rbTwo = null;
		target.ivBankTwo = null;
		target.llBankTwo = null;
		target.rbThree = null;
		target.ivBankThree = null;
		target.llBankThree = null;
		target.rbFour = null;
		target.ivBankFour = null;
		target.llBankFour = null;
		target.tvOtherBanks = null;
		target.spnrBankName = null;
		target.btnPay = null;
		target.llBankInfo = null;
		target.tvTextMessageOne = null;
		target.tvTextMessageTwo = null;
		target.tvTextMessageThree = null;
		target.tvTextMessageFour = null;
		target.linkAccountTextViewOne = null;
		target.linkAccountTextViewTwo = null;
		target.linkAccountTextViewThree = null;
		target.linkAccountTextViewFour = null;

		// Removes each stored listener before dropping the reference. The listeners capture
		// target, so leaving them on the views would keep the fragment reachable from them.
		ivCardView.setOnClickListener(null);
		ivCardView = null;
		tvNetBankingTitleView.setOnClickListener(null);
		tvNetBankingTitleView = null;
		rbOneView.setOnClickListener(null);
		rbOneView = null;
		ivBankOneView.setOnClickListener(null);
		ivBankOneView = null;
		rbTwoView.setOnClickListener(null);
		rbTwoView = null;
		ivBankTwoView.setOnClickListener(null);
		ivBankTwoView = null;
		rbThreeView.setOnClickListener(null);
		rbThreeView = null;
		ivBankThreeView.setOnClickListener(null);
		ivBankThreeView = null;
		rbFourView.setOnClickListener(null);
		rbFourView = null;
		ivBankFourView.setOnClickListener(null);
		ivBankFourView = null;
		btnPayView.setOnClickListener(null);
		btnPayView = null;
	}
}
