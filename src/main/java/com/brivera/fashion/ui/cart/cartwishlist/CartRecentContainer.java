/*
 * Shows the widgets passed in its arguments as a horizontal, compact product list built by
 * HomeProductListingAdapter, with the view-all link hidden. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView. The view model is created later, in
 * onActivityCreated. Tapping an item asks the view model to check the network and build a product
 * bundle, then opens ProductEditFragment as a dialog. A failed network check posts a no-internet
 * response, which this fragment's observer shows as a toast.
 */
package com.brivera.fashion.ui.cart.cartwishlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeProductListingAdapter;
import com.brivera.fashion.activity.listing.RecentlyViewedActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartRecentContainer extends Fragment {

    /**
     * Passed to the host activity's startActivityForResult, so the result arrives in the
     * activity's onActivityResult, not in this fragment.
     */
    private final int activityRequestCode = 996;
    /**
     * Goes into the edit bundle under "requestCode" for ProductEditFragment to carry.
     */
    private final int editRequestCode = 999;

    /**
     * Set in onCreateView and unbound in onDestroyView; between those calls the bound view fields
     * are null.
     */
    Unbinder binder;

    private List<Product> products;
    private CartWishListViewModel viewModel;
    /**
     * Read from the arguments in setupAdapter; the item click handler indexes into it by the
     * clicked card's tag.
     */
    private ArrayList<WidgetResponse> widgets;

    @BindView(R.id.recentRecyclerView)
    RecyclerView recentRecyclerView;

    @BindView(R.id.tv_view_all)
    TextView tvViewAll;


    /**
     * Stores the widgets under "cartWishListDetail", the key setupAdapter reads back. A fragment
     * made without this has no arguments, so setupViews returns early and no list is shown.
     */
    public static CartRecentContainer newInstance(ArrayList<WidgetResponse> widgets, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cartWishListDetail", widgets);
        CartRecentContainer fragment = new CartRecentContainer();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the state
     * comes back through the saved arguments.
     */
    public CartRecentContainer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        products = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_view, container, false);
        binder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // With no arguments, no layout manager or adapter is set.
        if (getArguments() == null)
            return;
        tvViewAll.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        // The layout manager is set only while attached to an activity; a RecyclerView without one
        // lays out no items.
        if (activity != null) {
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recentRecyclerView.setLayoutManager(llm);
        }

        setupAdapter();
    }

    private void setupAdapter() {

        widgets = getArguments().getParcelableArrayList("cartWishListDetail");


        // The adapter gets the widget list only inside this map, as a Gson JSON string under
        // "data", next to a fixed type and label.
        HashMap<String, String> widgetData = new HashMap<>();
        widgetData.put("type", "RECENT");
        widgetData.put("label", "RECENTLY VIEWED");
        widgetData.put("data", AppUtils.gson.toJson(widgets));


        HomeProductListingAdapter adapter = new HomeProductListingAdapter(getActivity(), new HomeProductListingAdapter.ItemActionListener() {
            @Override
            public void onItemAction(View view, boolean isGuestUser, WidgetResponse response, int count, HashMap<String, String> widgetData, boolean isAnimateBtn) {
                // A false result also posts a no-internet response, which the observer registered
                // in onActivityCreated turns into a toast.
                if (viewModel.isNetworkAvailable()) {
                    // The bundle is keyed by the tag on the item's productCard child, which must
                    // be an Integer index into widgets; a tag of -1 or one past the end gives null
                    // and no dialog.
                    Bundle bundle = viewModel.createWidgetBundle(widgets, view.findViewById(R.id.productCard), editRequestCode);
                    // The isAdded check stops the dialog from being shown through a fragment that
                    // is no longer attached.
                    if (bundle != null && getActivity() != null && isAdded()) {
                        ProductEditFragment editFragment = ProductEditFragment.newInstance(bundle, null);
                        editFragment.show(getActivity().getSupportFragmentManager(), editFragment.getTag());
                    }
                }

            }
        }, widgetData);
        adapter.enableCompactMode();
        recentRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so this view model is not the instance CartWishListFragment
        // gets.
        viewModel = ViewModelProviders.of(this).get(CartWishListViewModel.class);
        if (viewModel != null) {
            // Tied to the view lifecycle, so the observer is removed when the view is destroyed
            // and toasts stop with it.
            viewModel.getResponse().observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
                @Override
                public void onChanged(ApiResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(ApiResponse response) {
                    // Only NO_INTERNET_CONNECTION is acted on; every other status is ignored.
                    switch (response.status) {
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
        // Nulls the bound fields and removes the click listener; a second unbind throws
        // IllegalStateException.
        binder.unbind();
    }

    @OnClick({R.id.tv_view_all})
    public void onViewClicked() {
        TrackingManager.trackCartAddMoreFromWishlist();
        // Started through the activity, so activityRequestCode comes back to the host activity's
        // onActivityResult.
        getActivity().startActivityForResult(new Intent(getActivity(), RecentlyViewedActivity.class), activityRequestCode);
    }
}
