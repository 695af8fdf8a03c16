/*
 * Lets a user cancel one or more order items. It shows the items, loads cancellation reasons from
 * the server into a reason spinner with an optional sub-reason spinner, and submits the
 * cancellation. The intent extras supply the order id, payment mode, view mode and the Product
 * list, and each request reads them again from the intent. The isDirectOnlineRefundCancel
 * preference picks the flow. When it is false, each spinner selection fetches a refund summary
 * through RefundSummaryViewModel, and the button cancels with store credit. When it is true, the
 * button cancels through the form API in VIEW_MODE_OLD, or through the item API in VIEW_MODE_NEW,
 * where an online payment first asks RefundModeActivity for the refund choice.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cancel.CancelRefundSummary;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.model.order.OrderMessage;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.order.Reason;
import com.brivera.fashion.model.order.ReasonList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cancel.RefundSummaryFragment;
import com.brivera.fashion.ui.cancel.RefundSummaryViewModel;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and cancel buttons and as the selection listener for
 * both spinners, so onClick and onItemSelected branch on the view id.
 */
public class CancelOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Values of the ACTIVITY_VIEW_MODE extra. OLD hides middleLayout and, in the direct flow,
     * submits through the form API. NEW shows the product block and submits through the item API.
     */
    public static final int VIEW_MODE_OLD = 1;
    public static final int VIEW_MODE_NEW = 2;
    public static final String ACTIVITY_VIEW_MODE = "view_mode";
    /**
     * Cap on the id_et_reason length. It is applied as an InputFilter and also shown in
     * tvMaxTextSize.
     */
    private final int maxAdditionalReasonLength = 200;
    private final int CANCELLED_ITEM_DISPLAY_COUNT = 1;
    /**
     * Reason id whose choice makes text in id_et_reason mandatory; that typed text is then sent as
     * reasonText instead of the reason title.
     */
    private final String otherReasonId = "121";
    /**
     * Compared, ignoring case, with the payment_mode extra.
     */
    private final String PAYMENT_TYPE_ONLINE = "Online";
    private final String PAYMENT_TYPE_OFFLINE = "Offline";
    /**
     * Overwritten in onCreate from the stored preference before any click listener is attached.
     * True routes all submission through the button; false also previews refund summaries on each
     * selection.
     */
    private boolean isDirectOnlineRefundCancel = true;
    /**
     * Used only by the refund summary path.
     */
    private RefundSummaryViewModel cancelViewModel;

    @BindView(R.id.cv_cancelOrder)
    CardView cardViewCancelOrder;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    RATextView toolBarTitle;

    @BindView(R.id.tv_idOrderDate)
    TextView idTvOrderDate;

    @BindView(R.id.tv_status)
    TextView idTvStatus;

    @BindView(R.id.tv_tarckId_Label)
    TextView tvTrackIdLabel;

    @BindView(R.id.tv_tarckId)
    TextView tvTrackId;

    @BindView(R.id.id_img_btn_back)
    ImageButton id_img_btn_back;

    @BindView(R.id.id_bt_cancelOrder)
    Button id_bt_cancelOrder;

    @BindView(R.id.tv_title)
    TextView idTvTitle;

    @BindView(R.id.tv_size_title)
    TextView idTvSizeTitle;

    @BindView(R.id.tv_size)
    RATextView idTvSize;

    @BindView(R.id.tv_quantityValue)
    RATextView idTvQuantityValue;

    @BindView(R.id.tv_quantity)
    TextView idTvQuantity;

    @BindView(R.id.tv_mrp)
    TextView idTvMrp;

    @BindView(R.id.tv_offerPrice)
    TextView idTvOfferPrice;

    @BindView(R.id.iv_productImg)
    ImageView idIvProductImg;

    @BindView(R.id.cv_instagram)
    CardView idCvInstagram;

    @BindView(R.id.rl_image)
    RelativeLayout idImageLayout;

    @BindView(R.id.ll_track)
    LinearLayout llTrackLayout;

    @BindView(R.id.ll_price)
    LinearLayout llPriceLayout;

    @BindView(R.id.ll_status)
    LinearLayout llStatusLayout;

    @BindView(R.id.rl_orderdescription)
    RelativeLayout orderDescriptionLayout;

    @BindView(R.id.ll_order_status)
    LinearLayout orderStatuslayout;

    @BindView(R.id.itemExchangeButton)
    TextView itemExchangeButton;

    @BindView(R.id.itemTrackOrder)
    TextView itemTrackOrder;

    @BindView(R.id.singleOrderItemLayout)
    RelativeLayout singleOrderItemLayout;

    @BindView(R.id.itemImageRecyclerView)
    RecyclerView itemImageRecyclerView;

    @BindView(R.id.itemReturnButton)
    TextView itemReturnButton;

    @BindView(R.id.itemDescLayout)
    LinearLayout itemDescLayout;

    @BindView(R.id.fl_pay_amount_container)
    FrameLayout flPayAmountContainer;

    @BindView(R.id.btn_buyagain)
    Button btn_buyagain;

    @BindView(R.id.seprator)
    View seprator;

    @BindView(R.id.returnseprator)
    View returnSeprator;

    @BindView(R.id.trackseprator)
    View trackSeprator;

    @BindView(R.id.id_et_reason)
    EditText id_et_reason;

    @BindView(R.id.reasonSpinner)
    Spinner reasonSpinner;

    @BindView(R.id.subReasonSpinner)
    Spinner subReasonSpinner;

    @BindView(R.id.refundPolicyText)
    RATextView refundPolicyText;

    @BindView(R.id.tv_max_text_size)
    TextView tvMaxTextSize;

    @BindView(R.id.toplayout)
    AppBarLayout toplayout;

    /**
     * Pairs the startActivityForResult call for RefundModeActivity with its check in
     * onActivityResult.
     */
    private int REQUEST_CODE_REFUND_MODE = 1001;

    @Override
    protected void onStart() {
        super.onStart();
        //Track screen open
        Track track = new Track();
        track.screenName = "cancel_order";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancel_order);
        // Binding must follow setContentView so the @BindView fields resolve; every later step in
        // onCreate uses them.
        ButterKnife.bind(this);
        SessionPrefs sessionPrefs = VolleyManager.getInstance(getApplicationContext()).getPreferences();
        // Read before the listeners are set, so cancelOrder and getCancellationRefundSummary
        // always see the stored value.
        isDirectOnlineRefundCancel = sessionPrefs.getPrefBoolean("isDirectOnlineRefundCancel");

        id_img_btn_back.setOnClickListener(this);
        id_bt_cancelOrder.setOnClickListener(this);
        ThemeHelper.setTextViewColor(id_bt_cancelOrder, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(cardViewCancelOrder, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.redcolor)));
        // The product views and button text are filled at once. The reason spinner stays empty
        // until the requestReasons callback fills it.
        populateView();
        requestReasons();
        setRefundPolicyText();

        // requestReasons only queues its request, so this assignment happens before the callback
        // can fill the spinner and report a selection that reaches the summary path.
        cancelViewModel = ViewModelProviders.of(CancelOrderActivity.this).get(RefundSummaryViewModel.class);
        btn_buyagain.setVisibility(View.GONE);
    }

    private void setRefundPolicyText() {
        refundPolicyText.setClickable(true);
        // Replaces the default link handling so that a tap acts only through openUrl, not through
        // the span's own click handling.
        refundPolicyText.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer,
                                        MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts the touch point from view coordinates to text-layout coordinates:
                    // subtract the padding around the text, then add the scroll offset. For
                    // example, a tap at x=60 with 16 px of left padding and no scroll gives x=44.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    // Finds the character under the touch; getSpans(off, off) returns the
                    // clickable spans that cover that single offset.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // A press on a link highlights the link on DOWN and acts on UP, and both
                    // events are consumed. Only URLSpan links lead anywhere.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            if (link[0] instanceof URLSpan) {
                                openUrl(((URLSpan) link[0]).getURL());
                            }
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(buffer,
                                    buffer.getSpanStart(link[0]),
                                    buffer.getSpanEnd(link[0]));
                        }
                        return true;
                    } else {
                        // A touch outside every link clears any earlier highlight and falls
                        // through to the default handling.
                        Selection.removeSelection(buffer);
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }

        });
        // The cast holds because Html.fromHtml returns a SpannableStringBuilder.
        Spannable refundPolicy = (Spannable) Html.fromHtml(getResources().getString(R.string.refund_toc));
        URLSpan[] urls = refundPolicy.getSpans(0, refundPolicy.length(), URLSpan.class);
        if (urls != null) {
            for (URLSpan span : urls) {
                // Layers a span over each link range whose drawing step turns underlining off, so
                // links show without an underline.
                refundPolicy.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint tp) {
                        tp.setUnderlineText(false);
                    }
                }, refundPolicy.getSpanStart(span), refundPolicy.getSpanEnd(span), 0);
            }
        }
        refundPolicyText.setText(refundPolicy);
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_REGULAR), refundPolicyText);

    }

    private void openUrl(String link) {

        SessionPrefs sessionPrefs = VolleyManager.getInstance(this).getPreferences();

        // Only a link whose URL contains "refund" reacts, and it opens the refund URL stored in
        // SessionPrefs under the title "Refund Policy" instead of the link's own address. Any
        // other link does nothing.
        if (link.contains("refund")) {
            ActionNavigator.openCustomWidget(this, sessionPrefs.getRefundUrl(), "Refund Policy");
        }
    }

    private void populateView() {
        // A view-mode value that matches neither constant neither shows nor hides anything here,
        // so middleLayout keeps its inflated visibility.
        if (getViewMode() == VIEW_MODE_OLD) {
            findViewById(R.id.middleLayout).setVisibility(View.GONE);
        } else if (getViewMode() == VIEW_MODE_NEW) {
            findViewById(R.id.middleLayout).setVisibility(View.VISIBLE);
            populateItemRecycler();
            fillProductInformation();
        }
        setCancelOrderButtonText();
        subReasonSpinner.setVisibility(View.GONE);
        // With the limit of 200, input stops at 200 characters, and the label reads the
        // R.string.max text, a space, then 200.
        id_et_reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxAdditionalReasonLength)});
        tvMaxTextSize.setText(getString(R.string.max) + " " + String.valueOf(maxAdditionalReasonLength));
    }

    private void populateItemRecycler() {
        ArrayList<Product> products = getIntent() != null ? (ArrayList<Product>) getIntent().getSerializableExtra("product") : null;
        // Only more than one product switches to the horizontal image strip. With a single
        // product, singleOrderItemLayout stays as fillProductInformation filled it.
        if (products != null && products.size() > 1) {
            findViewById(R.id.singleOrderItemLayout).setVisibility(View.GONE);
            RecyclerView itemImageRecyclerView = (RecyclerView) findViewById(R.id.itemImageRecyclerView);
            itemImageRecyclerView.setVisibility(View.VISIBLE);
            itemImageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            itemImageRecyclerView.setAdapter(new CancelItemListAdapter(this, products));
        }
    }

    private int getViewMode() {
        if (getIntent() != null) {
            // A missing extra defaults to VIEW_MODE_OLD.
            return getIntent().getIntExtra(ACTIVITY_VIEW_MODE, VIEW_MODE_OLD);
        }
        return VIEW_MODE_OLD;
    }

    private void setCancelOrderButtonText() {
        String cancelText = getString(R.string.confirmcancel);
        // In VIEW_MODE_NEW with an online payment_mode, the direct flow in cancelOrder opens
        // RefundModeActivity before submitting, so the button shows the continue text. Every other
        // case shows the confirm text. The match ignores case, so "online" also counts.
        if (getViewMode() == VIEW_MODE_NEW) {
            String paymentMode = getIntent() != null ? getIntent().getExtras().getString("payment_mode") : null;
            if (!TextUtils.isEmpty(paymentMode) && paymentMode.equalsIgnoreCase(PAYMENT_TYPE_ONLINE)) {
                cancelText = getString(R.string.continuetext);
            }
        }
        ((Button) findViewById(R.id.id_bt_cancelOrder)).setText(cancelText);
    }

    /**
     * Builds a string whose spans cover all of str. It applies the typeface loaded from the asset
     * path type, the given color, and the pixel size of the dimension resource size. A
     * strikethrough is added only when strike is true.
     */
    private SpannableString makeSpannableString(String str, String type, int size, int color, boolean strike) {

        SpannableString spannablePrice = new SpannableString(str);
        CustomTypefaceSpan bold = new CustomTypefaceSpan("", Typeface.createFromAsset(this.getAssets(), type));
        spannablePrice.setSpan(bold, 0, spannablePrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannablePrice.setSpan(new ForegroundColorSpan(color), 0, spannablePrice.length(), 0);
        int pixels = getResources().getDimensionPixelSize(size);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(pixels);
        spannablePrice.setSpan(absoluteSizeSpan, 0, spannablePrice.length(), 0);
        if (strike) {
            spannablePrice.setSpan(new StrikethroughSpan(), 0, spannablePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannablePrice;
    }

    //bind product information with view component
    private void fillProductInformation() {
        ArrayList<Product> products = getIntent() != null ? (ArrayList<Product>) getIntent().getSerializableExtra("product") : null;
        // Only the first product fills the single-item block, even when more than one product is
        // passed.
        if (products != null && products.size() > 0) {
            Product product = products.get(0);
            if (product != null) {
                //Populate product information into views
                //Product Image
                RelativeLayout.LayoutParams parms;
                // The image box is 72-17 = 55 dp wide and 99-24 = 75 dp tall, converted to pixels
                // for this screen.
                parms = new RelativeLayout.LayoutParams(AppUtils.dpToPxForActivity(72 - 17, this), AppUtils.dpToPxForActivity(99 - 24, this));
                idIvProductImg.setLayoutParams(parms);
                String imgUrl = AppUtils.buildImageUrl(product.imageSmallUrl);

                ImageLoader.getInstance().loadImagePlaceholder(this, idIvProductImg, imgUrl, R.drawable.placeholder_list);

                //Product title
                try {
                    // The brand is styled bold at textSize14 in the theme's normal color. The
                    // product name follows in regular at textSize12 in the theme's small color.
                    SpannableStringBuilder title = new SpannableStringBuilder(!TextUtils.isEmpty(product.brandName) ? product.brandName : "");
                    title.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(this.getAssets(), getResources().getString(R.string.MONTSERRAT_BOLD))), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    title.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, title.length(), 0);
                    int pixels = getResources().getDimensionPixelSize(R.dimen.textSize14);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(pixels);
                    title.setSpan(absoluteSizeSpan, 0, title.length(), 0);

                    SpannableString productTitle = makeSpannableString(!TextUtils.isEmpty(product.productName) ? product.productName : "", getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);

                    // With a brand X and a name Y the title reads X, two spaces, then Y. With no
                    // brand only Y is shown, without the leading spaces.
                    if (!TextUtils.isEmpty(title)) {
                        title.append("  ");
                        title.append(productTitle);
                    } else {
                        title.append(productTitle);
                    }

                    idTvTitle.setText(title);
                } catch (Resources.NotFoundException e) {
                    // A missing font string or dimension is only logged, and the title is left
                    // unset.
                    e.printStackTrace();
                }
                //Product size
                if (!AppUtils.isNullOrEmpty(product.sizeCode)) {
                    idTvSize.setText(product.sizeCode);
                } else {
                    // An empty or null size code shows the text NA.
                    idTvSize.setText("NA");
                }

                ThemeHelper.setTextViewColor(idTvTitle, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));

                idTvQuantityValue.setText(product.qty);
                // The price, tracking and status parts of the item layout are hidden on this
                // screen.
                llPriceLayout.setVisibility(View.GONE);
                llTrackLayout.setVisibility(View.GONE);
                llStatusLayout.setVisibility(View.GONE);
                seprator.setVisibility(View.GONE);
            } else {
                AppLog.debug("storefront", "Production information is null");
            }
        }
    }


    //Get Refund Summary
    public void getCancellationRefundSummary() {
        // Runs on every selection of either spinner. Only the non-direct flow previews a summary,
        // and only after validateReason accepts the current choice. The preview is always priced
        // as store credit, because isRefund is passed as true.
        if (!isDirectOnlineRefundCancel) {
            if (validateReason() != null) {
                getRefundSummaryBasedOnCancellationReasons(true, getOrderId());
            }
        } else {
            // The direct flow cancels only from the button, through cancelOrder.
        }
    }

    /**
     * Runs from the cancel button, after onClick has checked connectivity.
     */
    private void cancelOrder() {
        // The non-direct flow submits at once through the item API with storeCredit true.
        if (!isDirectOnlineRefundCancel) {
            if (validateReason() != null) {
                requestCancelOrder(true, getOrderId());
            }
        } else {
            Reason selectedReason = validateReason();
            if (selectedReason != null) {
                if (getViewMode() == VIEW_MODE_OLD) {
                    String additionalReasonDesc = ((EditText) findViewById(R.id.id_et_reason)).getText().toString();
                    if (selectedReason == null) {
                        if (!validateReasonDescription(additionalReasonDesc)) {
                            return;
                        }
                    } else {
                        // VIEW_MODE_OLD sends a single text: the reason title, " || ", then the
                        // trimmed typed text. For example, title T with typed " late " gives "T ||
                        // late".
                        String title = selectedReason.getTitle();
                        additionalReasonDesc = title + " || " + additionalReasonDesc.trim();
                    }
                    requestCancelOrderFromOldApi(additionalReasonDesc, getOrderId());
                } else {
                    if (selectedReason != null && !TextUtils.isEmpty(selectedReason.getId())) {
                        String paymentMode = getIntent() != null ? getIntent().getExtras().getString("payment_mode") : null;
                        // An online payment first asks RefundModeActivity for the refund choice,
                        // and onActivityResult then submits. Any other or missing payment_mode
                        // submits at once with storeCredit false.
                        if (!TextUtils.isEmpty(paymentMode) && paymentMode.equalsIgnoreCase(PAYMENT_TYPE_ONLINE)) {
                            Intent intent = new Intent(this, RefundModeActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_REFUND_MODE);
                        } else {
                            requestCancelOrder(false, getOrderId());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from RefundModeActivity submits; leaving that screen any other way sends
        // nothing and keeps this one open. The isRefund extra becomes storeCredit, and a missing
        // extra reads as false.
        if (requestCode == REQUEST_CODE_REFUND_MODE && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            boolean isRefund = extras.getBoolean("isRefund");
            requestCancelOrder(isRefund, getOrderId());
        }
    }

    /**
     * Callers run validateReason first, because this method reads the reason spinner's selection
     * before it validates again. reasonText comes from the main spinner: the typed text for
     * otherReasonId, otherwise its title. reasonId comes from validateReason. So when a sub-reason
     * is chosen, the request carries the sub-reason's id with the main reason's text.
     */
    private void requestCancelOrder(final boolean isRefund, final String orderId) {
        String reason_title;

        if (((Reason) reasonSpinner.getSelectedItem()).getId().equalsIgnoreCase(otherReasonId)) {
            reason_title = ((EditText) findViewById(R.id.id_et_reason)).getText().toString();
        } else {
            reason_title = ((Reason) reasonSpinner.getSelectedItem()).getTitle();
        }
        final String reasonText = reason_title;
        ArrayList<Product> products = getIntent() != null ? (ArrayList<Product>) getIntent().getSerializableExtra("product") : null;
        if (products != null && products.size() != 0) {
            Reason selectedReason = validateReason();
            if (selectedReason != null) {
                String selectedReasonId = selectedReason.getId();
                DialogUtils.showLoadingWithMessage(id_bt_cancelOrder.getContext(), "Canceling order...");
                // The body is {"storeCredit": isRefund, "cancelItems": [{orderItemId, reasonId,
                // reasonText}, ...]}, with one entry per product, all sharing the same reason. A
                // JSON error is only logged, leaving the body partly filled.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();


                try {
                    jsonObject.put("storeCredit", isRefund);
                    for (Product product : products) {
                        JSONObject object = new JSONObject();

                        object.put("orderItemId", product.itemId);
                        object.put("reasonId", selectedReasonId);
                        object.put("reasonText", reasonText);
                        jsonArray.put(object);
                    }
                    jsonObject.put("cancelItems", jsonArray);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                Map<String, String> header = AppUtils.getAuthHeaders(this);
                header.put("Content-Type", "application/json");
                // The order id replaces ### in the order-service cancel-item path.
                CachingStringRequest request = new CachingStringRequest(this, Request.Method.POST, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/order/###/cancel-item".replace("###", orderId), null, header, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtils.hideLoading();
                        Track track = new Track();
                        track.orderHelper.paymentMode = getPaymentMode();
                        track.orderHelper.reason = reasonText;
                        track.orderHelper.orderDetail = orderId + "-" + getOrderIdList();
                        Tracking.CustomEvents.trackCancelOrderSuccess(track);

                        // If the response does not parse, the result is null, and the dialog falls
                        // back to the default success text.
                        OrderMessage orderMessage = parseMessage(response);
                        showDialogWithMessage(true, orderMessage != null ? orderMessage.message : null);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.hideLoading();
                        try {
                            // Decodes the error body in the charset named by the response headers
                            // and shows its message field. A missing network response or a
                            // non-JSON body reaches the catch and shows a toast instead. An empty
                            // body only hides the loader.
                            String jsonString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                            if (!TextUtils.isEmpty(jsonString)) {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                showDialogWithMessage(false, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            AppUtils.showSimpleToast(CancelOrderActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                        }

                    }
                });

                request.setBody(jsonObject.toString());
                // Keeps this POST out of Volley's cache. shouldRefreshData is set as soon as the
                // request is queued, before any response arrives.
                request.setShouldCache(false);
                VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
                MyOrdersActivity.shouldRefreshData = true;
            }
        }
    }

    /**
     * Form-style cancel that sends order_id and reason as parameters to CANCEL_ORDER_URL under
     * getConfiguredApiBaseUrl. An empty reason shows a toast and sends nothing.
     */
    private void requestCancelOrderFromOldApi(final String reason, final String order_id) {
        if (!TextUtils.isEmpty(reason)) {
            DialogUtils.showLoadingWithMessage(this, "Canceling order...");
            Map<String, String> body = new HashMap<>();
            body.put("order_id", order_id);
            body.put("reason", reason);
            CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.POST, Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(getApplicationContext()) + AppConstants.CANCEL_ORDER_URL, body, AppUtils.getAuthHeaders(this), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    DialogUtils.hideLoading();
                    Track track = new Track();
                    track.orderHelper.paymentMode = getPaymentMode();
                    track.orderHelper.reason = reason;
                    track.orderHelper.orderDetail = order_id + "-" + getOrderIdList();
                    track.screenName = "cancel_order";
                    Tracking.CustomEvents.trackCancelOrderSuccess(track);
                    showDialogWithMessage(true, null);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    String msg = null;
                    try {
                        JSONObject json = null;
                        // Here the error JSON is read from error.getMessage(), using its msg
                        // field. Any parse failure leaves msg null, so the dialog shows the
                        // generic error text.
                        json = new JSONObject(error.getMessage());
                        String jsonMsg = json.getString("msg");
                        msg = !TextUtils.isEmpty(jsonMsg) ? jsonMsg : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showDialogWithMessage(false, msg);
                    DialogUtils.hideLoading();

                }
            });
            request.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);

        } else {
            Toast.makeText(this, "Please enter a reason", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the first product to the caller under "product" with RESULT_OK. It runs after both
     * the success and the failure dialog. A null first product still sets RESULT_OK, but without
     * data.
     */
    private void finishWithResult() {
        ArrayList<Product> products = getIntent() != null ? (ArrayList<Product>) getIntent().getSerializableExtra("product") : null;
        Product product = products.get(0);
        if (product != null) {
            Intent intent = new Intent();
            intent.putExtra("product", product);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    private boolean validateReasonDescription(String additionalReasonDesc) {
        // Trimming first means text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(additionalReasonDesc.trim())) {
            AppUtils.showSimpleToast(this, getString(R.string.provide_additional_detail), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Returns the reason to submit, or null when cancelling must not go ahead. The "selectString"
     * placeholder returns null. The otherReasonId reason needs text in id_et_reason. A visible, enabled
     * sub spinner substitutes its own selection, and its placeholder returns null. Prompts are
     * shown only in VIEW_MODE_NEW, except the otherReasonId text prompt, which shows in both modes.
     */
    private Reason validateReason() {
        Reason selectedReason = (Reason) reasonSpinner.getSelectedItem();
        if (selectedReason != null) {
            // Ids are compared ignoring case.
            if (selectedReason.getId().equalsIgnoreCase(otherReasonId)) {
                if (TextUtils.isEmpty(((EditText) findViewById(R.id.id_et_reason)).getText().toString())) {
                    Toast.makeText(this, "Please enter reason text.", Toast.LENGTH_SHORT).show();
                    ((EditText) findViewById(R.id.id_et_reason)).setError("Please enter reason text.");
                    // Unlike the other failures, this path does not return at once; the null falls
                    // through to the final return.
                    selectedReason = null;
                }
            } else if (selectedReason.getId().equalsIgnoreCase("selectString")) {
                if (getViewMode() == VIEW_MODE_OLD) {
                    return null;
                }
                Toast.makeText(this, "Please select reason", Toast.LENGTH_SHORT).show();
                return null;

            } else if (subReasonSpinner.isEnabled() && subReasonSpinner.getVisibility() == View.VISIBLE) {
                selectedReason = (Reason) subReasonSpinner.getSelectedItem();
                if (selectedReason == null || selectedReason.getId().equalsIgnoreCase("selectString")) {
                    if (getViewMode() == VIEW_MODE_NEW){
                        Toast.makeText(this, "Please select sub reason", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
            }
            return selectedReason;
        }
        // Reached when the spinner has no selection, as before requestReasons fills it, or after
        // that request fails and hides it.
        if (getViewMode() == VIEW_MODE_OLD) {
            return null;
        }
        Toast.makeText(this, "Please select reason", Toast.LENGTH_SHORT).show();
        return null;
    }


    // The placeholder item is added last and hidden by the adapter's count
    private void fillSpinner(ReasonList reasonList) {
        // The placeholder is inactive and uses the string "selectString" as its id. validateReason
        // checks for that id to refuse a submit.
        Reason selectHeaderReason = new Reason();
        selectHeaderReason.setId("selectString");
        selectHeaderReason.setActive(false);
        selectHeaderReason.setTitle(getString(R.string.select_reason_item_string));
        List<Reason> reasons = reasonList.getData();
        // Appends to the list returned by getData, so the placeholder sits at the last index.
        reasons.add(selectHeaderReason);
        ReasonSpinnerAdapter dataAdapter = new ReasonSpinnerAdapter(reasons);
        reasonSpinner.setAdapter(dataAdapter);
        reasonSpinner.setOnItemSelectedListener(this);
        // For example, three reasons plus the placeholder give a list of 4 and a count of 3, so
        // setSelection(3) selects the placeholder, which the dropdown never lists. With no
        // reasons, both the count and the selection are 0, which is again the placeholder. The
        // listener is attached first, so this selection is reported through onItemSelected.
        reasonSpinner.setSelection(dataAdapter.getCount());

    }

    private String getOrderId() {
        return getIntent() != null ? getIntent().getStringExtra("order_id") : null;
    }

    private String getPaymentMode() {
        return getIntent() != null ? getIntent().getStringExtra("payment_mode") : null;
    }

    private String getOrderIdList() {
        return getIntent() != null ? getIntent().getStringExtra("orderIdList") : null;

    }

    private void fillSubReasonSpinner(Reason reason) {
        // With a null reason or no sub-reasons, the sub spinner is hidden, and validateReason
        // ignores it while it is hidden.
        if (reason != null && reason.getSubReasons() != null && reason.getSubReasons().size() > 0) {
            subReasonSpinner.setVisibility(View.VISIBLE);
            List<Reason> subReasons = new ArrayList<>(reason.getSubReasons());
            Reason selectSubReason = new Reason();
            selectSubReason.setId("selectString");
            selectSubReason.setActive(false);
            selectSubReason.setTitle(getString(R.string.select_subreason_item_string));

            // Appends the placeholder to a copy of the reason's sub-reason list, where the
            // adapter's count hides it.
            subReasons.add(selectSubReason);
            ReasonSpinnerAdapter subdataAdapter = new ReasonSpinnerAdapter(subReasons);
            subReasonSpinner.setAdapter(subdataAdapter);
            subReasonSpinner.setOnItemSelectedListener(this);
            // Selects the placeholder in the same way as fillSpinner, so a sub-reason must be
            // picked before validateReason accepts the choice.
            subReasonSpinner.setSelection(subdataAdapter.getCount());
        } else {
            subReasonSpinner.setVisibility(View.GONE);
        }
    }


    private void requestReasons() {
        // Replacing ### with "cancel" gives a path ending in /order/cancel/reasons.
        String reasonUrl = "/jarvis-order-service/v1/order/###/reasons".replace("###", "cancel");
        Map<String, String> header = new HashMap<>();
        // The headers are built here with a bearer token rather than taken from getAuthHeaders.
        header.put("User-Agent", AppUtils.getUserAgent(this));
        header.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));

        CachingStringRequest2 cachingStringRequest2 = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + reasonUrl, null, header, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Reinterprets the response: if it was decoded as ISO-8859-1, each char maps
                    // back to one original byte, so decoding those bytes as UTF-8 restores
                    // multi-byte characters such as accented letters.
                    String resp = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    ReasonList reasonList = AppUtils.gson.fromJson(resp, ReasonList.class);
                    // Any decode or fill exception is only logged, which leaves the spinner
                    // without reasons.
                    reasonSpinner.setVisibility(View.VISIBLE);
                    fillSpinner(reasonList);
                    DialogUtils.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideLoading();
                // A hidden, empty spinner makes validateReason find no selection, so no cancel can
                // be submitted.
                reasonSpinner.setVisibility(View.GONE);
            }
        });
        cachingStringRequest2.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(cachingStringRequest2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_btn_back:
                onBackPressed();
                break;
            case R.id.id_bt_cancelOrder:
                int status = NetworkUtils.getConnectivityStatus(CancelOrderActivity.this);
                // With no connection the user sees a toast, and cancelOrder is never called.
                if (status == NetworkUtils.TYPE_NOT_CONNECTED) {
                    AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
                } else {
                    cancelOrder();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        // on selecting a spinner item
        if (id_et_reason != null && id_et_reason != null) {
            id_et_reason.setError(null);
        }
        // Only the main spinner rebuilds the sub spinner; a sub-spinner selection just refreshes
        // the summary. Enabling it matters because validateReason reads the sub spinner only while
        // it is both enabled and visible.
        if (adapterView.getId() == R.id.reasonSpinner) {
            subReasonSpinner.setEnabled(true);
            // The row's Reason comes from the adapter: view, the selected row view, is null when the
            // selection is reported before the spinner is laid out.
            fillSubReasonSpinner((Reason) adapterView.getItemAtPosition(position));
        }
        // Runs for both spinners, including the placeholder selection that fillSpinner makes on
        // load.
        getCancellationRefundSummary();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private void showDialogWithMessage(boolean success, String message) {
        // Skipped once the activity is finishing or destroyed. runOnUiThread runs the block at
        // once on the UI thread and otherwise posts it there.
        if (!isFinishingOrDestroying())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = message;

                    // A success with no server message shows the default accepted text; a failure
                    // with no message shows the generic error text.
                    if (success) {
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.refund_request_accepted);
                        }
                    } else {
                        msg = TextUtils.isEmpty(msg) ? getString(R.string.something_went_wrong) : msg;
                    }
                    // Both OK callbacks finish the screen with the first product as the result;
                    // dismissing the dialog any other way does nothing.
                    DialogUtils.showOkDialog(CancelOrderActivity.this, msg, new DialogUtils.DialogCallback() {
                        @Override
                        public void onOkButtonClick() {
                            finishWithResult();
                        }

                        @Override
                        public void onOkButtonClick(AlertDialog alertDialog) {
                            finishWithResult();
                        }

                        @Override
                        public void onDialogCancel() {

                        }

                        @Override
                        public void onCancelButton() {

                        }
                    }, false);
                }
            });
    }

    /**
     * Builds the same body as requestCancelOrder, but with Gson types for fetchSummary, and asks
     * the view model for a refund preview. Nothing is cancelled here.
     */
    private void getRefundSummaryBasedOnCancellationReasons(final boolean isRefund, final String orderId) {
        String reason_title;

        if (((Reason) reasonSpinner.getSelectedItem()).getId().equalsIgnoreCase(otherReasonId)) {
            reason_title = ((EditText) findViewById(R.id.id_et_reason)).getText().toString();
        } else {
            reason_title = ((Reason) reasonSpinner.getSelectedItem()).getTitle();
        }
        final String reasonText = reason_title;
        ArrayList<Product> products = getIntent() != null ? (ArrayList<Product>) getIntent().getSerializableExtra("product") : null;
        if (products != null && products.size() != 0) {
            Reason selectedReason = validateReason();
            if (selectedReason != null) {
                String selectedReasonId = selectedReason.getId();
                JsonObject jsonObject = new JsonObject();
                JsonArray jsonArray = new JsonArray();

                try {
                    jsonObject.addProperty("storeCredit", Boolean.valueOf(isRefund));
                    for (Product product : products) {
                        JsonObject object = new JsonObject();
                        object.addProperty("orderItemId", product.itemId);
                        object.addProperty("reasonId", selectedReasonId);
                        object.addProperty("reasonText", reasonText);
                        jsonArray.add(object);
                    }
                    jsonObject.add("cancelItems", jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Observes with this activity as the lifecycle owner. Only SUCCESS updates the
                // view; other statuses are ignored, and a null summary hides the container.
                cancelViewModel.getSummaryLiveData().observe(this, new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(ApiResponse apiResponse) {
                        switch (apiResponse.status) {
                            case SUCCESS:
                                CancelRefundSummary cancelRefundSummary = (CancelRefundSummary) apiResponse.data;
                                if(cancelRefundSummary != null)
                                    addCancelRefundSummaryInCaseOfPartialCancellation(cancelRefundSummary);
                                else {
                                    flPayAmountContainer.setVisibility(View.GONE);
                                }
                                break;
                                default:
                                    break;
                        }
                    }
                });

                cancelViewModel.fetchSummary(jsonObject, orderId);

                MyOrdersActivity.shouldRefreshData = true;
            }
        }
    }

    /**
     * A total of exactly 0 hides the summary. Any other total is shown in a RefundSummaryFragment
     * that replaces whatever the container held, so repeated selections keep a single fragment.
     */
    private void addCancelRefundSummaryInCaseOfPartialCancellation(CancelRefundSummary cancelRefundSummary) {
        if(cancelRefundSummary.total == 0){
            flPayAmountContainer.setVisibility(View.GONE);
            return;
        }
        flPayAmountContainer.setVisibility(View.VISIBLE);

        CartItemTotalBean refundTotal = AppUtils.refundToTotalBean(cancelRefundSummary);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_pay_amount_container, RefundSummaryFragment.newInstance(refundTotal, false))
                .commit();
    }

    /**
     * Missing keys become empty strings, while an empty response or invalid JSON returns null. The
     * caller uses only the message field.
     */
    private OrderMessage parseMessage(String jsonResponse) {
        try {
            if (!TextUtils.isEmpty(jsonResponse)) {
                JSONObject jsonObject = new JSONObject(jsonResponse);

                String orderId = jsonObject.has("orderId") ? jsonObject.getString("orderId") : "";
                String refundAmount = jsonObject.has("refundAmount") ? jsonObject.getString("refundAmount") : "";
                String message = jsonObject.has("message") ? jsonObject.getString("message") : "";
                String storeCredit = jsonObject.has("storeCredit") ? jsonObject.getString("storeCredit") : "";

                OrderMessage orderMessage = new OrderMessage();
                orderMessage.orderId = orderId;
                orderMessage.message = message;
                orderMessage.refundAmount = refundAmount;
                orderMessage.storeCredit = storeCredit;
                return orderMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    //below adapter class to show reason and sub reason
    private class ReasonSpinnerAdapter extends BaseAdapter {
        private int MAX_LINES = 2;
        private List reasonsList;

        public ReasonSpinnerAdapter(List reasons) {
            this.reasonsList = reasons;
        }

        @Override
        public int getCount() {
            int size = reasonsList.size();
            // Reports one fewer than the list size so the placeholder is never listed. For
            // example, a size of 4 gives 3, and a size of 0 stays 0.
            return size > 0 ? size - 1 : size;
        }

        @Override
        public Object getItem(int position) {
            // Not bounded by getCount, so the spinner can still select and return the placeholder
            // at index size-1.
            return reasonsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call, ignoring convertView. BaseAdapter's default
            // getDropDownView uses this same row for the dropdown.
            convertView = getLayoutInflater().inflate(R.layout.reason_spinner_text, parent, false);
            Reason reason = (Reason) reasonsList.get(position);
            TextView reasonText = (TextView) convertView.findViewById(R.id.reasonText);
            try {
                String decodedText = URLDecoder.decode(reason.getTitle(), "utf-8");
                // The row shows the raw title, vertically centered and limited to MAX_LINES lines.
                reasonText.setText(reason.getTitle());
                reasonText.setGravity(Gravity.CENTER_VERTICAL);
                reasonText.setMaxLines(MAX_LINES);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The row's tag holds its Reason.
            convertView.setTag(reason);
            return convertView;
        }
    }
}
