package com.brivera.fashion.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.util.views.FlowLayout;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {
  @Test
  public void typedQueryShowsSuggestionsAndOpensListing() {
    launchApp();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    FlowLayout trending = search.findViewById(R.id.flow_layout_trending_search);
    waitFor(() -> trending.getChildCount() > 0);
    EditText field = search.findViewById(R.id.et_search_txt);
    field.setText("jeans");
    LinearLayout rows = search.findViewById(R.id.ll_parent_layout);
    waitFor(() -> server.requests().toString().contains("query=jeans") && rows.getChildCount() > 1);
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Intent next = shadowOf(search).getNextStartedActivity();
    assertEquals(ProductListingActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("/search/v1/listing?query=jeans", next.getStringExtra("product_list_url"));
  }
}
