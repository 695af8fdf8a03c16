/*
 * Shows the wishlist products from a CartWishListResponse argument as a row of thumbnails inflated
 * into a LinearLayout. Each thumbnail's tag is its index into products, and the view model turns
 * that index into the bundle that opens ProductEditFragment. detail.viewAll decides whether the
 * view-all link, which opens WishlistActivity for a result on the host activity, is visible. A
 * failed network check posts a response that the observer registered in onActivityCreated shows as
 * a toast.
 */
package com.brivera.fashion.ui.cart.cartwishlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartWishListResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.myaccount.WishlistActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.List;

public class CartWishListFragment extends Fragment {

    /**
     * The result is delivered to the host activity's onActivityResult, because the activity starts
     * WishlistActivity.
     */
    private final int activityRequestCode = 996;
    /**
     * Put into the edit bundle under "requestCode".
     */
    private final int editRequestCode = 999;

    Unbinder binder;

    /**
     * A copy of detail.data refilled on each setupViews; its positions must match the thumbnail
     * tags.
     */
    private List<Product> products;
    private CartWishListViewModel viewModel;
    private CartWishListResponse detail;

    @BindView(R.id.tv_wish_list_tittle)
    RATextView tvWishListTittle;
    @BindView(R.id.ll_cart_wish_list)
    LinearLayout llCartWishList;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;


    /**
     * The response is stored as a Parcelable under the key setupViews reads. Without arguments,
     * the row stays empty.
     */
    public static CartWishListFragment newInstance(CartWishListResponse detail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("cartWishListDetail", detail);
        CartWishListFragment fragment = new CartWishListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Required by the framework to recreate the fragment from its arguments.
     */
    public CartWishListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        products = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_wish_list, container, false);
        binder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        if (getArguments() == null)
            return;
        detail = getArguments().getParcelable("cartWishListDetail");
        // Clearing before adding keeps a recreated view from doubling the items.
        products.clear();
        // Requires a non-null detail and data; ArrayList.addAll throws on a null collection.
        products.addAll(detail.data);
        populateItems(products.size());
        if (detail.viewAll)
            tvViewAll.setVisibility(View.VISIBLE);
        else
            tvViewAll.setVisibility(View.GONE);

    }

    private void populateItems(int size) {
        // Removing the old children first lets repeated calls replace the row instead of appending
        // to it.
        llCartWishList.removeAllViews();
        for (int i = 0; i <size ; i++) {
            // Inflated with a null parent, so the item root's layout_ attributes are dropped and
            // addView uses default LinearLayout params.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_cart_wish_list_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_product);
            // An item with no small image URL still takes a slot, but it gets no image, tag or
            // click listener.
            if (!AppUtils.isNullOrEmpty(products.get(i).imageSmallUrl)) {
                String itemImageUrl = products.get(i).imageSmallUrl;
                itemImageUrl = AppUtils.buildImageUrl(itemImageUrl);
                ImageLoader.getInstance().loadImagePlaceholder(getActivity(), imageView, itemImageUrl, R.drawable.placeholder_list);
                // The position becomes the tag: the third thumbnail gets tag 2, so
                // createProductBundle reads products.get(2).
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here v is the clicked ImageView, not the inflated item, so its tag is
                        // the product index.
                        if (viewModel.isNetworkAvailable()) {
                            Bundle bundle = viewModel.createProductBundle(products, v, editRequestCode);
                            if (bundle != null && getActivity() != null && isAdded()) {
                                ProductEditFragment editFragment = ProductEditFragment.newInstance(bundle, null);
                                editFragment.show(getActivity().getSupportFragmentManager(), editFragment.getTag());
                            }
                        }
                    }
                });
            }

            llCartWishList.addView(v);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CartWishListViewModel.class);
        if (viewModel != null) {
            // Tied to the view lifecycle, so the observer goes away with the view.
            viewModel.getResponse().observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
                @Override
                public void onChanged(ApiResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(ApiResponse response) {
                    switch (response.status) {
                        // Only the no-internet status shows a toast; other statuses are ignored.
                        case NO_INTERNET_CONNECTION:
                            AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind twice throws IllegalStateException.
        binder.unbind();
    }

    @OnClick({R.id.tv_view_all})
    public void onViewClicked() {
        TrackingManager.trackCartAddMoreFromWishlist();
        // Started from the host activity, which receives activityRequestCode on return.
        getActivity().startActivityForResult(new Intent(getActivity(), WishlistActivity.class), activityRequestCode);


    }
}
