/*
 * Draws each ExpiryDateModel as a row with a radio button and a label, and turns a tap on any part
 * of a row into an ItemClickListener callback carrying that row's position. It reads from the list
 * it was given rather than a copy, so the dialog's changes to isSelected show up after
 * notifyDataSetChanged. Row views are recycled through a ViewHolder kept in each row's tag.
 */
package com.brivera.fashion.ui.payment.card.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivera.fashion.R;
import com.brivera.fashion.model.cart.payment.ExpiryDateModel;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class ExpiryDateAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<ExpiryDateModel> items;
	private ExpireDateDialog.ItemClickListener listener;
	/**
	 * When true, a label is the number followed by the month name in parentheses, e.g. "03 (" plus
	 * the third month's name plus ")"; otherwise only the number is shown.
	 */
	private boolean showMonthName =false;

	public ExpiryDateAdapter(Context context, List<ExpiryDateModel> items, boolean showMonthName, ExpireDateDialog.ItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.showMonthName = showMonthName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row gets a holder and the theme text colour; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expiry_date, null);
			viewHolder.radioButton = convertView.findViewById(R.id.rb_date);
			viewHolder.nameText = convertView.findViewById(R.id.tv_name);
			viewHolder.container = convertView.findViewById(R.id.rl_container);
			ThemeHelper.setTextViewColor(viewHolder.nameText, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(showMonthName) {
			viewHolder.nameText.setText(items.get(position).number+" ("+items.get(position).monthName+")");
		} else {
			viewHolder.nameText.setText(items.get(position).number);
		}
		// Both branches are needed because a recycled row may still carry the previous item's
		// checked state.
		if(items.get(position).isSelected) {
			viewHolder.radioButton.setChecked(true);
		}else {
			viewHolder.radioButton.setChecked(false);
		}
		// Tags are rewritten on every bind so that a recycled row reports its current position,
		// not the one it was first created for.
		viewHolder.radioButton.setTag(position);
		viewHolder.radioButton.setOnClickListener(this);
		viewHolder.nameText.setTag(position);
		viewHolder.nameText.setOnClickListener(this);
		viewHolder.container.setTag(position);
		viewHolder.container.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The position is the tag set in getView, so the radio button, the label and the container
		// all report the same index.
		int position = (int) v.getTag();
		listener.onItemClick(v, position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private static class ViewHolder {

		RadioButton radioButton;
		TextView nameText;
		RelativeLayout container;
	}

}
