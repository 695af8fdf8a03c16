/*
 * Connects AddNewGiftCardFragment's annotated view fields to the views of an inflated layout and
 * later disconnects them. The constructor looks up each ID under the given source view, checks its
 * class and assigns it to the fragment. unbind drops the fragment reference and nulls every field,
 * and it may run only once per binding.
 */
package com.brivera.fashion.ui.giftcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AddNewGiftCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private AddNewGiftCardFragment target;

    public AddNewGiftCardFragment_ViewBinding(AddNewGiftCardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another class; the quoted text names the field in that error.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
        target.tv_add_card = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'tv_add_card'", RATextView.class);
        target.et_enter_gift_card_pin = Utils.findRequiredViewAsType(source, R.id.et_enter_gift_card_pin, "field 'et_enter_gift_card_pin'", EditText.class);
        target.et_enter_gift_card = Utils.findRequiredViewAsType(source, R.id.et_enter_gift_card, "field 'et_enter_gift_card'", EditText.class);
        target.add_card_root_layout = Utils.findRequiredViewAsType(source, R.id.add_card_root_layout, "field 'add_card_root_layout'", RelativeLayout.class);
        target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        AddNewGiftCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target is what makes a second unbind fail the check above.
        this.target = null;

        target.ivClose = null;
        target.root_layout = null;
        target.tv_add_card = null;
        target.et_enter_gift_card_pin = null;
        target.et_enter_gift_card = null;
        target.add_card_root_layout = null;
        target.progressCircular = null;
    }
}
