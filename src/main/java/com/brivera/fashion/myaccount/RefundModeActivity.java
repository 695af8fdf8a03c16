/*
 * Lets the user choose between store credit and online refund, and returns that choice to the
 * calling activity. The two radio buttons are kept mutually exclusive by hand: checking either one
 * unchecks the other, and tapping either option's title or description checks it. Confirm is
 * refused with a toast until one option is checked. It then finishes with RESULT_OK and a boolean
 * "isRefund" extra that is true when store credit is chosen and false for online refund. The back
 * control simply calls onBackPressed.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

public class RefundModeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radioStoreCredit)
    RadioButton radioStoreCredit;
    @BindView(R.id.radioOnlineRefund)
    RadioButton radioOnlineRefund;
    @BindView(R.id.confirmAndReturnButton)
    Button confirmAndReturnButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refund_layout);
        // Must come after setContentView and before the listeners below, since the bound fields
        // are null until this call.
        ButterKnife.bind(this);

        radioOnlineRefund.setOnCheckedChangeListener(this);
        radioStoreCredit.setOnCheckedChangeListener(this);

        // Tints the confirm button and sets its text from the current theme's button text colour,
        // with colorFFFFFF passed as the other colour argument.
        ViewImageUtils.tintButtonBackground(confirmAndReturnButton, this);
        ThemeHelper.setTextViewColor(confirmAndReturnButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checks are handled. Unchecking the other button fires this callback again with
        // isChecked false, which is ignored, so the two buttons do not keep toggling each other.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radioOnlineRefund:
                    RadioButton storeCreditRadio = (RadioButton) findViewById(R.id.radioStoreCredit);
                    storeCreditRadio.setChecked(false);
                    break;
                case R.id.radioStoreCredit:
                    RadioButton onlineRefundRadio = (RadioButton) findViewById(R.id.radioOnlineRefund);
                    onlineRefundRadio.setChecked(false);
                    break;
            }
        }

    }

    /**
     * Each listed id needs a matching case below, or its taps do nothing.
     */
    @OnClick({R.id.confirmAndReturnButton, R.id.tvStoreCredit, R.id.tvStoreCreditDesc, R.id.tvOnlineRefund, R.id.tvOnlineRefundDesc, R.id.id_img_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_btn_back:
                onBackPressed();
                break;
            case R.id.tvOnlineRefund:
            case R.id.tvOnlineRefundDesc:
                // Checking here also runs onCheckedChanged, which unchecks store credit before the
                // explicit uncheck that follows.
                RadioButton selectedOnlineRefund = (RadioButton) findViewById(R.id.radioOnlineRefund);
                selectedOnlineRefund.setChecked(true);
                RadioButton clearedStoreCredit = (RadioButton) findViewById(R.id.radioStoreCredit);
                clearedStoreCredit.setChecked(false);
                break;
            case R.id.tvStoreCredit:
            case R.id.tvStoreCreditDesc:
                RadioButton selectedStoreCredit = (RadioButton) findViewById(R.id.radioStoreCredit);
                selectedStoreCredit.setChecked(true);
                RadioButton clearedOnlineRefund = (RadioButton) findViewById(R.id.radioOnlineRefund);
                clearedOnlineRefund.setChecked(false);
                break;
            case R.id.confirmAndReturnButton:
                // With neither option checked, the screen stays open and no result is set.
                if (!((RadioButton) findViewById(R.id.radioOnlineRefund)).isChecked() && !((RadioButton) findViewById(R.id.radioStoreCredit)).isChecked()) {
                    AppUtils.showSimpleToast(this, getString(R.string.please_select_refund_option), Toast.LENGTH_SHORT);
                    return;
                } else {
                    // Example: store credit checked gives isRefund true; online refund checked
                    // gives isRefund false.
                    boolean isRefund = ((RadioButton) findViewById(R.id.radioStoreCredit)).isChecked();
                    Intent intent = new Intent();
                    intent.putExtra("isRefund", isRefund);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }

    }
}
