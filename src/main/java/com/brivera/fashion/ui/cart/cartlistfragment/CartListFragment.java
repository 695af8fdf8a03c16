/*
 * Shows a list of cart items and lets the user edit each one, move it to the wishlist, remove it
 * or open it, and refreshes the list from the cart view model. newInstance stores the items and a
 * from-cart flag in the arguments. onCreateView binds the views and builds the adapter from those
 * arguments, and onActivityCreated obtains the CartViewModel and starts observing it. Row actions
 * call into the view model, whose responses arrive through observeViewModel. That observer refills
 * the shared cartItems list in place and updates CheckoutStateManager. The fromCart flag decides
 * whether rows open the product detail page and what is written on success.
 */
package com.brivera.fashion.ui.cart.cartlistfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.pdp.PDPEnum;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CartListFragment extends Fragment {

    @BindView(R.id.lv_cart_list)
    ListView lvCartList;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progressCircular;
    Unbinder unbinder;
    /**
     * The same code is passed into the edit bundle and to startActivityForResult for the product
     * detail page.
     */
    private final int productEditRequestCode = 995;
    private CartItemAdapter adapter;
    /**
     * This is the list object handed to the adapter when it is created; later updates clear and
     * refill this same object and then notify the adapter.
     */
    private List<CartItem> cartItems;
    private boolean fromCart = false;
    /**
     * Row index of the last move-to-wishlist request, or -1 when none has been made; it is read
     * when the move succeeds, to pick the item for tracking.
     */
    private int movedItemPosition = -1;
    private CartViewModel viewModel;

    /**
     * The list is cast to Serializable before it is stored, so it must be a Serializable list such
     * as ArrayList, or the cast throws ClassCastException.
     */
    public static CartListFragment newInstance(List<CartItem> cartItems, boolean fromCart) {
        Bundle args = new Bundle();
        args.putSerializable("cartListItems", (Serializable) cartItems);
        args.putSerializable("from_cart", fromCart);
        CartListFragment fragment = new CartListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the adapter and the response handler share one
        // list even when the view is recreated.
        cartItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cart_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupCartList();
        return view;
    }

    /**
     * Runs during onCreateView, before onActivityCreated assigns viewModel; the listeners read
     * viewModel only later, when the user taps a row. With no arguments, no adapter and no click
     * listener are set.
     */
    private void setupCartList() {
        if (getArguments() != null) {
            fromCart = getArguments().getBoolean("from_cart", false);
            // Clearing first means a recreated view starts again from the arguments rather than
            // from items loaded by the last response.
            cartItems.clear();
            cartItems.addAll((List<CartItem>) getArguments().getSerializable("cartListItems"));
            adapter = new CartItemAdapter(getActivity(), cartItems, fromCart, new CartItemActionListener() {
                @Override
                public void onItemAction(View v, int position) {
                    switch (v.getId()) {
                        case R.id.iv_edit:
                            // The edit sheet opens only when hasNetwork returns true.
                            if (viewModel.hasNetwork()) {
                                ProductEditFragment productEditFragment = ProductEditFragment.newInstance(viewModel.buildEditBundle(cartItems.get(position), productEditRequestCode), null);
                                productEditFragment.show(getActivity().getSupportFragmentManager(), productEditFragment.getTag());
                                TrackingManager.trackProductEditFromCart();
                            }
                            break;
                        case R.id.iv_move_to_wish_list:
                            try {
                                viewModel.addToWishList(cartItems.get(position).product.sku, cartItems.get(position).product.lineId, cartItems.get(position).product.id);
                                // Recorded only after addToWishList returns without throwing, so a
                                // failed call leaves the previous position in place.
                                movedItemPosition = position;
                            } catch (Exception e) {
                                AppUtils.showSimpleToast(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                            }
                            break;
                        case R.id.iv_delete:
                        // Delete and a tap on the sold-out overlay both call removeCartItem for that SKU
                        // with false.
                        case R.id.rl_sold_out: {
                            // Any exception here, such as an index out of range, ends the tap with
                            // no visible effect.
                            try {
                                if (viewModel != null) {
                                    viewModel.removeCartItem(cartItems.get(position).product.sku, false);
                                    TrackingManager.trackRemoveProductFromCart(cartItems, position);
                                }
                            } catch (Exception e) {

                            }
                            break;
                        }
                    }
                }
            });
            lvCartList.setAdapter(adapter);
            lvCartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Only rows in the from-cart list open product detail. Example: sku ABC
                        // builds CATALOG_URL followed by ABC/ and the text of PDPEnum.SUMMARY. The
                        // activity, not this fragment, starts the page, so the result goes to the
                        // activity's onActivityResult.
                        if (fromCart && cartItems != null && cartItems.get(position) != null && cartItems.get(position).product != null) {
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.putExtra("product_detail_url", AppConstants.CATALOG_URL
                                    + cartItems.get(position).product.sku
                                    + "/"
                                    + PDPEnum.SUMMARY.toString());
                            intent.putExtra("added_sku", cartItems.get(position).product.sku);
                            intent.putExtra("from_cart", true);
                            intent.putExtra("product_id", cartItems.get(position).product.id);
                            getActivity().startActivityForResult(intent, productEditRequestCode);
                            TrackingManager.trackOpenProductDetailFromCart();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void observeViewModel() {
        // The observer is tied to the lifecycle of the fragment's view, so it is removed when the
        // view is destroyed.
        viewModel.getResponse().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object response) {
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse response) {
                // Any other status is ignored.
                switch (response.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        CartResponse cartResponse = (CartResponse) response.data;
                        // A null response or a null cart leaves the list untouched; a cart with
                        // null or empty items empties the list. Example: with three items shown
                        // and an empty cart returned, the list is cleared and the adapter shows
                        // nothing.
                        if (cartResponse != null && cartResponse.cart != null) {
                            cartItems.clear();
                            if (cartResponse.cart.items != null && cartResponse.cart.items.size() > 0)
                                cartItems.addAll(cartResponse.cart.items);
                            adapter.notifyDataSetChanged();
                            // From-cart screens keep the whole cart in CheckoutStateManager; other
                            // screens only set its boolean value to true.
                            if (fromCart) {
                                CheckoutStateManager.getInstance().setCart(cartResponse);
                            } else {
                                CheckoutStateManager.getInstance().setBooleanValue(true);
                            }
                        }
                        break;
                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        AppUtils.showSimpleToast(getActivity(), response.error.getMessage(), Toast.LENGTH_SHORT);
                        break;
                    case CART_MOVE_TO_WISHLIST_SUCCESS:
                        // Tracking runs only when a move was recorded and that index still exists.
                        // Example: position 2 with 3 items is tracked, but if a refresh shrank the
                        // list to 2 items, tracking is skipped while the flag below is still set.
                        if (movedItemPosition > -1 && cartItems != null && cartItems.size() > movedItemPosition) {
                            TrackingManager.trackMoveProductToWishlist(getActivity(), cartItems.get(movedItemPosition).id);
                            TrackingManager.trackRemoveProductFromCart(cartItems, movedItemPosition);
                            TrackingManager.sendWishlistEventToFacebook(getActivity(), cartItems.get(movedItemPosition).id, cartItems.get(movedItemPosition).lineId, cartItems.get(movedItemPosition).discountPrice);
                        }
                        CheckoutStateManager.getInstance().setFlagValue(true);
                        break;
                    case NO_INTERNET_CONNECTION:
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_SHORT);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the CartViewModel to this fragment, so the same
        // instance is returned while this fragment stays alive.
        viewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        if (viewModel != null) {
            observeViewModel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once for each onCreateView; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    /**
     * Receives the tapped child view and the row index; the adapter's owner switches on the view
     * id to choose the action.
     */
    public interface CartItemActionListener {
        void onItemAction(View view, int position);
    }
}
