/*
 * Renders one brand tile in a strip. The constructor styles the separator according to the
 * widget's subtype and sizes the image from the widget's appearance. The tap handler navigates
 * using the bound response's action, its brand as the title, and its first link. The adapter
 * supplies the activity when the holder is created and the response and image URL on each bind, so
 * a tap always reads the response that was bound last.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;

public class BrandStripViewHolder extends RecyclerView.ViewHolder {

    private final String tag = "DealItemViewHolder";

    private ImageView image;
    private LinearLayout layout;
    private View separator;
    private WidgetResponse response;
    private Activity activity;

    public BrandStripViewHolder(View itemView, Widget widget) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.brandItemImage);
        separator = itemView.findViewById(R.id.brandItemSeprator);
        layout = (LinearLayout) itemView.findViewById(R.id.brand_strip_item_layout);
        separator.invalidate();
        // A TEXT subtype gets a straight white divider 2 px wide. Any other subtype gets a 5 px
        // divider tilted by 20 degrees, with 10 px margins on each side, in sizeNormalColor.
        // Layout params are in pixels, and subType must be non-null.
        if (widget.subType.equalsIgnoreCase("TEXT")) {
            separator.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            separator.setBackgroundColor(Color.WHITE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 10, 10, 10);
            separator.setLayoutParams(params);
            separator.setRotation(20);
            separator.setBackgroundColor(separator.getContext().getResources().getColor(R.color.sizeNormalColor));
        }

        ViewGroup.LayoutParams imageParams = image.getLayoutParams();
        // Image sizes come from the widget's appearance in dp, converted to pixels, so the
        // appearance must be non-null for this holder.
        imageParams.height = AppUtils.dpToPx((int) widget.appearance.height, image.getContext());
        imageParams.width = AppUtils.dpToPx((int) widget.appearance.width, image.getContext());
        image.setLayoutParams(imageParams);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // response is read at click time, so setResponse must run before any tap. An empty
                // brand falls back to the title "brivera".
                String brand = TextUtils.isEmpty(response.brand) ? "brivera" : response.brand;
                ActionParams actionParams = new ActionParams();
                actionParams.title = brand;
                actionParams.link = response != null && response.links != null && response.links.size() > 0
                        ? response.links.get(0).href : null;
                ActionNavigator.navigate(activity, response.action, actionParams);
            }
        });
    }

    public void setResponse(WidgetResponse response) {
        this.response = response;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty URL skips loading and only logs an error. Otherwise the request carries the
     * image's pixel size.
     */
    public void bindImage(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImagePlaceholder(activity, image,
                    AppUtils.replaceImageSize(image.getLayoutParams().width, image.getLayoutParams().height, url), R.drawable.placeholder_list);
        } else {
            AppLog.error(tag, "Image url is null or empty");
        }
    }

    /**
     * The adapter calls this only for the last tile.
     */
    public void hideSeparator() {
        separator.setVisibility(View.GONE);
    }
}
