/*
 * Binds an image-with-text widget. It parses the widget's stored list_response and sizes the image
 * from the widget's appearance in dp. The first data item supplies the image, heading text and
 * description, and the widget label becomes the title. Fonts and theme colours are applied on
 * every bind, and the link button opens the widget's first link through the WEB_VIEW action.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.CurrentTheme;

public class ImageTextWidgetViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private TextView text;
    private TextView subText;
    private TextView link;
    private ImageView image;
    private Context context;

    public ImageTextWidgetViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.title = (TextView) itemView.findViewById(R.id.widgetTitle);
        this.text = (TextView) itemView.findViewById(R.id.widgetText);
        this.subText = (TextView) itemView.findViewById(R.id.widgetSubText);
        this.link = (TextView) itemView.findViewById(R.id.widgetLink);
        this.image = (ImageView) itemView.findViewById(R.id.widgetImage);
    }

    public void bind(final Activity activity, final Widget widget) {
        // Gson returns null for a null string. A missing list_response therefore gives a null
        // post, which skips the content block below.
        WidgetResponseData post = AppUtils.gson.fromJson(widget.list_response, WidgetResponseData.class);

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

        // Appearance sizes are in dp and are cast to int before conversion, so 120.7 becomes 120
        // dp, then pixels for the screen density.
        layoutParams.height = AppUtils.dpToPx((int) widget.appearance.height, image.getContext());
        layoutParams.width = AppUtils.dpToPx((int) widget.appearance.width, image.getContext());

        image.setLayoutParams(layoutParams);
        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_BOLD), text);
        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_BOLD), title);
        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_REGULAR), subText);
        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_REGULAR), link);

        // Only a non-empty data list updates the image and texts. Otherwise these views keep
        // whatever a recycled holder showed before.
        if (post != null && post.data != null && post.data.size() > 0) {
            // The pixel width and height just set are passed, with the first item's newImageUrl,
            // to AppUtils.replaceImageSize. placeholder_list is the drawable handed to the loader
            // alongside the URL.
            ImageLoader.getInstance().loadImageContext(context,
                    image,
                    AppUtils.replaceImageSize(image.getLayoutParams().width, image.getLayoutParams().height, post.data.get(0).newImageUrl),
                    R.drawable.placeholder_list);
            title.setText(widget.label);
            text.setText(post.data.get(0).title);
            subText.setText(post.data.get(0).description);
        }
        // This runs after the bold font set above, so the title ends up semibold.
        AppUtils.setFont(title.getContext(), title.getResources().getString(R.string.MONTSERRAT_SEMIBOLD), title);


        // Title, text and subtext take the theme's header colour and the link takes the button
        // colour, with color_08 as the second value in each call.
        com.brivera.fashion.theme.ThemeHelper.setTextViewColor(title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
        com.brivera.fashion.theme.ThemeHelper.setTextViewColor(text, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
        com.brivera.fashion.theme.ThemeHelper.setTextViewColor(subText, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
        com.brivera.fashion.theme.ThemeHelper.setTextViewColor(link, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));


        // The link's background must be a GradientDrawable so its outline can be recoloured with a
        // 2 px stroke in the theme's button colour. Another drawable type throws
        // ClassCastException; a null background is skipped.
        GradientDrawable gradientDrawable = (GradientDrawable) link.getBackground();
        if (gradientDrawable != null)
            gradientDrawable.setStroke(2, Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor));

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without links the tap does nothing. Otherwise the first href opens through the
                // WEB_VIEW action, titled with the link's visible text.
                if (widget.links != null && widget.links.size() > 0) {
                    ActionParams params = new ActionParams();
                    params.title = link.getText().toString();
                    params.link = widget.links.get(0).href;
                    ActionNavigator.navigate(activity, "WEB_VIEW", params);
                }
            }
        });
    }
}
