/*
 * Shows product thumbnails, one per Product in the list, each loaded from imageSmallUrl into the
 * item_image_item layout with placeholder_list as its placeholder.
 */
package com.brivera.fashion.myaccount;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.util.Image.ImageLoader;

import java.util.ArrayList;

public class CancelItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private ArrayList<Product> productList;

    public CancelItemListAdapter(Activity activity, ArrayList<Product> productList) {
        this.activity=activity;
        this.productList = productList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The activity given at construction is the context passed to the image loader.
            ImageLoader.getInstance().loadImagePlaceholder(activity, viewHolder.imageView, productList.get(position).imageSmallUrl, R.drawable.placeholder_list);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list passed to the constructor must not be null.
        return productList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        public ViewHolder(View view) {
            super(view);
            // Looks up the image view once per holder, so binding only swaps the image.
            imageView = (ImageView) view.findViewById(R.id.iv_cancel_item_img);
        }
    }


}
