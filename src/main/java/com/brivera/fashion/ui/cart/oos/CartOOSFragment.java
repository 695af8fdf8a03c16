/*
 * Shows the cart items passed in the fragment arguments as a row of product tiles, where tapping
 * an image opens a product edit sheet and an add-to-wishlist control sends the product to the
 * wishlist. onCreateView reads the parcelable list, copies each item's product into products in
 * order, and inflates one tile per product into llCartWishList. Tile clicks go to
 * CartOOSViewModel, which checks connectivity first. Its single LiveData feeds handleResponse,
 * which shows toasts or sets flags on CheckoutStateManager. viewModel is assigned only in
 * onActivityCreated, so the tile listeners built earlier in onCreateView depend on that step
 * having run before any tap.
 */
package com.brivera.fashion.ui.cart.oos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.myaccount.WishlistActivity;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.List;

public class CartOOSFragment extends Fragment {

    @BindView(R.id.tv_wish_list_tittle)
    RATextView tvWishListTittle;
    @BindView(R.id.ll_cart_wish_list)
    LinearLayout llCartWishList;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    Unbinder unbinder;
    /**
     * The request is started on the host activity, so the wishlist screen's result goes to the
     * activity's onActivityResult and not to this fragment.
     */
    private final int wishlistRequestCode = 996;
    /**
     * Passed into the edit bundle under "requestCode" so the edit sheet can report which flow
     * opened it.
     */
    private final int editRequestCode = 999;

    private CartOOSViewModel viewModel;
    /**
     * Index i here matches the Integer tag set on tile i's image, and buildEditBundle reads that
     * tag to find the product.
     */
    private List<Product> products;
    private ArrayList<CartItem> cartItems;

    public CartOOSFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, so loadCartItems can clear and refill it each time the view
        // is recreated.
        products = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cart_oos, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadCartItems();
        return view;
    }

    private void loadCartItems() {
        if (null != getArguments()) {
            // The "cartWishListDetail" key must hold a CartItem list, and each item's product is
            // copied in the same order.
            cartItems = getArguments().getParcelableArrayList("cartWishListDetail");
            products.clear();
            for (CartItem cartItem : cartItems) {
                products.add(cartItem.product);
            }

            populateWishList(products.size());
            // The view-all link is hidden whenever arguments are present. Without arguments, no
            // tiles are built and the link keeps its layout visibility.
            tvViewAll.setVisibility(View.GONE);
        }
    }

    private void populateWishList(int size) {
        // Clearing first keeps a repeated call from stacking duplicate tiles.
        llCartWishList.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cart_oos, null);
            ImageView iv_product = (ImageView) view.findViewById(R.id.iv_product);
            TextView add_wishlist = (TextView) view.findViewById(R.id.add_wishlist);
            // The Product itself is the tag, so the wishlist click handler reads it back without
            // needing a position.
            add_wishlist.setTag(products.get(i));

            String imageUrl = products.get(i).imageSmallUrl;
            // Falls back to cartImageUrl when imageSmallUrl is null or empty.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = products.get(i).cartImageUrl;
            }

            // Without a usable URL the tile is still added, but it gets no image and neither click
            // listener, so taps on it do nothing.
            if (!AppUtils.isNullOrEmpty(imageUrl)) {
                imageUrl = AppUtils.buildImageUrl(imageUrl);
                ImageLoader.getInstance().loadImagePlaceholder(getActivity(), iv_product, imageUrl, R.drawable.placeholder_list);
                iv_product.setTag(i);
                iv_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When offline, this call itself posts the no-internet response, and the
                        // observer shows it as a toast.
                        if (viewModel.isNetworkAvailable()) {
                            Bundle bundle = viewModel.buildEditBundle(products, view, editRequestCode);
                            // buildEditBundle returns null for a position outside products, and
                            // nothing opens in that case.
                            if (null != bundle && getActivity() != null && isAdded()) {
                                ProductEditFragment productEditFragment = ProductEditFragment.newInstance(bundle, null);
                                productEditFragment.show(getActivity().getSupportFragmentManager(), productEditFragment.getTag());
                            }
                        }
                    }
                });

                add_wishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewModel.isNetworkAvailable()) {
                            Product oosModel = (Product) view.getTag();
                            try {
                                // Any exception here is swallowed.
                                viewModel.addToWishlist(oosModel.sku, oosModel.lineId, oosModel.id);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
            // Every product gets a tile, whether or not its listeners were attached.
            llCartWishList.addView(view);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the view model and its LiveData survive view recreation and
        // are cleared with the fragment.
        viewModel = ViewModelProviders.of(this).get(CartOOSViewModel.class);
        if (viewModel != null)
            observeViewModel();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_view_all)
    public void onViewClicked() {
    	TrackingManager.trackCartAddMoreFromWishlist();
        // The wishlist screen's result is delivered to the host activity.
        getActivity().startActivityForResult(new Intent(getActivity(), WishlistActivity.class),
                wishlistRequestCode);
    }

    private void observeViewModel() {
        // Observing with the view lifecycle removes the observer when the view is destroyed, so
        // toasts never target a dead view.
        viewModel.getResponseLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse apiResponse) {
                // LOADING and any other status fall through with no action.
                switch (apiResponse.status) {

                    case SUCCESS:
                        CartResponse cartResponse = (CartResponse) apiResponse.data;
                        if (cartResponse != null && cartResponse.cart != null) {
                            // A wishlist add posts SUCCESS with null data, so this branch skips
                            // it. Only a removal that returns a parsed cart sets the flag.
                            CheckoutStateManager.getInstance().setBooleanValue(true);
                        }
                        break;
                    case ERROR:
                        AppUtils.showSimpleToast(getActivity(), apiResponse.error.getMessage(), Toast.LENGTH_SHORT);
                        break;
                    case NO_INTERNET_CONNECTION:
                        AppUtils.showSimpleToast(getActivity(), apiResponse.msg, Toast.LENGTH_SHORT);
                        break;
                    case CART_MOVE_TO_WISHLIST_SUCCESS:
                        // removeCartItem posts this status before its request starts, once a
                        // wishlist add has been treated as done.
                        CheckoutStateManager.getInstance().setFlagValue(true);
                        break;
                }
            }
        });
    }
}
