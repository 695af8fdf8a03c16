/*
 * Shows a product's detail text screen from a ProductDetail passed as a JSON string in the "pdp"
 * intent extra. onCreate inflates the layout, binds the annotated view fields, parses the extra
 * into productDetail and then calls populateViews. populateViews fills the brand, name, prices,
 * discount, HTML style-tip and brand sections, and hides labels whose data is empty. A horizontal
 * RecyclerView below shows cards from ProductDetailTextAdapter. The close icon and the back key
 * both leave through onBackPressed.
 */
package com.brivera.fashion.activity.pdp;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.GridSpacingDecoration;

public class ProductDetailTextActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;

    @BindView(R.id.tv_product_name)
    TextView tv_product_name;

    @BindView(R.id.tv_mrp)
    TextView tv_mrp;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_discount_percentage)
    TextView tv_discount_percentage;

    @BindView(R.id.tv_size_fit_label)
    TextView tv_size_fit_label;

    @BindView(R.id.tv_size_fit_data)
    TextView tv_size_fit_data;

    @BindView(R.id.tv_material_fabric_label)
    TextView tv_material_fabric_label;

    @BindView(R.id.tv_material_fabric_data)
    TextView tv_material_fabric_data;

    @BindView(R.id.tv_model_size_label)
    TextView tv_model_size_label;

    @BindView(R.id.tv_model_size_data)
    TextView tv_model_size_data;

    @BindView(R.id.tv_model_details_label)
    TextView tv_model_details_label;

    @BindView(R.id.tv_model_details_data)
    TextView tv_model_details_data;

    @BindView(R.id.recycler_view_text)
    RecyclerView recycler_view_text;

    @BindView(R.id.tv_brands_label)
    TextView tv_brands_label;

    @BindView(R.id.tv_brands_data)
    TextView tv_brands_data;

    @BindView(R.id.tv_shop)
    TextView tv_shop;

    /**
     * Kept as fields but used only by onCreate's list setup; no other method here reads them.
     */
    private LinearLayoutManager layoutManager;
    private GridSpacingDecoration itemDecoration;
    /**
     * Parsed once in onCreate; populateViews dereferences it, so it must be set before that call.
     */
    private ProductDetail productDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdp_text);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before setSupportActionBar, which uses the bound toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The extra is a JSON string, and it is parsed before populateViews because every view
        // filled there reads from productDetail.
        productDetail = AppUtils.JsonParser.fromJson(getIntent().getStringExtra("pdp"), ProductDetail.class);
        populateViews();
        ProductDetailTextAdapter productDetailTextAdapter = new ProductDetailTextAdapter(this);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        // Horizontal orientation lays the adapter's cards side by side; the adapter sizes each
        // card narrower than the screen.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recycler_view_text.setLayoutManager(layoutManager);

        itemDecoration = new GridSpacingDecoration(this, R.dimen.margin10, 2);

        // Remove first so the decoration is never added twice
        recycler_view_text.removeItemDecoration(itemDecoration);
        recycler_view_text.addItemDecoration(itemDecoration);

        // Turning nested scrolling off keeps this list out of any parent's nested scroll handling.
        recycler_view_text.setNestedScrollingEnabled(false);
        recycler_view_text.setHasFixedSize(false);
        recycler_view_text.setAdapter(productDetailTextAdapter);
    }

    /**
     * Fills the header views from productDetail: plain fields are set directly, and HTML fields
     * are converted to plain text before display.
     */
    private void populateViews() {
        tv_brand_name.setText(productDetail.brandName);
        tv_product_name.setText(productDetail.productName);

        // Both prices get the rupee symbol and a space, e.g. a price of 1999 shows as the symbol
        // followed by " 1999".
        tv_mrp.setText(getString(R.string.rupee_symbol) + " " + productDetail.price);
        tv_price.setText(getString(R.string.rupee_symbol) + " " + productDetail.discountPrice);

        // The discount shows as the percent followed by the percent_off string, e.g. "40" plus
        // that string; a null or empty value hides the view instead.
        if (!AppUtils.isNullOrEmpty(productDetail.discountPercent)) {
            tv_discount_percentage.setText(productDetail.discountPercent + getString(R.string.percent_off));
        } else {
            tv_discount_percentage.setVisibility(View.GONE);
        }

        // ORing in the flag adds strike-through and keeps any paint flags already set.
        tv_mrp.setPaintFlags(tv_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // When both prices are equal there is no markdown to show, so the struck-through MRP is
        // hidden and the price view's padding is cleared.
        if (productDetail.price.equals(productDetail.discountPrice)) {
            tv_mrp.setVisibility(View.GONE);
            tv_price.setPadding(0, 0, 0, 0);
        }

        // For each of the four style-tip fields, null or empty hides only the label view.
        // Otherwise the HTML is parsed, flattened with toString (which drops styling) and trimmed
        // of surrounding whitespace.
        if (AppUtils.isNullOrEmpty(productDetail.styletipSizeFit)) {
            tv_size_fit_label.setVisibility(View.GONE);
        } else {
            tv_size_fit_data.setText(Html.fromHtml(productDetail.styletipSizeFit).toString().trim());
        }

        if (AppUtils.isNullOrEmpty(productDetail.styletipMaterial)) {
            tv_material_fabric_label.setVisibility(View.GONE);
        } else {
            tv_material_fabric_data.setText(Html.fromHtml(productDetail.styletipMaterial).toString().trim());
        }

        if (AppUtils.isNullOrEmpty(productDetail.styletipModelSize)) {
            tv_model_size_label.setVisibility(View.GONE);
        } else {
            tv_model_size_data.setText(Html.fromHtml(productDetail.styletipModelSize).toString().trim());
        }

        if (AppUtils.isNullOrEmpty(productDetail.styletipModel)) {
            tv_model_details_label.setVisibility(View.GONE);
        } else {
            tv_model_details_data.setText(Html.fromHtml(productDetail.styletipModel).toString().trim());
        }

        // The brand description is filled only when present; nothing is hidden when it is empty.
        if (!AppUtils.isNullOrEmpty(productDetail.brandDescription)) {
            tv_brands_data.setText(Html.fromHtml(productDetail.brandDescription).toString().trim());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the pdp_menu items into the options menu; returning true lets the menu be
        // shown.
        getMenuInflater().inflate(R.menu.pdp_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Cart and wishlist are reported as handled by returning true, with no further action
        // here; any other item goes to the superclass.
        if (id == R.id.menu_cart || id == R.id.menu_wishlist) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler attached to iv_close by the binding; close goes through onBackPressed so it
     * behaves like the back key.
     */
    @OnClick(
            {
                    R.id.iv_close
            })
    public void pdpTextClick(View view) {

        switch (view.getId()) {

            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
