/*
 * Connects ProductDetailActivity to its inflated layout: each of its view fields is looked up by
 * resource id under a root view, checked against the expected class, and assigned. Fourteen
 * clickable views also get a debouncing click listener that forwards the tapped view to the
 * activity's pdpClick, and the binding keeps its own reference to each of those views. The
 * constructor must run once the layout is in place. unbind then runs once, when the views are no
 * longer needed: it nulls every activity field and detaches every listener, and a second call
 * throws.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.loopingviewpager.CircleIndicator;
import com.brivera.fashion.util.views.ExclusiveView;
import com.brivera.fashion.util.views.RAScrollView;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Used through the Unbinder interface, so callers only need to hold this object and call unbind at
 * teardown.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as its "already cleared" marker, so
   * this field must not be reset elsewhere.
   */
  private ProductDetailActivity target;

  /**
   * Each of the fourteen view fields below holds one view that got a click listener. unbind
   * detaches listeners through these fields, not through the activity's fields, which it has
   * already nulled by then.
   */
  private View viewCheckPinCode;

  private View viewBack;

  private View viewRetryNow;

  private View viewShop;

  private View viewRelativeLayoutSeller;

  private View viewRelativeLayout;

  private View viewInfo;

  private View viewShareImage;

  /**
   * The wish-list container and the wish-list icon are bound as two separate views, each with its
   * own listener, and both reach pdpClick.
   */
  private View viewWishListContainer;

  /**
   * The three share-related views (this one, viewShare and viewShareImage) each get their own
   * listener and all go to the same pdpClick.
   */
  private View viewShareFirst;

  private View viewShare;

  private View viewAddToBag;

  private View viewWishListIcon;

  private View viewBuyNow;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. If it is not, the first required lookup throws.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is absent under source, or the view has an unexpected
   * class, Butter Knife's Utils throws IllegalStateException and the constructor never returns.
   * The quoted description strings appear only in those exception messages.
   */
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the same instance can be cast into the
    // activity field, stored in a binding field and given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the class check in one step. It is used for views
    // that need a field but no listener.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.sv_pdp = Utils.findRequiredViewAsType(source, R.id.sv_pdp, "field 'sv_pdp'", RAScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are found and cast in two steps, because the raw View is also needed for the
    // listener and for the field that unbind uses later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'pdpClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Stored before the listener is attached, so this field and the activity field always refer to
    // the same view.
    viewBack = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all such listeners.
    // After a handled click, further clicks on any bound view are dropped until the main thread
    // re-enables them, so a double tap reaches pdpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler with the tapped view, so pdpClick must tell the
        // sources apart itself, for example by v.getId().
        target.pdpClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Bound as plain View with no cast, so any view class at this id is accepted.
    target.toolbar_shadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbar_shadow'");
    target.ll_add_to_bag = Utils.findRequiredViewAsType(source, R.id.ll_add_to_bag, "field 'll_add_to_bag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_to_bag, "field 'tv_add_to_bag' and method 'pdpClick'");
    target.tv_add_to_bag = Utils.castView(view, R.id.tv_add_to_bag, "field 'tv_add_to_bag'", TextView.class);
    viewAddToBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    // The field name tvBuyNow differs from the id tv_buy_now. Errors quote the field name.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'pdpClick'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    // The image frame, pager and circle indicator are bound only as fields and get no listener
    // here.
    target.fl_image_layout = Utils.findRequiredViewAsType(source, R.id.fl_image_layout, "field 'fl_image_layout'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'pdpClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    // The info icon is clickable; tv_data_info, bound right after it, is not.
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'iv_info' and method 'pdpClick'");
    target.iv_info = Utils.castView(view, R.id.iv_info, "field 'iv_info'", ImageView.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    target.tv_data_info = Utils.findRequiredViewAsType(source, R.id.tv_data_info, "field 'tv_data_info'", TextView.class);
    // Both video image views are bound as fields only. Any click behaviour for them is set outside
    // this binding.
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_video_overlap = Utils.findRequiredViewAsType(source, R.id.iv_video_overlap, "field 'iv_video_overlap'", ImageView.class);
    target.ll_brand_product_component = Utils.findRequiredViewAsType(source, R.id.ll_brand_product_component, "field 'll_brand_product_component'", LinearLayout.class);
    target.tvProductBrandName = Utils.findRequiredViewAsType(source, R.id.tv_product_brand_name, "field 'tvProductBrandName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvMrp = Utils.findRequiredViewAsType(source, R.id.tv_mrp, "field 'tvMrp'", TextView.class);
    target.tvRevertPrice = Utils.findRequiredViewAsType(source, R.id.tv_revert_price, "field 'tvRevertPrice'", TextView.class);
    target.iv_img_placeholder = Utils.findRequiredViewAsType(source, R.id.iv_img_placeholder, "field 'iv_img_placeholder'", ImageView.class);
    target.no_internet_layout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'no_internet_layout'", RelativeLayout.class);
    // Bound as FrameLayout, so the whole frame is the tap target, not only any image it contains.
    view = Utils.findRequiredView(source, R.id.fl_share_image, "field 'flShareImage' and method 'pdpClick'");
    target.flShareImage = Utils.castView(view, R.id.fl_share_image, "field 'flShareImage'", FrameLayout.class);
    viewShareImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    // Both clickable rows, relativelayout and relativelayout_seller, report to pdpClick. The arrow
    // and expandable layouts bound after them are fields only, so any expand or collapse work is
    // left to pdpClick.
    view = Utils.findRequiredView(source, R.id.relativelayout, "field 'relativelayout' and method 'pdpClick'");
    target.relativelayout = Utils.castView(view, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    viewRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_seller, "field 'relativelayout_seller' and method 'pdpClick'");
    target.relativelayout_seller = Utils.castView(view, R.id.relativelayout_seller, "field 'relativelayout_seller'", RelativeLayout.class);
    viewRelativeLayoutSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    target.iv_down_arrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'iv_down_arrow'", ImageView.class);
    target.iv_down_arrow_seller = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow_seller, "field 'iv_down_arrow_seller'", ImageView.class);
    target.ll_expandable = Utils.findRequiredViewAsType(source, R.id.ll_expandable, "field 'll_expandable'", LinearLayout.class);
    target.ll_expandable_seller = Utils.findRequiredViewAsType(source, R.id.ll_expandable_seller, "field 'll_expandable_seller'", LinearLayout.class);
    // The label and data views of each attribute pair are bound separately, so a text can be set
    // without touching its label.
    target.tv_size_fit_label = Utils.findRequiredViewAsType(source, R.id.tv_size_fit_label, "field 'tv_size_fit_label'", TextView.class);
    target.tv_size_fit_data = Utils.findRequiredViewAsType(source, R.id.tv_size_fit_data, "field 'tv_size_fit_data'", TextView.class);
    target.tv_material_fabric_label = Utils.findRequiredViewAsType(source, R.id.tv_material_fabric_label, "field 'tv_material_fabric_label'", TextView.class);
    target.tv_material_fabric_data = Utils.findRequiredViewAsType(source, R.id.tv_material_fabric_data, "field 'tv_material_fabric_data'", TextView.class);
    target.tv_model_size_label = Utils.findRequiredViewAsType(source, R.id.tv_model_size_label, "field 'tv_model_size_label'", TextView.class);
    target.tv_model_size_data = Utils.findRequiredViewAsType(source, R.id.tv_model_size_data, "field 'tv_model_size_data'", TextView.class);
    target.tv_model_details_label = Utils.findRequiredViewAsType(source, R.id.tv_model_details_label, "field 'tv_model_details_label'", TextView.class);
    target.tv_model_details_data = Utils.findRequiredViewAsType(source, R.id.tv_model_details_data, "field 'tv_model_details_data'", TextView.class);
    // The shop view is one of the fourteen clickable views, and unbind detaches it through
    // viewShop.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'pdpClick'");
    target.tv_shop = Utils.castView(view, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    target.id_txtview = Utils.findRequiredViewAsType(source, R.id.id_txtview, "field 'id_txtview'", TextView.class);
    target.tv_product_id_value = Utils.findRequiredViewAsType(source, R.id.tv_product_id_value, "field 'tv_product_id_value'", TextView.class);
    // Retry sits with no_internet_layout, and its taps are routed through pdpClick like every
    // other click here.
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tv_retry_now' and method 'pdpClick'");
    target.tv_retry_now = Utils.castView(view, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    viewRetryNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    target.ll_widget = Utils.findRequiredViewAsType(source, R.id.ll_widget, "field 'll_widget'", LinearLayout.class);
    target.ll_widget_shop = Utils.findRequiredViewAsType(source, R.id.ll_widget_shop, "field 'll_widget_shop'", LinearLayout.class);
    // Bound with the progress bar library's own MaterialProgressBar type. A plain platform
    // ProgressBar at this id would fail the class check.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.layoutProductId = Utils.findRequiredViewAsType(source, R.id.layoutProductId, "field 'layoutProductId'", LinearLayout.class);
    target.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
    target.exclusiveView = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'exclusiveView'", ExclusiveView.class);
    // Only the button is clickable. The EditText pinCodeText and the error TextView get no
    // listeners, so pdpClick has to read the field's text itself when the button is tapped.
    view = Utils.findRequiredView(source, R.id.checkPinCodeButton, "field 'checkPinCodeButton' and method 'pdpClick'");
    target.checkPinCodeButton = Utils.castView(view, R.id.checkPinCodeButton, "field 'checkPinCodeButton'", TextView.class);
    viewCheckPinCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    target.pincodeErrorText = Utils.findRequiredViewAsType(source, R.id.pincodeErrorText, "field 'pincodeErrorText'", TextView.class);
    // Bound as EditText, so a layout that puts a plain TextView here fails the cast at bind time.
    target.pinCodeText = Utils.findRequiredViewAsType(source, R.id.pinCodeText, "field 'pinCodeText'", EditText.class);
    target.bestPriceText = Utils.findRequiredViewAsType(source, R.id.bestPriceText, "field 'bestPriceText'", TextView.class);
    target.layoutBestPrice = Utils.findRequiredViewAsType(source, R.id.layoutBestPrice, "field 'layoutBestPrice'", RelativeLayout.class);
    // The ids offerDiscountLayout and offerDiscountLayout1 are bound to fields with "Main" in
    // their names. Error messages use the field names.
    target.offerDiscountMainLayout = Utils.findRequiredViewAsType(source, R.id.offerDiscountLayout, "field 'offerDiscountMainLayout'", LinearLayout.class);
    target.offerDiscountMainLayout1 = Utils.findRequiredViewAsType(source, R.id.offerDiscountLayout1, "field 'offerDiscountMainLayout1'", LinearLayout.class);
    target.pinCodeLayout = Utils.findRequiredViewAsType(source, R.id.pinCodeLayout, "field 'pinCodeLayout'", RelativeLayout.class);
    target.llFitSizeLabel = Utils.findRequiredViewAsType(source, R.id.ll_fit_size_label, "field 'llFitSizeLabel'", LinearLayout.class);
    target.llMaterialFabric = Utils.findRequiredViewAsType(source, R.id.ll_material_fabric, "field 'llMaterialFabric'", LinearLayout.class);
    target.llModelSize = Utils.findRequiredViewAsType(source, R.id.ll_model_size, "field 'llModelSize'", LinearLayout.class);
    target.llModelDetails = Utils.findRequiredViewAsType(source, R.id.ll_model_details, "field 'llModelDetails'", LinearLayout.class);
    target.ll_commodity = Utils.findRequiredViewAsType(source, R.id.ll_commodity, "field 'll_commodity'", LinearLayout.class);
    target.ll_manufacturedBy = Utils.findRequiredViewAsType(source, R.id.ll_manufacturedBy, "field 'll_manufacturedBy'", LinearLayout.class);
    target.ll_manufacturingAddress = Utils.findRequiredViewAsType(source, R.id.ll_manufacturingAddress, "field 'll_manufacturingAddress'", LinearLayout.class);
    target.ll_countryOfOrigin = Utils.findRequiredViewAsType(source, R.id.ll_countryOfOrigin, "field 'll_countryOfOrigin'", LinearLayout.class);
    target.rlMainContainer = Utils.findRequiredViewAsType(source, R.id.rl_main_container, "field 'rlMainContainer'", RelativeLayout.class);
    target.pinCodeTitle = Utils.findRequiredViewAsType(source, R.id.pinCodeTitle, "field 'pinCodeTitle'", TextView.class);
    // tvProductId and tv_inclusive need the custom RATextView class. Changing the layout element
    // to a plain TextView makes binding throw.
    target.tvProductId = Utils.findRequiredViewAsType(source, R.id.tv_product_id, "field 'tvProductId'", RATextView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.llOfferContainer = Utils.findRequiredViewAsType(source, R.id.ll_offer_container, "field 'llOfferContainer'", LinearLayout.class);
    // A second share icon with its own listener. It is stored in viewShareFirst, separate from
    // viewShare.
    view = Utils.findRequiredView(source, R.id.iv_share_first, "field 'ivShareFirst' and method 'pdpClick'");
    target.ivShareFirst = Utils.castView(view, R.id.iv_share_first, "field 'ivShareFirst'", ImageView.class);
    viewShareFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    // The id here is the generic R.id.view, so an error message names viewButtonSeparator rather
    // than the id.
    target.viewButtonSeparator = Utils.findRequiredView(source, R.id.view, "field 'viewButtonSeparator'");
    target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'rlIndicator'", RelativeLayout.class);
    // The container and the icon are looked up independently, and the icon's listener is attached
    // after the container's.
    view = Utils.findRequiredView(source, R.id.fl_wish_list, "field 'flWishList' and method 'pdpClick'");
    target.flWishList = Utils.castView(view, R.id.fl_wish_list, "field 'flWishList'", FrameLayout.class);
    viewWishListContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wish_list, "field 'ivWishList' and method 'pdpClick'");
    target.ivWishList = Utils.castView(view, R.id.iv_wish_list, "field 'ivWishList'", ImageView.class);
    viewWishListIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pdpClick(v);
      }
    });
    // These three are plain View bindings. view_bottom and main_view map to the fields
    // viewBottomAddToBeg and viewTopAddToBeg.
    target.viewWishList = Utils.findRequiredView(source, R.id.view_wish_list, "field 'viewWishList'");
    target.viewBottomAddToBeg = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottomAddToBeg'");
    target.viewTopAddToBeg = Utils.findRequiredView(source, R.id.main_view, "field 'viewTopAddToBeg'");
    target.rlPdpDetail = Utils.findRequiredViewAsType(source, R.id.rl_pdp_detail, "field 'rlPdpDetail'", RelativeLayout.class);
    target.rl_seller_detail = Utils.findRequiredViewAsType(source, R.id.rl_seller_detail, "field 'rl_seller_detail'", RelativeLayout.class);
    target.ll_shop_the_look = Utils.findRequiredViewAsType(source, R.id.ll_shop_the_look, "field 'll_shop_the_look'", LinearLayout.class);
    target.tv_inclusive = Utils.findRequiredViewAsType(source, R.id.tv_inclusive, "field 'tv_inclusive'", RATextView.class);
    target.tv_commodity_data = Utils.findRequiredViewAsType(source, R.id.tv_commodity_data, "field 'tv_commodity_data'", TextView.class);
    target.tv_countryOfOrigin_data = Utils.findRequiredViewAsType(source, R.id.tv_countryOfOrigin_data, "field 'tv_countryOfOrigin_data'", TextView.class);
    target.tv_manufacturedBy_data = Utils.findRequiredViewAsType(source, R.id.tv_manufacturedBy_data, "field 'tv_manufacturedBy_data'", TextView.class);
    target.tv_manufacturingAddress_data = Utils.findRequiredViewAsType(source, R.id.tv_manufacturingAddress_data, "field 'tv_manufacturingAddress_data'", TextView.class);
    target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
    // Only bound here. Any adapter or listener for the list is attached elsewhere.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
    target.flAttributeContainer = Utils.findRequiredViewAsType(source, R.id.fl_attribute_container, "field 'flAttributeContainer'", FrameLayout.class);
    target.rlBestPrice = Utils.findRequiredViewAsType(source, R.id.rl_best_price, "field 'rlBestPrice'", RelativeLayout.class);
    // Last lookup. Once the constructor returns, every field assigned above is non-null.
    target.linearTrending = Utils.findRequiredViewAsType(source, R.id.linear_trending, "field 'linearTrending'", LinearLayout.class);
  }

  /**
   * Must be called at most once, after which the activity must not touch any of the bound fields.
   */
  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing, so code that unbinds twice fails
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so the guard above fires on the next call.
    this.target = null;

    // Nulling the fields drops the activity's strong references to the view tree, and any use
    // after unbind fails with NullPointerException.
    target.ll_main = null;
    target.sv_pdp = null;
    target.toolbar = null;
    target.iv_back = null;
    target.tv_title = null;
    target.toolbar_shadow = null;
    target.ll_add_to_bag = null;
    target.tv_add_to_bag = null;
    target.tvBuyNow = null;
    target.fl_image_layout = null;
    target.viewpager = null;
    target.indicator = null;
    target.iv_share = null;
    target.iv_info = null;
    target.tv_data_info = null;
    target.iv_video = null;
    target.iv_video_overlap = null;
    target.ll_brand_product_component = null;
    target.tvProductBrandName = null;
    target.tvProductName = null;
    target.tvMrp = null;
    target.tvRevertPrice = null;
    target.iv_img_placeholder = null;
    target.no_internet_layout = null;
    target.flShareImage = null;
    target.relativelayout = null;
    target.relativelayout_seller = null;
    target.iv_down_arrow = null;
    target.iv_down_arrow_seller = null;
    target.ll_expandable = null;
    target.ll_expandable_seller = null;
    target.tv_size_fit_label = null;
    target.tv_size_fit_data = null;
    target.tv_material_fabric_label = null;
    target.tv_material_fabric_data = null;
    target.tv_model_size_label = null;
    target.tv_model_size_data = null;
    target.tv_model_details_label = null;
    target.tv_model_details_data = null;
    target.tv_shop = null;
    target.id_txtview = null;
    target.tv_product_id_value = null;
    target.tv_retry_now = null;
    target.ll_widget = null;
    target.ll_widget_shop = null;
    target.pb = null;
    target.layoutProductId = null;
    target.flViewExclusive = null;
    target.exclusiveView = null;
    target.checkPinCodeButton = null;
    target.pincodeErrorText = null;
    target.pinCodeText = null;
    target.bestPriceText = null;
    target.layoutBestPrice = null;
    target.offerDiscountMainLayout = null;
    target.offerDiscountMainLayout1 = null;
    target.pinCodeLayout = null;
    target.llFitSizeLabel = null;
    target.llMaterialFabric = null;
    target.llModelSize = null;
    target.llModelDetails = null;
    target.ll_commodity = null;
    target.ll_manufacturedBy = null;
    target.ll_manufacturingAddress = null;
    target.ll_countryOfOrigin = null;
    target.rlMainContainer = null;
    target.pinCodeTitle = null;
    target.tvProductId = null;
    target.tvNoInternet = null;
    target.llOfferContainer = null;
    target.ivShareFirst = null;
    target.viewButtonSeparator = null;
    target.rlIndicator = null;
    target.flWishList = null;
    target.ivWishList = null;
    target.viewWishList = null;
    target.viewBottomAddToBeg = null;
    target.viewTopAddToBeg = null;
    target.rlPdpDetail = null;
    target.rl_seller_detail = null;
    target.ll_shop_the_look = null;
    target.tv_inclusive = null;
    target.tv_commodity_data = null;
    target.tv_countryOfOrigin_data = null;
    target.tv_manufacturedBy_data = null;
    target.tv_manufacturingAddress_data = null;
    target.imgInternet = null;
    target.expandableListView = null;
    target.flAttributeContainer = null;
    target.rlBestPrice = null;
    target.linearTrending = null;

    // Each anonymous listener captured the target activity, so removing it drops every bound
    // view's reference back to the activity. The view fields are read without null checks; they
    // were all set by the constructor, which otherwise would have thrown.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddToBag.setOnClickListener(null);
    viewAddToBag = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewShareImage.setOnClickListener(null);
    viewShareImage = null;
    viewRelativeLayout.setOnClickListener(null);
    viewRelativeLayout = null;
    viewRelativeLayoutSeller.setOnClickListener(null);
    viewRelativeLayoutSeller = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewRetryNow.setOnClickListener(null);
    viewRetryNow = null;
    viewCheckPinCode.setOnClickListener(null);
    viewCheckPinCode = null;
    viewShareFirst.setOnClickListener(null);
    viewShareFirst = null;
    viewWishListContainer.setOnClickListener(null);
    viewWishListContainer = null;
    viewWishListIcon.setOnClickListener(null);
    // The last of the fourteen views is cleared. After this the binding holds no views and no
    // target.
    viewWishListIcon = null;
  }
}
