/*
 * Supplies the cards for the detail text screen's horizontal list. The constructor fills a list
 * with two fixed header-and-description entries. onCreateViewHolder inflates pdp_text_adapter into
 * a TextHolder, and onBindViewHolder sets the texts and sizes each card from the screen width.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.pdp.text.Text;
import com.brivera.fashion.util.AppUtils;

import java.util.LinkedList;
import java.util.List;

public class ProductDetailTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Text> texts;
    /**
     * Used only to measure the screen and convert dp to pixels when sizing cards.
     */
    private Activity activity;


    public ProductDetailTextAdapter(Activity activity) {
        this.activity = activity;
        texts = new LinkedList<>();
        Text infocare = new Text();
        infocare.header = "INFO & CARE";
        infocare.description = "Dry clean or wash using a mild detergent. Turn inside out before washing and drying. Do not bleach. Do not wiring or tumble dry. Flat dry in shade. Use warm iron.";
        Text style = new Text();
        style.header = "STYLE";
        style.description = "Dry clean or wash using a mild detergent.";
        texts.add(infocare);
        texts.add(style);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdp_text_adapter, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Text text = texts.get(position);
        // The cast holds because onCreateViewHolder returns a TextHolder for every view type.
        TextHolder textHolder = (TextHolder) holder;
        textHolder.tv_header.setText(text.header);
        textHolder.tv_description.setText(text.description);
        // Card width is the screen width minus 100dp in pixels; on a 1080 px screen at density 3
        // that is 1080 - 300 = 780.
        int width = AppUtils.getScreenSize(activity).x/1 - AppUtils.dpToPxForActivity(100, activity);
        // Height keeps a 2.5 to 1 ratio, e.g. 780 / 2.5 = 312, and intValue truncates any
        // fraction.
        Double height = width / 2.5d;
        ViewGroup.LayoutParams params = textHolder.ll_adapter.getLayoutParams();

// Changes the height and width to the specified *pixels*
        params.width = width;
        params.height = height.intValue();
        textHolder.ll_adapter.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_adapter)
        LinearLayout ll_adapter;

        @BindView(R.id.tv_header)
        TextView tv_header;

        @BindView(R.id.tv_description)
        TextView tv_description;

        public TextHolder(View view) {
            super(view);
            // Binding here finds the three views once per created holder rather than on every
            // bind.
            ButterKnife.bind(this, view);
        }
    }
}
