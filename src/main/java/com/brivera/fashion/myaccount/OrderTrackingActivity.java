/*
 * Shows the milestone timeline for one order. onCreate reads the order id, source and user id from
 * the launching intent. When an order id is present, it fetches tracking JSON on a new thread by
 * submitting a RequestTask and waiting on its Future. The result goes back to the UI thread, where
 * makeTrackingUi parses it into TrakingResponse, marks the milestone to highlight, and passes the
 * list to a MileStoneAdapter on the SequenceLayout. A missing milestone list or any failure during
 * the fetch shows a "No data Found" toast and closes the screen.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.model.order.TrakingResponse;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.concurrent.RequestTask;
import com.brivera.fashion.util.concurrent.TaskExecutor;
import com.brivera.fashion.util.views.MileStoneAdapter;
import com.brivera.fashion.util.views.OrderProgressTracking.SequenceLayout;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class OrderTrackingActivity extends BaseActivity {
    @BindView(R.id.id_img_btn_back)
    ImageView idImgBtnBack;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolBarTitle)
    TextView toolBarTitle;
    @BindView(R.id.ordertracking_progress)
    RelativeLayout ordertrackingProgress;

    @BindView(R.id.orderTrackProgress)
    SequenceLayout sequenceLayout;

    /**
     * markLastCompletedAsCurrent sets this to true only when the last milestone scanned with
     * status completed or current is "current". The value is passed to the adapter's
     * setAnimationStop.
     */
    private boolean orderProgressDotAnimationFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        ButterKnife.bind(this);
        initToolbar(toolbar);

        Intent intent = getIntent();
        String orderId = null;
        String from = null;
        String userId = null;

        if (intent != null) {
            orderId = intent.getStringExtra("txnid");
        }

        if (intent != null) {
            from = intent.getStringExtra("source");
        }

        if (intent != null) {
            userId = intent.getStringExtra("userId");
        }

        // Without an order id, no request is made and the progress view is never hidden.
        if (!TextUtils.isEmpty(orderId)) {
            // Copies into effectively final locals so the anonymous Runnable can capture them.
            String finalOrderId = orderId;
            String finalUserId = userId;
            String finalFrom = from;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String trackingRequestUrl;
                        // A deeplink that carries a user id uses the track-info path with both
                        // ids. Anything else uses the order-only path; for example, order id A1
                        // gives .../track-order/A1/.
                        if (!TextUtils.isEmpty(finalFrom) && "deeplink".equals(finalFrom) && !TextUtils.isEmpty(finalUserId))
                            trackingRequestUrl = AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v2/order/track-order/track-info/" + finalOrderId + "/" + finalUserId;
                        else {
                            trackingRequestUrl = (AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v2/order/track-order/###/").replace("###", finalOrderId);
                        }
                        RequestTask task = new RequestTask(getApplicationContext(), trackingRequestUrl);
                        Future<String> requestFuture = TaskExecutor.submit(task);
                        // get blocks this worker thread until the task finishes, which is why the
                        // fetch runs off the UI thread. An ExecutionException or
                        // InterruptedException lands in the catch below.
                        String trackingResponse = requestFuture.get();
                        // An empty response (HttpUtil's answer to a failed request) ends in
                        // makeTrackingUi's "No data Found" toast and finish, like a bad body.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                makeTrackingUi(trackingResponse);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ordertrackingProgress.setVisibility(View.GONE);
                                AppUtils.showSimpleToast(OrderTrackingActivity.this, "No data Found", Toast.LENGTH_SHORT);
                                finish();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Runs on the UI thread. It styles the toolbar and hides the progress view before parsing. A
     * null or malformed body, or a missing trackingInfo, leaves list null and closes the screen.
     */
    private void makeTrackingUi(String tracking) {
        AppUtils.setFont(OrderTrackingActivity.this, getResources().getString(R.string.MONTSERRAT_BOLD), toolBarTitle);
        ViewImageUtils.loadImageDrawable(OrderTrackingActivity.this, idImgBtnBack,
                getApplicationContext().getFilesDir().getPath() + "/" + "icons" + "/" + "back.png", R.drawable.back);
        ordertrackingProgress.setVisibility(View.GONE);

        ArrayList<TrakingResponse.MileStone> list = null;
        TrakingResponse trakingResponse = null;

        try {
            trakingResponse = AppUtils.gson.fromJson(tracking, TrakingResponse.class);
            list = trakingResponse.trackingInfo.milestones;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            sequenceLayout.setProgressBackgroundColor(getResources().getColor(R.color.track_inactive_color));
            sequenceLayout.setProgressForegroundColor(getResources().getColor(R.color.trackingProgressColor));
            // Must run before the adapter is built, because it rewrites one milestone status and
            // sets the animation flag the adapter receives.
            markLastCompletedAsCurrent(list);
            MileStoneAdapter adapter = new MileStoneAdapter(this, trakingResponse);
            adapter.setAnimationStop(orderProgressDotAnimationFlag);
            sequenceLayout.setAdapter(adapter);
        } else {
            AppUtils.showSimpleToast(OrderTrackingActivity.this, "No data Found", Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Scans every milestone, and the later of the last completed or current entry decides the
     * result. Example: completed, completed, pending marks index 1 as current and leaves the flag
     * false. Completed, current, pending changes nothing and sets the flag true. Completed,
     * current, completed marks index 2 and resets the flag to false.
     */
    private void markLastCompletedAsCurrent(ArrayList<TrakingResponse.MileStone> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            TrakingResponse.MileStone milestone = list.get(i);
            if ("completed".equals(milestone.status)) {
                orderProgressDotAnimationFlag = false;
                index = i;
            }
            if ("current".equals(milestone.status)) {
                index = -1;
                orderProgressDotAnimationFlag = true;
            }
        }
        if (index != -1) {
            list.get(index).status = "current";
        }
    }

    @OnClick(R.id.id_img_btn_back)
    public void onViewClicked() {
        onBackPressed();

    }
}
