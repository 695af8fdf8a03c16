/*
 * Hosts the referral-code bottom sheet inside the R.layout.referral_program layout and closes
 * itself on back. The sheet is added only on first creation; after recreation the fragment manager
 * restores it.
 */
package com.brivera.fashion.activity.referral;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.binding.RootLayoutBindingBase;

public final class ReferralActivity extends BaseActivity {

    private RootLayoutBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = (RootLayoutBindingBase) DataBindingUtil.setContentView(this, R.layout.referral_program);
        // Adding the sheet again on recreation would stack a second copy over the restored one.
        if (savedInstanceState == null) {
            showReferralSheet();
        }
    }

    public final void showReferralSheet() {
        ShowUserReferralBottomSheet sheetFragment = new ShowUserReferralBottomSheet();
        sheetFragment.setRetainInstance(true);
        // The sheet is added under the tag "ref_code" and put on the back stack, so back pops it
        // before the activity handles back.
        getSupportFragmentManager().beginTransaction().add(R.id.add_card_root_layout, sheetFragment, "ref_code").addToBackStack("ref_code").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing after super means one back press always closes the screen, even when it only
        // popped the sheet.
        finish();
    }
}
