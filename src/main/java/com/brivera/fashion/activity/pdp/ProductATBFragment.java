/*
 * Drives the add-to-bag color and size pickers of a product page. applyProductResponse stores
 * attributes, sku mapping, stock quantities and product detail from the first response entry.
 * updateSelectionState, run from onCreateView and updateProduct, joins those sets: it writes each
 * size's sku id and stock count onto the attribute tree, decides which color and size start
 * selected, then shows or hides the size and color rows and rebuilds their adapters. Adapter taps
 * update the public selection fields, report through SelectionListener and send tracking events,
 * while edit mode also reports stock through QuantityListener. setPriceText later renders the
 * sale, original and discount text for a chosen sku from the stored quantity rows.
 */
package com.brivera.fashion.activity.pdp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.model.pdp.ProductData;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.pdp.ProductDetailResponse;
import com.brivera.fashion.model.pdp.SizePriceData;
import com.brivera.fashion.model.pdp.attributes.PDPAttributes;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductATBFragment extends Fragment {
    /**
     * Holds the ButterKnife bindings made in onCreateView; they are released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tvSelectGuide)
    RATextView tvSelectGuide;
    @BindView(R.id.tvSelectSize)
    RATextView tvSelectSize;
    @BindView(R.id.tvSizeBoughtEarlierText)
    TextView tvSizeBoughtEarlierText;
    @BindView(R.id.tvSelectColor)
    RATextView tvSelectColor;
    @BindView(R.id.recyclerViewColor)
    RecyclerView recyclerViewColor;
    @BindView(R.id.recyclerViewSize)
    RecyclerView recyclerViewSize;
    @BindView(R.id.llSelectColorContainer)
    LinearLayout llSelectColorContainer;
    @BindView(R.id.llSizeContainer)
    LinearLayout llSizeContainer;
    @BindView(R.id.llAtbContainer)
    LinearLayout llAtbContainer;
    @BindView(R.id.tvOutOfStock)
    RATextView tvOutOfStock;
    /**
     * Host view given through setView and forwarded to the color adapter and the size guide; it is
     * not the view this fragment inflates.
     */
    private View view;
    private PDPAttributes attributes;
    private ProductData mappingData;
    private ProductData quantityData;
    private SelectionListener selectionListener;
    private QuantityListener quantityListener;
    public String selectedColorCode;
    /**
     * Size code treated as selected. It is handed to SizeAdapter as its initial selection and is
     * cleared when a color tap moves to a different sku.
     */
    public String selectedSizeCode;
    /**
     * Sku of the cart line, from the cart_selected_sku argument. setupSizeAdapter uses it once to
     * preselect its size code and then sets it to null, and it also decides whether the
     * bought-earlier text shows.
     */
    public String cartSelectedSku;
    /**
     * Size id whose sku equals selectedSkuId, found during the mapping pass; in edit mode the
     * stock of this size goes to QuantityListener.
     */
    private String selectedSizeId;
    /**
     * Color id picked in the color row. It is set from the mapping for productDetail.sku when the
     * row is built and is passed along with every size callback.
     */
    public String selectedColorId;
    /**
     * Sku whose size is preselected and marked with the bought-earlier text.
     */
    private String initialSku;
    /**
     * Sku the selection resolves to. It is set by size taps, by auto-selection, by the initial
     * sku, or falls back to currentSku when the color has no sizes.
     */
    public String selectedSkuId;
    /**
     * do not set size if true
     */
    private boolean skipAutoSize;
    /**
     * Sizes of the color in colorIdSelection, replaced by setupSizeAdapter; if no color id
     * matches, the previous list stays.
     */
    private List<PDPAttributes.Size> sizes = new ArrayList<>();
    private SizeAdapter sizeAdapter = null;
    public boolean productLoaded = false;
    private ProductDetail productDetail;
    private ColorAdapter colorAdapter;
    /**
     * Color whose sizes the size row shows. It comes from currentSku, is forced when only one
     * color exists, and is updated by color taps.
     */
    private String colorIdSelection;
    /**
     * Sku of the product on screen, from the current_sku argument or updateProduct; every mapped
     * size sku is compared against it.
     */
    public String currentSku;
    /**
     * Sum of the positive size quantities of the shown color, as a string. computeTotalQuantity
     * sets it, and it is sent as percentageSizeAvailable in tracking; it is null until the first
     * size row is built.
     */
    private String totalSizeQuantity;
    private boolean colorSelectionEnabled = false;
    private String boughtEarlierText;
    private boolean forceSelection = false;
    private boolean sizePickerEnabled = true;
    /**
     * Size id whose sku equals initialSku, taken only from colors not flagged out of stock.
     */
    private String preselectSizeId;
    /**
     * Edit mode, read from the from_edit_fragment argument. It switches tracking names, the size
     * guide arguments and quantity reporting.
     */
    private boolean fromEditFragment = false;


    public void setSizeCode(String sizeCode) {
        this.selectedSizeCode = sizeCode;
    }

    public PDPAttributes getAttributes() {
        return attributes;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    public void setSkipAutoSize(boolean skipAutoSize) {
        this.skipAutoSize = skipAutoSize;
    }

    public ColorAdapter getColorAdapter() {
        return colorAdapter;
    }

    public void setForceSelection(boolean forceSelection) {
        this.forceSelection = forceSelection;
    }

    public void setColorSelectionEnabled(boolean colorSelectionEnabled) {
        this.colorSelectionEnabled = colorSelectionEnabled;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    /**
     * Only the bundle goes through setArguments; initialSku and the bought-earlier text are set
     * straight on the new instance's fields.
     */
    public static ProductATBFragment newInstance(Bundle bundle, String initialSku, String boughtTxtEarlier) {

        ProductATBFragment fragment = new ProductATBFragment();
        fragment.setArguments(bundle);
        fragment.initialSku = initialSku;
        fragment.boughtEarlierText = boughtTxtEarlier;
        return fragment;
    }


    public void applyProductResponse(ProductDetailResponse productDetailResponse) {
        // Only the first response entry is read, and a null or empty response leaves earlier data
        // in place. Until all four fields are set here, updateSelectionState does nothing beyond
        // toggling the out-of-stock label.
        if (productDetailResponse != null && productDetailResponse.data.size() > 0) {
            attributes = productDetailResponse.data.get(0).attributes;
            // prepare runs on the attributes before any other step reads them.
            attributes.prepare();
            mappingData = productDetailResponse.data.get(0).mapping;
            quantityData = productDetailResponse.data.get(0).quantity;
            productDetail = productDetailResponse.data.get(0).product;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_atb, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Arguments are read before updateSelectionState because currentSku, cartSelectedSku and
        // fromEditFragment steer that pass.
        if (getArguments() != null) {
            currentSku = getArguments().getString("current_sku");
            cartSelectedSku = getArguments().getString("cart_selected_sku");
            fromEditFragment = getArguments().getBoolean("from_edit_fragment", false);
            // Defaults to true, so the guide link is hidden only when the argument is explicitly
            // false.
            boolean showGuide=getArguments().getBoolean("show_size_guide",true);
            if(!showGuide){
                tvSelectGuide.setVisibility(View.GONE);
            }
        }
        // The bought-earlier label starts visible only when a cart sku came with the arguments;
        // updateSelectionState can show it again for a preselected size that is not out of stock.
        if (!TextUtils.isEmpty(boughtEarlierText)) {
            if(!TextUtils.isEmpty(cartSelectedSku)){
            tvSizeBoughtEarlierText.setVisibility(View.VISIBLE);
            }
            else
            {
                tvSizeBoughtEarlierText.setVisibility(View.GONE);
            }
            tvSizeBoughtEarlierText.setText(boughtEarlierText);
            ThemeHelper.setTextViewColor(tvSizeBoughtEarlierText, "#98c31c", String.valueOf(ContextCompat.getColor(getActivity(), R.color.color_98c31c)));
        }
        // Runs after binding so the containers it toggles are non-null.
        updateSelectionState();
        // Each theme color is paired with a resource color passed as a fallback string.
        ThemeHelper.setTextViewColor(tvSelectGuide, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color_e3)));
        ThemeHelper.setViewBackgroundColor(llSelectColorContainer, CurrentTheme.getCurrentTheme().screenBgColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(llSizeContainer, CurrentTheme.getCurrentTheme().screenBgColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.colorFFFFFF)));
        ThemeHelper.setTextViewColor(tvSelectSize, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.textdefaultcolor)));
        ThemeHelper.setViewBackgroundColor(llAtbContainer, CurrentTheme.getCurrentTheme().pdpBackgroundColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.colorF2F2F2)));
        return v;
    }

    /**
     * Replaces product, quantities and initial sku, then reruns the selection pass; mapping and
     * attributes stay as applyProductResponse left them. productDetail must be non-null because
     * its sku is read at once.
     */
    public void updateProduct(ProductData quantity, ProductDetail productDetail, String initialSku, String boughtEarlierText) {
        this.quantityData = quantity;
        this.productDetail = productDetail;
        this.currentSku = productDetail.sku;
        this.initialSku = initialSku;
        this.boughtEarlierText = boughtEarlierText;
        updateSelectionState();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tvSelectGuide)
    public void onViewClicked() {
        // Ignored while detached. In edit mode the size guide gets the fragment arguments and the
        // editproduct screen name; otherwise it gets no arguments and the product page name.
        if (getActivity() != null && isAdded()) {
            if (fromEditFragment) {
                AppUtils.openSizeGuide(view, tvSelectGuide.getContext(), productDetail, totalSizeQuantity, "editproduct", getArguments(), fromEditFragment);

            } else {
                AppUtils.openSizeGuide(view, tvSelectGuide.getContext(), productDetail, totalSizeQuantity, "ProductDetailActivity", null, fromEditFragment);

            }

        }
    }


    /**
     * Joins mapping, quantity and attribute data, picks the selection, then updates the views.
     * Every view block is null-checked, so before binding only the data steps run.
     */
    private void updateSelectionState() {
        // The out-of-stock label is set before the data check, so it tracks productDetail even
        // when mapping data has not arrived.
        if (tvOutOfStock != null) {
            if (productDetail != null && productDetail.isProductOutOfStock) {
                tvOutOfStock.setVisibility(View.VISIBLE);
            } else {
                tvOutOfStock.setVisibility(View.GONE);
            }
        }
        if ((mappingData == null) || (attributes == null) || (quantityData == null)) return;
        // Mapping pass: each row (color id, size id, sku id) finds its color and size in the
        // attributes and stores the sku on that size. Example: row C1, S2, K9 sets skuId K9 on
        // size S2 of color C1, and if currentSku is K9, C1 becomes colorIdSelection; a later
        // matching row overwrites earlier results.
        for (ProductData.PMData data : mappingData.data) {
            for (PDPAttributes.Color color : attributes.colors) {
                if (color.id.equals(data.colorId)) {
                    for (PDPAttributes.Size size : color.sizes) {
                        if (size.id.equals(data.sizeId)) {
                            size.skuId = data.skuId;
                            if (this.currentSku.equals(size.skuId)) {
                                colorIdSelection = color.id;
                            }
                            // The initial sku is preselected only when its color is not flagged
                            // out of stock.
                            if(!TextUtils.isEmpty(initialSku))
                            {
                                if(initialSku.equals(size.skuId) && !color.isOutOfStock){
                                    preselectSizeId=size.id;
                                }
                            }
                            // Maps a selectedSkuId from an earlier run back to its size id, so
                            // edit mode can report that size's stock below.
                            if (size.skuId.equals(selectedSkuId)) {
                                selectedSizeId = size.id;
                            }
                        }
                    }
                }
            }
        }
        if ((quantityData.data != null) && (quantityData.data.size() > 0)) {
            // Edit mode resets every color total to zero so a rerun does not add onto the totals
            // of the previous pass.
            if (fromEditFragment) {
                for (PDPAttributes.Color color : attributes.colors) {
                    color.qty = 0;
                }
            }
            // Copies each quantity row's count onto every size with the same sku, skipping entries
            // with no sku. In edit mode each color total sums its sizes: sizes with 2 and 4 give
            // color.qty 6, and a running total of zero or less is replaced rather than added to.
            for (ProductData.PMData data : quantityData.data) {
                if (data == null) continue;
                for (PDPAttributes.Color color : attributes.colors) {
                    for (PDPAttributes.Size size : color.sizes) {
                        if (size == null || data.skuId == null || size.skuId == null) continue;
                        if (data.skuId.equals(size.skuId)) {
                            size.qty = data.quantity;
                            if (fromEditFragment) {
                                if (color.qty > 0) {
                                    color.qty += size.qty;
                                } else {
                                    color.qty = size.qty;
                                }
                                // Requires quantityListener to be set in edit mode; it fires for
                                // every size matching selectedSizeId.
                                if (size.id.equals(selectedSizeId)) {
                                    quantityListener.onQuantityChanged(size.qty);
                                }
                            }


                        }
                    }
                }
            }

            // Copies stock onto the mapping rows as well, since the edit-mode check below reads
            // quantity from mapping rows. Every quantity row is compared with every mapping row.
            for (ProductData.PMData quantityEntry : quantityData.data) {
                for (ProductData.PMData mappingEntry : mappingData.data) {
                    if (quantityEntry == null || mappingEntry == null) continue;
                    if (quantityEntry.skuId == null || mappingEntry.skuId == null) continue;
                    if (quantityEntry.skuId.equals(mappingEntry.skuId)) {
                        mappingEntry.quantity = quantityEntry.quantity;
                    }
                }
            }
            // Edit mode for a product with no top-level sizes: reports the mapped stock of the
            // selected sku, or of currentSku while nothing is selected. Each mapping row with that
            // sku triggers one call.
            if (fromEditFragment && attributes.sizes.size() == 0) {
                String skuToCheck;
                if (selectedSkuId == null) {
                    skuToCheck = currentSku;
                } else {
                    skuToCheck = selectedSkuId;
                }

                for (ProductData.PMData data : mappingData.data) {
                    if (data.skuId.equals(skuToCheck)) {
                        quantityListener.onQuantityChanged(data.quantity);
                    }
                }
            }
        }
        //available color id
        if (attributes.colors != null && attributes.colors.size() == 1) {
            // With a single color, that color is the selection whatever currentSku resolved to.
            colorIdSelection = attributes.colors.get(0).id;
        }
        // Reports the resolved color id, which is still null if currentSku matched no mapped size
        // and there are several colors.
        if (fromEditFragment) {
            quantityListener.onSkuChanged(colorIdSelection);
        }
        /**
         * set selection to skuID if color have 1 size
         * */
        if (attributes != null && attributes.fetchByColor(colorIdSelection) != null && attributes.fetchByColor(colorIdSelection).size() == 1) {
            // Auto-selection needs the resolved color to have exactly one size whose trimmed,
            // lower-cased code is in autoSelectSizeCodes. The size taken is that single size of
            // the resolved color.
            if (ProductDetailActivity.autoSelectSizeCodes.contains(attributes.fetchByColor(colorIdSelection).get(0).code.trim().toLowerCase())) {
                selectedSizeId = attributes.fetchByColor(colorIdSelection).get(0).id;
                selectedSkuId = attributes.fetchByColor(colorIdSelection).get(0).skuId;
                selectedSizeCode = attributes.fetchByColor(colorIdSelection).get(0).code;
            }
        }

        // Product page only: pushes selectedSkuId to the activity, and it can be null when nothing
        // resolved.
        if (getActivity() != null && isAdded()) {
            if (getActivity() instanceof ProductDetailActivity && !fromEditFragment) {
                //Notify product selection
                ((ProductDetailActivity) getActivity()).setSelectedSku(selectedSkuId);
            }
        }

        //SIZE SETUP
        if (llSizeContainer != null) {
            // A color with no sizes makes the product sku itself the selection and hides the size
            // row; otherwise the row shows and its adapter is rebuilt for colorIdSelection.
            if (attributes != null && (attributes.fetchByColor(colorIdSelection) == null || attributes.fetchByColor(colorIdSelection).size() == 0)) {
                selectedSkuId = currentSku;
                llSizeContainer.setVisibility(View.GONE);

            } else {
                llSizeContainer.setVisibility(View.VISIBLE);
                setupSizeAdapter();

            }
        }
        /**
         * pre-select the size of the initial sku
         */
        if (!TextUtils.isEmpty(initialSku) && sizes != null && tvSizeBoughtEarlierText != null) {
            // Finds preselectSizeId among the sizes just chosen by setupSizeAdapter. The selection
            // moves to initialSku only if skipAutoSize is false, the size is not flagged out of
            // stock and its qty is above 0. For example, qty 0 keeps the earlier selection but
            // still shows the label.
            for (PDPAttributes.Size size : sizes) {
                if (size != null) {
                    if (!TextUtils.isEmpty(size.id)) {
                        if (size.id.equals(preselectSizeId)) {
                            if (!skipAutoSize && !size.isOutOfStock && size.qty > 0) {
                                selectedSizeCode = size.code;

                                selectedSkuId = initialSku;
                            }
                            // A size flagged out of stock shows the label only when a cart sku
                            // exists.
                            if (!size.isOutOfStock) {
                                tvSizeBoughtEarlierText.setVisibility(View.VISIBLE);
                                ThemeHelper.setTextViewColor(tvSizeBoughtEarlierText, "#98c31c", String.valueOf(ContextCompat.getColor(getActivity(), R.color.color_98c31c)));
                            } else {
                                if (!TextUtils.isEmpty(cartSelectedSku)) {
                                    tvSizeBoughtEarlierText.setVisibility(View.VISIBLE);
                                } else {
                                    tvSizeBoughtEarlierText.setVisibility(View.GONE);
                                }
                            }
                            // Rebuilt so the adapter receives the updated selectedSizeCode; the
                            // loop stops at the first size with the preselected id.
                            setupSizeAdapter();
                            break;
                        }
                    }
                }
            }
        }


        //COLOR SETUP
        if (llSelectColorContainer != null) {
            // The color row shows only with more than one color, and its highlight comes from the
            // mapping for productDetail.sku, not from colorIdSelection.
            if (attributes.colors != null && attributes.colors.size() > 1) {
                llSelectColorContainer.setVisibility(View.VISIBLE);
                ThemeHelper.applyTextColorByTextSize(tvSelectColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.textdefaultcolor)));
                selectedColorId = mappingData.fetchColorId(productDetail.sku);
                setupColorAdapter();
            } else {
                llSelectColorContainer.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Returns the code of the first size in the current color's list whose sku equals skuId, or an
     * empty string for an empty sku or no match.
     */
    public String getSizeCodeForSku(String skuId) {
        if (!TextUtils.isEmpty(skuId) && sizes != null) {
            for (PDPAttributes.Size size : sizes) {
                if (size != null) {
                    if (!TextUtils.isEmpty(size.skuId)) {
                        if (size.skuId.equals(skuId)) {
                            return size.code;
                        }
                    }
                }
            }
        }
        return "";
    }

    private void setupColorAdapter() {
        // Lists every color with selectedColorId highlighted and installs the adapter on a
        // horizontal list.
        colorAdapter = new ColorAdapter(view, getActivity(), attributes.colors, selectedColorId, new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorSelected(PDPAttributes.Color color) {
                // Taps are ignored until mapping and attributes exist.
                if (mappingData != null && attributes != null) {
                    selectedColorCode = color.code;
                    selectedColorId = color.id;
                    colorIdSelection = selectedColorId;
                    String lineId = productDetail.lineId;
                    // fetchSkuId gives the sku mapped for the tapped color; when it differs from
                    // the product on screen, the host is told about the new sku.
                    String skuId = mappingData.fetchSkuId(color.id);
                    if (!currentSku.equals(skuId)) {
                        String noSizeSku = null;
                        // Carries the size across colors by finding a size of the new color with
                        // the same code. For example, M selected and the new color's M has sku K5,
                        // so K5 is passed as noSizeSku; with no match it stays null, and the last
                        // matching size wins.
                        if (!TextUtils.isEmpty(selectedSizeCode)) {
                            for (PDPAttributes.Size size : color.sizes) {
                                if (size.code.equals(selectedSizeCode)) {
                                    noSizeSku = size.skuId;
                                }
                            }
                        }
                        // Cleared so the rebuilt size row does not preselect a code taken from the
                        // old color.
                        selectedSizeCode = null;
                        selectionListener.onColorSkuSelected(color, skuId, noSizeSku);
                    } else {
                        selectionListener.onColorSkuSelected(color, skuId, null);
                    }
                    Track track = new Track();
                    track.percentageSizeAvailable = totalSizeQuantity;
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    if (fromEditFragment) {
                        track.source = "color";
                        track.keyword = color.code;
                        track.screenName = "editproduct";
                        // A from argument of wishlist or cartforWishlist uses the move-to-bag
                        // event; other edit flows use the cart select event.
                        if ((getArguments() != null) && (getArguments().getString("from") != null) && (getArguments().getString("from").equals("wishlist") || getArguments().getString("from").equals("cartforWishlist"))) {
                            Tracking.CustomEvents.trackMoveToBagSizeColorQty(track);
                        } else {
                            Tracking.CustomEvents.trackCartProductSizeColorSelect(track);
                        }
                    } else {

                        track.source = "ProductDetailActivity";
                        // Only the first main color entry is tracked.
                        if (color.mainColor != null) {
                            track.product.mainColor = color.mainColor.get(0);
                        }
                        track.screenName = "ProductDetailActivity";
                        Tracking.CustomEvents.trackingProductDetailSelectColour(getActivity(), track);
                    }
                }
            }

            // Tap on the color already selected; it is forwarded only when the adapter passes a
            // non-null color.
            @Override
            public void onSelectedColorTapped(PDPAttributes.Color color) {
                if (color != null) {
                    selectionListener.onColorSelected(color);
                }
            }
        });
        recyclerViewColor = setupRecyclerView(recyclerViewColor);
        recyclerViewColor.setAdapter(colorAdapter);
    }

    private void setupSizeAdapter() {
        // Called from updateSelectionState when the size row is visible, and again after the
        // initial size is preselected.
        if (attributes != null) {
            // Scrolling is stopped before the adapter is swapped.
            recyclerViewSize.stopScroll();
            // The last color with a matching id wins; with no match the previous sizes list is
            // kept.
            for (PDPAttributes.Color color : attributes.colors) {
                if (color.id.equals(colorIdSelection)) {
                    sizes = color.sizes;
                }
            }
            // Recomputed before the adapter is built, so taps on this row track the stock of the
            // shown color.
            computeTotalQuantity(sizes);
            if (!TextUtils.isEmpty(cartSelectedSku)) {
                if (sizes != null) {
                    for (PDPAttributes.Size size : sizes) {
                        if (size != null && !TextUtils.isEmpty(size.skuId)) {
                            if (size.skuId.equals(cartSelectedSku)) {
                                selectedSizeCode = size.code;
                            }
                        }
                    }
                    // Cleared only when sizes exist, so the cart size applies once and later
                    // rebuilds keep the user's choice.
                    cartSelectedSku = null;
                }

            }

            // Edit mode always takes the code from the selected_size_code argument, overriding the
            // cart and auto selections; a missing argument gives null.
            if (fromEditFragment)
                selectedSizeCode = getArguments().getString("selected_size_code");
            sizeAdapter = new SizeAdapter(getActivity(), sizes, selectedSizeCode, new SizeAdapter.SizeSelectionListener() {
                // An in-stock tap stores the sku and code before reporting, so listeners reading
                // the public fields see the new values.
                @Override
                public boolean onSizeSelected(PDPAttributes.Size size) {
                    selectedSkuId = size.skuId;
                    selectedSizeCode = size.code;
                    selectionListener.onSizeSelected(size, selectedSizeCode, selectedColorId);
                    Track track = new Track();
                    track.percentageSizeAvailable = totalSizeQuantity;
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    if (fromEditFragment) {
                        track.source = "size";
                        track.keyword = size.code;
                        track.screenName = "editproduct";
                        if ((getArguments() != null) && (getArguments().getString("from") != null) && (getArguments().getString("from").equals("wishlist") || getArguments().getString("from").equals("cartforWishlist"))) {
                            Tracking.CustomEvents.trackMoveToBagSizeColorQty(track);
                        } else {
                            Tracking.CustomEvents.trackCartProductSizeColorSelect(track);
                        }
                    } else {
                        track.source = "ProductDetailActivity";
                        track.product.sizeCode = size.code;
                        track.screenName = "ProductDetailActivity";
                        Tracking.CustomEvents.trackingProductDetailSelectSize(getActivity(), track);

                    }
                    return true;
                }

                // A size flagged out of stock still becomes the selection, but it is reported
                // through onSkuSelected and tracked only in edit mode, with keyword NotInStock.
                @Override
                public void onSizeOutOfStock(PDPAttributes.Size size) {
                    selectedSkuId = size.skuId;
                    selectedSizeCode = size.code;
                    selectionListener.onSkuSelected(selectedSkuId, selectedSizeCode, selectedColorId);
                    if (fromEditFragment) {
                        Track track = new Track();
                        track.percentageSizeAvailable = totalSizeQuantity;
                        track.product = TrackingHelper.convertToProduct(productDetail);
                        track.source = "size";
                        track.keyword = "NotInStock";
                        track.screenName = "editproduct";
                        if ((getArguments() != null) && (getArguments().getString("from") != null) && (getArguments().getString("from").equals("wishlist") || getArguments().getString("from").equals("cartforWishlist"))) {
                            Tracking.CustomEvents.trackMoveToBagSizeColorQty(track);
                        } else {
                            Tracking.CustomEvents.trackCartProductSizeColorSelect(track);
                        }
                    }
                }
            });
            recyclerViewSize = setupRecyclerView(recyclerViewSize);
            recyclerViewSize.setAdapter(sizeAdapter);
            // The adapter is told about a preset selection only when a code exists.
            if (!TextUtils.isEmpty(selectedSizeCode)) {
                sizeAdapter.notifySelected();
            }
        }

    }

    /**
     * Matches skuId against quantity rows ignoring case, skipping rows without feDetails; the
     * first match wins. Returns null when there are no rows, the first row is null, or nothing
     * matches, and skuId must be non-null.
     */
    private SizePriceData getPriceData(String skuId) {
        if (quantityData == null || quantityData.data == null || quantityData.data.size() <= 0 || quantityData.data.get(0) == null)
            return null;
        for (ProductData.PMData spm : quantityData.data) {
            if (spm != null) {
                if (spm.feDetails != null) {
                    if (skuId.equalsIgnoreCase(spm.skuId)) {
                        SizePriceData sizePriceFinal = new SizePriceData();
                        sizePriceFinal.price = spm.price;
                        sizePriceFinal.discountPrice = spm.discountPrice;
                        sizePriceFinal.percentage = spm.discountPercent;
                        sizePriceFinal.revertPrice = spm.feDetails.revertPrice;
                        sizePriceFinal.revertPriceText = spm.feDetails.revertPriceText;
                        return sizePriceFinal;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets a horizontal, non-nested layout and returns the same instance, so the callers'
     * reassignments keep the bound view.
     */
    private RecyclerView setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.stopScroll();
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        return recyclerView;
    }


    public void selectColor(String colorId) {
        // Marks as selected only the color whose id equals colorId ignoring case and clears the
        // rest. colorAdapter exists only after setupColorAdapter, which runs when there is more
        // than one color.
        for (int i = 0; i < attributes.colors.size(); i++) {
            if (colorId.equalsIgnoreCase(attributes.colors.get(i).id)) {
                attributes.colors.get(i).isSelected = true;
            } else
                attributes.colors.get(i).isSelected = false;
        }
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Clears isSelected on sizes whose code matches ignoring case, then hands the list and the
     * code to the adapter. Any exception, such as a null sizeAdapter before the size row is built,
     * is printed and swallowed.
     */
    public void selectSize(String size) {
        try {
            for (int i = 0; i < sizes.size(); i++) {
                if (size.equalsIgnoreCase(sizes.get(i).code)) {
                    sizes.get(i).isSelected = false;
                }
            }
            sizeAdapter.updateSizes(sizes, size);
            sizeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSizeLabel(boolean enabled) {
        // Shows the normal select_size prompt when enabled, or when the guide link's text equals
        // please_select_size. Otherwise it shows please_select_size in the colore31e24 resource
        // color.
        if (enabled || tvSelectGuide.getText().toString().equalsIgnoreCase(getString(R.string.please_select_size))) {
            tvSelectSize.setText(getString(R.string.select_size));
            ThemeHelper.setTextViewColor(tvSelectSize, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getContext(), R.color.color7b7b7b)));
        } else {
            tvSelectSize.setText(getString(R.string.please_select_size));
            tvSelectSize.setTextColor(getResources().getColor(R.color.colore31e24));
        }

    }

    public void refreshSizes(String selectedColorId, String selectedSizeCode) {
        try {
            // Does nothing until the size adapter exists; otherwise it gives the adapter the sizes
            // of the given color with the given code selected.
            if (sizeAdapter != null) {
                sizeAdapter.updateSizes(attributes.fetchByColor(selectedColorId), selectedSizeCode);
                sizeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectColorIfEnabled(String selectedColorId) {
        // colorSelectionEnabled is false by default, so this does nothing until the setter enables
        // it.
        if (colorSelectionEnabled) selectColor(selectedColorId);
    }

    /**
     * onColorSkuSelected carries the sku mapped for the tapped color and the matching size's sku
     * when one exists. onSizeSelected and onSkuSelected come from the adapter's in-stock and
     * out-of-stock size events.
     */
    public interface SelectionListener {
        void onColorSelected(PDPAttributes.Color color);

        void onSizeSelected(PDPAttributes.Size sizeBean, String selectedSizeCode, String colorId);

        void onColorSkuSelected(PDPAttributes.Color color, String skuId, String noSizeSku);

        void onSkuSelected(String skuId, String selectedSizeCode, String colorId);
    }


    /**
     * Sums only positive quantities: 3, 0, -1 and 5 give 8, and an out-of-stock product gives 0
     * whatever its sizes hold. The string is stored, pushed to the product page activity and,
     * outside edit mode, sent as a screen tracking event on every size-row rebuild; productDetail
     * must be non-null.
     */
    private void computeTotalQuantity(List<PDPAttributes.Size> sizes) {
        if (sizes == null)
            return;
        int totalQuantity = 0;
        int numberOfSizesToCheck = sizes.size();
        if (!productDetail.isProductOutOfStock) {
            for (int i = 0; i < sizes.size(); i++) {
                PDPAttributes.Size sizeTemp = sizes.get(i);
                if (sizeTemp != null) {
                    if ((sizeTemp.qty > 0)) {
                        totalQuantity += sizeTemp.qty;
                    }
                }
            }
        } else {
            totalQuantity = 0;
        }
        totalSizeQuantity = String.valueOf(totalQuantity);
        if (getActivity() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) getActivity()).setSizeQuantity(String.valueOf(totalQuantity));
        }
        if (!fromEditFragment) {
            Track track = new Track();
            track.percentageSizeAvailable = totalSizeQuantity;
            track.product = TrackingHelper.convertToProduct(productDetail);
            track.screenName = "ProductDetailActivity";
            Tracking.CustomEvents.trackingProductDetailScreen(getActivity(), track);
        }

    }

    public void setPriceText(TextView textViewSkuPriceSale, String sizeSkuIdSelected, TextView productRevertPrice) {
        // Leaves the views untouched when the sku is empty, the sale view is null, no price data
        // exists or the fragment is detached.
        if (TextUtils.isEmpty(sizeSkuIdSelected) || textViewSkuPriceSale == null)
            return;
        SizePriceData sizePriceData = getPriceData(sizeSkuIdSelected);
        if (sizePriceData == null || getActivity() == null || !isAdded())
            return;
        // The discount price comes first, in bold at the normal theme color. Example: price 1999,
        // discountPrice 1499 and percentage 25.6 give the rupee symbol with formatted 1499, three
        // spaces, a struck-out smaller 1999, three spaces, then 25 followed by the percent_off
        // text.
        SpannableStringBuilder combination = new SpannableStringBuilder();
        try {
            // A discount price that fails to parse, such as an empty one, is caught and leaves
            // combination empty.
            combination = buildSpannedBuilder(getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(sizePriceData.discountPrice)), getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // When discountPrice is empty the original price is drawn bold and unstruck, and it
        // becomes the only price shown.
        if (!sizePriceData.price.equals(sizePriceData.discountPrice)) {
            boolean strikeOff = false;
            if (!TextUtils.isEmpty(sizePriceData.discountPrice))
                strikeOff = true;
            SpannableString originalPrice = (strikeOff) ? buildSpannedText(getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(sizePriceData.price)), getResources().getString(R.string.MONTSERRAT_REGULAR), getResources().getDimensionPixelSize(R.dimen.textSize12), Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), strikeOff) : buildSpannedText(getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(sizePriceData.price)), getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal), strikeOff);
            combination.append("   ").append(originalPrice);

        }
        // Only percentages above 1 are shown, truncated to whole numbers: 25.6 shows 25 and 0.8
        // shows nothing.
        if (!AppUtils.isNullOrEmpty(sizePriceData.percentage) && Double.valueOf(sizePriceData.percentage) > 1) {
            SpannableString percentage = buildSpannedText(Double.valueOf(sizePriceData.percentage).intValue() + getString(R.string.percent_off), getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize12), ContextCompat.getColor(getActivity(), R.color.redcolor), false);

            combination.append("   ").append(percentage);
        }

        textViewSkuPriceSale.setText(combination);

        // The revert line appears only when a revert price exists and a view for it was passed.
        if (!TextUtils.isEmpty(sizePriceData.revertPrice) && productRevertPrice != null) {
            productRevertPrice.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(sizePriceData.revertPriceText))
                sizePriceData.revertPriceText = "Price After Sale";

            // Labels longer than 20 characters are cut to their first 20, and the shortened text
            // is written back into the price data.
            if (sizePriceData.revertPriceText.length() > 20)
                sizePriceData.revertPriceText = sizePriceData.revertPriceText.substring(0, 20);


            SpannableStringBuilder label = new SpannableStringBuilder();
            // A parse failure here is printed and leaves the previous text in a view that has
            // already been made visible.
            try {
                label = buildSpannedBuilder(sizePriceData.revertPriceText + " :", getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor("#eb7b09"));
                SpannableString labelPrice = buildSpannedText(getString(R.string.rupee_symbol) + " " + AppUtils.integerFormat.format(Double.valueOf(sizePriceData.revertPrice)), getResources().getString(R.string.MONTSERRAT_REGULAR), getResources().getDimensionPixelSize(R.dimen.textSize12), Color.parseColor("#080808"), false);
                label.append("  ").append(labelPrice);
                productRevertPrice.setText(label);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (productRevertPrice != null) {
            productRevertPrice.setVisibility(View.GONE);
        }
    }


    /**
     * Applies an asset font, a color and an absolute pixel size across the whole text, plus a
     * strike-through when asked. A Typeface is loaded from assets on every call, so the fragment
     * must be attached.
     */
    private SpannableString buildSpannedText(String text, String fontAsset, int sizePx, @ColorInt int color, boolean strike) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), fontAsset)), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 0);
        spannableString.setSpan(new android.text.style.AbsoluteSizeSpan(sizePx), 0, spannableString.length(), 0);
        if (strike)
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a SpannableStringBuilder with  font size, color and fontAsset
     */
    private SpannableStringBuilder buildSpannedBuilder(String text, String fontAsset, int sizePx, @ColorInt int color) {
        // Null or empty text gives an empty builder, so its spans cover no characters and only
        // text appended later is shown.
        SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        builder.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), fontAsset)), 0, builder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
        builder.setSpan(new android.text.style.AbsoluteSizeSpan(sizePx), 0, builder.length(), 0);
        return builder;
    }

    /**
     * Edit-mode callbacks: onQuantityChanged receives the stock of the selected size or sku, and
     * onSkuChanged receives the resolved color id.
     */
    public interface QuantityListener {
        public void onQuantityChanged(int quantity);

        public void onSkuChanged(String colorId);
    }


}
