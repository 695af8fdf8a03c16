/*
 * Shows one row per PaymentSubMode, putting each entry's name into a TextView inflated from
 * row_spiner_bank_name, so a spinner or list can offer the sub-modes by name. The list passed to
 * the constructor is kept by reference, so getCount always reads its current size.
 */
package com.brivera.fashion.ui.payment.netbanking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivera.fashion.R;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;

import java.util.List;

public class BankNameAdapter extends BaseAdapter {
	private List<PaymentSubMode> paymentSubModes;
	private Context context;

	public BankNameAdapter(Context context, List<PaymentSubMode> paymentSubModes) {
		this.context = context;
		this.paymentSubModes = paymentSubModes;
	}

	@Override
	public int getCount() {
		return paymentSubModes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused. With a null parent,
		// the layout params declared on the row's root are not resolved against the parent.
		convertView = LayoutInflater.from(context).inflate(R.layout.row_spiner_bank_name, null);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_bank_name);
		textView.setText(paymentSubModes.get(position).name);
		return convertView;
	}
}
