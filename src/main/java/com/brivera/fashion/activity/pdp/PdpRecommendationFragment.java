/*
 * Shows a horizontal list of recommended products on the product detail screen, built from a
 * recommendation response handed over through the fragment arguments. newInstance stores the
 * response in a Bundle, onCreateView inflates the layout and binds the views, and
 * onActivityCreated reads the response back and passes it to setupRecommendations.
 * setupRecommendations configures the RecyclerView, installs the adapter and attaches a scroll
 * listener that reports product impressions for completely visible items. Tapping the container
 * pops the back stack, and onDestroyView releases the view bindings.
 */
package com.brivera.fashion.activity.pdp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.RecommendationWidgetResponse;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.EdgeSpacingDecoration;
import com.brivera.fashion.util.views.RATextView;

public class PdpRecommendationFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_type)
    RATextView tvType;
    @BindView(R.id.recommended_rel)
    RelativeLayout recommendedRel;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * view fields.
     */
    Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    private EdgeSpacingDecoration itemDecoration;
    private RecommendationWidgetResponse recommendationResponse;

    /**
     * The response travels as a Parcelable under the key "recomm", which onActivityCreated reads
     * back, so it is restored from the arguments when the fragment is recreated.
     */
    public static PdpRecommendationFragment newInstance(RecommendationWidgetResponse recommendationResponse) {
        Bundle args = new Bundle();
        args.putParcelable("recomm", recommendationResponse);
        PdpRecommendationFragment fragment = new PdpRecommendationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommended, container, false);
        // Bound views exist only between this call and onDestroyView, so setupRecommendations must
        // run inside that window.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Needs the bound views and an attached activity; the same response feeds both the adapter
     * items and the item count given to the spacing decoration.
     */
    private void setupRecommendations(RecommendationWidgetResponse responses) {

        AppUtils.setFont(getActivity(), getActivity().getString(R.string.MONTSERRAT_BOLD), tvType);
        layoutManager = new LinearLayoutManager(getActivity());
        // The list title passed here matches the listName given to every impression sent from the
        // scroll listener.
        PdpRecommendationAdapter adapter = new PdpRecommendationAdapter(getActivity(), recommendationResponse.data, "YOU MAY ALSO LIKE");
        layoutManager.setOrientation(
                LinearLayoutManager.HORIZONTAL);
        itemDecoration = new EdgeSpacingDecoration(getActivity(), R.dimen.margin8, responses.data.size());
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the horizontal list scrolls on its own gestures
        // inside the enclosing screen.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getVisibility() == View.VISIBLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Skips the batch when no item is completely visible (-1), when exactly one
                    // is, or when the visible span is wider than five positions; for example,
                    // first 2 and last 4 passes and reports positions 2, 3 and 4.
                    if (lastVisiblePosition == -1) {
                        return;
                    } else if (lastVisiblePosition == firstVisiblePosition) {
                        return;
                    } else if (lastVisiblePosition - firstVisiblePosition > 4) {
                        return;
                    }
                    AppLog.debug("Productdetailactivity", "First position : " + firstVisiblePosition + " and second position : " + lastVisiblePosition);
                    PdpRecommendationAdapter recommendationAdapter = (PdpRecommendationAdapter) recyclerView.getAdapter();
                    Product product;
                    // Positions come straight from the layout manager and index the adapter's item
                    // list, so they assume the adapter still holds those items.
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        product = TrackingHelper.convertToProduct(recommendationAdapter.getItems().get(i));
                        // Tracking positions are 1-based, so adapter index 2 is reported as
                        // position 3.
                        product.position = i + 1;
                        Track track = new Track();
                        track.product = product;
                        track.screenName = "ProductDetailActivity";
                        track.listName = "YOU MAY ALSO LIKE";
                        // Impressions are sent only for products that have a non-empty id.
                        if (product != null && !TextUtils.isEmpty(product.id)) {
                            AppLog.debug("ProductDetailActivity", "adding product for impression : " + track.product.id);
                            Tracking.getInstance().trackProductImpression(getActivity(), track);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recommendedRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the recommendations removes the top back-stack entry from the activity's
                // fragment manager.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments nothing is set up and the list stays empty.
        if (getArguments() != null) {
            recommendationResponse = getArguments().getParcelable("recomm");
            setupRecommendations(recommendationResponse);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the destroyed view.
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
