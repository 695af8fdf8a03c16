/*
 * Shows a newsletter sign-up card: the widget label and subtitle as title and text, an email
 * field, and a themed subscribe button. A tap on the button only validates the field in place. On
 * failure it marks an error; on success it shows a thank-you toast and clears the field. No
 * request is made in this class. The brand-factory preference decides on every bind whether the
 * strip image shows.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.database.RoomDB.Theme;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;

public class NewsletterWidgetViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView text;
    private TextView link;
    private EditText emailField;
    private ImageView stripImage;
    private Context context;


    public NewsletterWidgetViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.title = (TextView) itemView.findViewById(R.id.widgetTitle);
        this.text = (TextView) itemView.findViewById(R.id.widgetText);
        this.link = (TextView) itemView.findViewById(R.id.widgetLink);
        this.emailField = (EditText) itemView.findViewById(R.id.et_email);
        this.stripImage = (ImageView) itemView.findViewById(R.id.iv_candy_strip);
    }

    public void bind(final Activity activity, final Widget widget) {

        // prepareLayout has an empty body, so this call has no effect.
        prepareLayout(activity, widget);

        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_BOLD), title);
        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_REGULAR), text);
        AppUtils.setFont(context, context.getResources().getString(R.string.MONTSERRAT_BOLD), link);

        title.setText(widget.label);
        text.setText(widget.subtitle);
        Theme theme = CurrentTheme.getCurrentTheme();
        ThemeHelper.setTextViewColor(title, theme.headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
        ThemeHelper.setTextViewColor(text, theme.headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));


        // The button takes the theme's button background and button-text colours, while title and
        // text use the header colour.
        ThemeHelper.setViewBackgroundColor(link, theme.buttonBgColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
        ThemeHelper.setTextViewColor(link, theme.buttonBgTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));

        // Text typed into the email field uses the theme's sub-header colour.
        ThemeHelper.setTextViewColor(emailField, theme.subHeaderTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));


        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast and the clearing happen only after validation passes. A failed check
                // keeps the typed text and shows the error.
                if (validateEmailField()) {
                    Toast.makeText(activity, "Thanks for subscribing with us", Toast.LENGTH_SHORT).show();
                    emailField.setText("");
                }
            }
        });

        // Re-read on every bind, so a changed preference shows the next time the card is bound.
        if (VolleyManager.getInstance(context).getPreferences().getBoolean("isBrandFactory")) {
            stripImage.setVisibility(View.VISIBLE);
        } else {
            stripImage.setVisibility(View.GONE);
        }
    }

    private void prepareLayout(Context context, Widget widget) {
    }


    /**
     * Reads the current text and delegates to isValidEmail, which also updates the field's error
     * marker.
     */
    private boolean validateEmailField() {
        String email = emailField.getText().toString();
        return isValidEmail(email);
    }

    /**
     * Public, with a side effect on emailField. A false result sets the error message and a true
     * one clears any earlier error, so a corrected address removes the marker on the next tap.
     */
    public boolean isValidEmail(String email) {
        if (!AppUtils.isValidEmail(email)) {
            emailField.setError("Please enter valid email.");
            return false;
        } else {
            emailField.setError(null);
            return true;
        }
    }
}
