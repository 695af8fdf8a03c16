/*
 * Renders a timer strip. The countdown digits are pushed in through setTimerValues. The deal
 * title, strip image, item background and click target come from the first item of the widget's
 * fetched link content. bindWidget first applies the background and margins, then fetches and
 * parses the response. On success it swaps the placeholder click listener, which is the holder's
 * own empty onClick, for one that navigates to the first item's action. Missing or failing content
 * falls back to "Discount" as the deal text.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.adapter.banner.BannerStyler;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.network.HttpUtil;

import java.util.concurrent.ExecutionException;

public class TimerStripWidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView dealText;
    private TextView titleText;
    private RelativeLayout timerStripLayout;
    private Widget widget;
    private LinearLayout itemLayout;
    private ImageView stripImage;
    private Activity activity;

    public TimerStripWidgetViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.hourText = (TextView) itemView.findViewById(R.id.deal_hour);
        this.titleText = (TextView) itemView.findViewById(R.id.widgetTitle);
        this.minuteText = (TextView) itemView.findViewById(R.id.deal_minute);
        this.secondText = (TextView) itemView.findViewById(R.id.deal_second);
        this.dealText = (TextView) itemView.findViewById(R.id.deal_text);
        this.timerStripLayout = (RelativeLayout) itemView.findViewById(R.id.timer_strip_main_layout);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
        stripImage = (ImageView) itemView.findViewById(R.id.img_strip);
        this.activity = activity;
    }


    /**
     * Expects at least three entries in hour, minute, second order. A shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setTimerValues(String[] timerValuesArray) {
        this.hourText.setText(timerValuesArray[0]);
        this.minuteText.setText(timerValuesArray[1]);
        this.secondText.setText(timerValuesArray[2]);
    }


    /**
     * Everything runs inside one try. A malformed bgColor, or layout params that are not
     * RelativeLayout.LayoutParams, is printed and skips the styling steps after the failing one.
     */
    private void applyAppearance(Context context, Widget widget) {
        this.widget = widget;
        try {
            if (widget != null && widget.appearance != null) {
                String bgColor = widget.appearance.bgColor;
                if (!TextUtils.isEmpty(bgColor)) {
                    timerStripLayout.setBackgroundColor(Color.parseColor(bgColor));
                }
                BannerStyler styler = new BannerStyler();
                BannerStyler.BannerSpacing spacing = styler.createBannerConfig(context, widget.type);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timerStripLayout.getLayoutParams();
                layoutParams.setMargins(spacing.left, spacing.top, spacing.right, spacing.bottom);
                timerStripLayout.setLayoutParams(layoutParams);
                // Registers the holder's own onClick, which is empty, so taps do nothing until
                // bindWidget installs a navigating listener.
                timerStripLayout.setOnClickListener(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void bindWidget(final AppCompatActivity activity, Widget widget) {

        // Runs before the fetch, so the background and margins are set even when loading fails.
        applyAppearance(activity, widget);
        String title = "";
        try {
            HttpUtil http = new HttpUtil();

            String response = http.fetchWidgetLink(activity, widget);
            // A null or empty response only logs an error. Texts, image and listener stay as a
            // previous bind of a recycled holder left them.
            if (!TextUtils.isEmpty(response)) {
                widget.response = response;
                final WidgetResponseData responseData = AppUtils.gson.fromJson(response, WidgetResponseData.class);
                // An empty data list resets the deal text, image and listener, then returns.
                if (responseData != null && (responseData.data == null || responseData.data.size() == 0)) {
                    dealText.setText("Discount");
                    stripImage.setImageDrawable(null);
                    timerStripLayout.setOnClickListener(this);
                    return;
                }
                // The title is read before the colour, so a failure in either resets it. For
                // example, title "Flat 50%" with a subtitle that is not a colour string gives
                // "Discount". A null responseData also throws here and ends the same way.
                try {
                    title = responseData.data.get(0).title;
                    // The first item's subtitle field is used as a colour string for the item
                    // layout's background.
                    itemLayout.setBackgroundColor(Color.parseColor(responseData.data.get(0).subtitle));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    title = "";
                }
                dealText.setText(TextUtils.isEmpty(title) ? "Discount" : title);

                // This null check matters: a null responseData can reach this line after the
                // exception above was caught.
                if (responseData != null && responseData.data.size() > 0) {
                    ImageLoader.getInstance().loadImage(activity, stripImage, responseData.data.get(0).imageUrl);
                }

                // The widget label is shown only on this success path.
                titleText.setText(widget.label);
                AppUtils.setFont(activity, activity.getResources().getString(R.string.MONTSERRAT_BOLD), titleText);

                timerStripLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs at tap time against the response parsed at bind. Any failure while
                        // building the parameters is printed, and the tap does nothing.
                        try {
                            if (responseData != null && responseData.data != null) {
                                ActionParams params = new ActionParams();
                                params.title = responseData.data.get(0).title;
                                // The link is the first href of the first item's links, or null
                                // when there are none.
                                params.link = responseData != null && responseData.data.get(0).links != null && responseData.data.get(0).links.size() > 0 ? responseData.data.get(0).links.get(0).href : null;
                                ActionNavigator.navigate(activity, responseData.data.get(0).action, params);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                AppLog.error("TimerStripWidgetViewHolder", "widget response is null");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            dealText.setText("Discount");
        } catch (ExecutionException e) {
            e.printStackTrace();
            dealText.setText("Discount");
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
            dealText.setText("Discount");
        }
    }
}
