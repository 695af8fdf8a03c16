/*
 * Lays out and fills one banner card. The constructor sizes the card and its image from the
 * widget's appearance and sets the edge margins from the view type the adapter passes in. bind
 * then loads the image, styles the title and subtitle, and wires a tap to navigation. Sizing
 * happens only once per holder, so bind relies on the image's layout params already holding pixel
 * sizes when it asks for a resized image URL. bind also reads resources through the activity, so
 * the activity must be non-null.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private final byte secondPosition = 2;
    private final byte thirdPosition = 3;
    private ImageView image;
    private RelativeLayout layout;
    private TextView title;
    private TextView subtitle;
    private Widget widget;
    private Activity activity;

    /**
     * position holds the adapter's view type (1 normal, 2 last, 3 first), not an adapter position.
     */
    public BannerViewHolder(View itemView, final int position, Widget widget, List<WidgetResponse> responses, Activity activity) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.widgetText);
        subtitle = (TextView) itemView.findViewById(R.id.widgetSubText);
        image = (ImageView) itemView.findViewById(R.id.widgetImage);
        layout = (RelativeLayout) itemView.findViewById(R.id.rl_main_layout);
        this.activity =activity;
        this.widget=widget;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (widget != null && widget.appearance != null) {
            // With a single response the appearance is resized with a margin of 0; with more
            // responses it is resized with 16.
            int xmargin = responses.size() == 1 ? 0 : 16;
            AppUtils.resizeAppearance(activity, widget.appearance, xmargin);
            params.width = AppUtils.dpToPxForActivity(widget.appearance.width, activity);
            // View type 2, the last card, gets a right margin.
            if (position == 2) {
                params.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
            }
            // Every card in a row of two or more gets the smaller left margin. The first card,
            // type 3, then has it replaced by the larger margin below.
            if (responses.size() > 1) {
                params.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            }
            if (responses.size() > 1 && position == 3) {
                params.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
            }
        } else {
            // Without appearance data, the card fills the parent's width and wraps its height.
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        layout.setLayoutParams(params);
        if (widget != null && widget.appearance != null) {
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            // The image takes the appearance height and width, converted from dp to pixels. bind
            // reads these pixel values back to size its image request.
            imageParams.height = AppUtils.dpToPx((int) widget.appearance.height, image.getContext());
            imageParams.width = AppUtils.dpToPx((int) widget.appearance.width, image.getContext());
            image.setLayoutParams(imageParams);
        }

    }

    public void bind(final WidgetResponse response) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The request URL carries the image's pixel width and height, so it depends on the
        // constructor having set them.
        imageLoader.loadImagePlaceholder(activity, image,
                AppUtils.replaceImageSize(image.getLayoutParams().width, image.getLayoutParams().height, response.newImageUrl), R.drawable.placeholder_list);
        AppUtils.setFont(activity, activity.getResources().getString(R.string.MONTSERRAT_BOLD), title);
        AppUtils.setFont(activity, activity.getResources().getString(R.string.MONTSERRAT_REGULAR), subtitle);
        title.setText(response.title);
        subtitle.setText(response.subtitle);
        // Both texts take the current theme's header color, with color_08 passed as a decimal
        // string for the fallback.
        ThemeHelper.setTextViewColor(title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(activity, R.color.color_08)));
        ThemeHelper.setTextViewColor(subtitle, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(activity, R.color.color_08)));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null links list is treated like an empty one, so the tap navigates with no link.
                try {
                    if (response != null) {
                        ActionParams actionParams = new ActionParams();
                        actionParams.title = response.title;
                        actionParams.link = response.links != null && response.links.size() > 0 ? response.links.get(0).href : null;
                        ActionNavigator.navigate(activity, response.action, actionParams);
                    }
                } catch (Exception e) {
                    // Any exception while building the params or navigating is printed and
                    // swallowed, so a tap with a bad action does nothing instead of throwing.
                    e.printStackTrace();
                }
            }
        });
    }
}
