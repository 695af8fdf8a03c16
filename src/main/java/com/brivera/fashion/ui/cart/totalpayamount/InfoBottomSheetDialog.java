/*
 * Shows a bottom sheet with HTML shipping-info text read from stored preferences, with
 * "{link_info}" replaced by the stored "shippingLabel" string. A custom LinkMovementMethod maps
 * each touch to a text offset, highlights a link on press and opens a URL link in an in-app web
 * view on release, instead of the default link handling. show is overridden to commit the add
 * transaction itself and swallow IllegalStateException.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

public class InfoBottomSheetDialog extends BottomSheetDialogFragment {
    @BindView(R.id.tv_data_info)
    RATextView tvDataInfo;
    Unbinder unbinder;

    public static InfoBottomSheetDialog newInstance() {
        return new InfoBottomSheetDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.bottom_sheet_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupInfoText();
        return view;
    }

    private void setupInfoText() {
        tvDataInfo.setClickable(true);
        tvDataInfo.setVisibility(View.VISIBLE);
        // String.replace swaps every literal occurrence of the placeholder.
        String infoText = VolleyManager.getInstance(BriveraApplication.getCurrentInstance())
                .getPreferences().getString("shippingInfo")
                .replace("{link_info}", VolleyManager.getInstance(BriveraApplication.getCurrentInstance())
                        .getPreferences().getString("shippingLabel"));
        tvDataInfo.setClickable(true);
        tvDataInfo.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();

                // Only press and release are inspected. Moves and cancels go straight to the
                // default handling.
                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts view coordinates to layout coordinates by removing padding and
                    // adding scroll. For example, a touch at x 120 with 16 left padding and no
                    // scroll gives layout x 104.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    // Finds the character offset under the touch on the line at that height.
                    int off = layout.getOffsetForHorizontal(line, x);

                    // Collects every clickable span that covers that offset. Only the first one is
                    // used.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            // Clickable spans that are not URL spans consume the release without
                            // any action.
                            if (link[0] instanceof URLSpan)  {
                                AppUtils.openWebView(getActivity(), ((URLSpan) link[0]).getURL(), "TERMS AND CONDITION");
                            }
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(buffer,
                                    buffer.getSpanStart(link[0]),
                                    buffer.getSpanEnd(link[0]));
                        }
                        // Consuming the event keeps the default handling from also invoking the
                        // span's own click, which would open the link a second time.
                        return true;
                    } else {
                        // Touching outside any link clears a highlight left by an earlier press.
                        Selection.removeSelection(buffer);
                    }
                }

                return super.onTouchEvent(widget, buffer, event);
            }
        });
        // Html.fromHtml turns anchor tags into URLSpan objects, which the touch handler above
        // depends on.
        tvDataInfo.setText(Html.fromHtml(infoText));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void show(FragmentManager fragmentManager, String instanceTag) {
        // A plain commit throws IllegalStateException once the manager has saved its state. That
        // exception is caught, so in that case the sheet simply does not appear.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, instanceTag);
            transaction.commit();
        } catch (IllegalStateException e) {
        }
    }

}
