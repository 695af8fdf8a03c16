/*
 * Unit tests of how Filter turns ticked facet options into the query string, and how it marks
 * options the server reports as applied. Facets come from facet(), with each option's id equal to
 * its label. Options are toggled through toggleFilter and read back as "&filter_<id>=a;b"
 * parameters, as names and values, or as a full URL built from the one prepare() kept. Runs with
 * the plain Application, so the app's own application class is not created.
 */
package com.brivera.fashion.model.filters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterTest {
  /**
   * Keeps the options in the order given, each with the same string as id and label.
   */
  private static Filter.Data facet(String id, String label, String... options) {
    Filter.Data d = new Filter.Data();
    d.id = id;
    d.label = label;
    d.data = new ArrayList<>();
    for (String o : options) {
      Filter.InnerData i = new Filter.InnerData();
      i.id = i.label = o;
      d.data.add(i);
    }
    return d;
  }

  @Test
  public void toggledOptionsBuildTheFilterQuery() {
    Filter filter = new Filter();
    filter.data = new ArrayList<>(Arrays.asList(facet("size_fq", "Size", "S", "M", "L"), facet("brand_fq", "Brand", "kavya")));
    // The filter_size_fq=S in the URL is dropped from the kept URL and selects nothing: after S
    // and M are toggled, the count is 2.
    filter.prepare("search/v1/filters?category=kurtas&filter_size_fq=S");
    assertEquals("search/v1/filters?category=kurtas", filter.prepareSearchUrl());

    Filter.Data size = filter.data.get(0);
    filter.toggleFilter(size, size.data.get(0));
    filter.toggleFilter(size, size.data.get(1));
    filter.toggleFilter(filter.data.get(1), filter.data.get(1).data.get(0));
    // Within a facet the values join with ";" in tap order (S then M); facets follow the list
    // order.
    assertEquals("&filter_size_fq=S;M&filter_brand_fq=kavya", filter.fetchFilterParams());
    assertEquals(2, size.selectedCount);

    // A second toggle of S unselects it, leaving only M.
    filter.toggleFilter(size, size.data.get(0));
    assertEquals("search/v1/filters?category=kurtas&filter_size_fq=M&filter_brand_fq=kavya", filter.prepareSearchUrl());
    // Names and values run in parallel, with one entry for each facet that has a selection.
    assertEquals(Arrays.asList("Size", "Brand"), Arrays.asList(filter.fetchFilterParamsNames()));
    assertEquals(Arrays.asList("M", "kavya"), Arrays.asList(filter.fetchFilterParamsvalues()));

    filter.toggleFilter(size, size.data.get(1));
    // A facet with nothing left selected drops out of the query altogether.
    assertEquals("&filter_brand_fq=kavya", filter.fetchFilterParams());
  }

  /** Unticking "indigo" with "indigo-blue" ticked keeps "indigo-blue" whole. */
  @Test
  public void untickingAnOptionKeepsTheOptionsItIsPartOf() {
    Filter filter = new Filter();
    Filter.Data colour = facet("color_fq", "Colour", "indigo-blue", "indigo");
    filter.toggleFilter(colour, colour.data.get(0));
    filter.toggleFilter(colour, colour.data.get(1));
    filter.toggleFilter(colour, colour.data.get(1));
    // After both ticks the value is "indigo-blue;indigo"; the untick must remove the whole
    // "indigo" token, not the text inside "indigo-blue".
    assertEquals("&filter_color_fq=indigo-blue", filter.fetchFilterParams());
  }

  @Test
  public void appliedFiltersFromTheServerAreMarkedSelected() {
    Filter filter = new Filter();
    filter.data = new ArrayList<>(Arrays.asList(facet("size_fq", "Size", "S", "M", "L")));
    Filter.AppliedFilter applied = new Filter.AppliedFilter();
    applied.filterId = "size_fq";
    // The server's list has empty entries and its own order; only L and S come out of it.
    applied.filterOptionId = ";L;;S;";
    filter.appliedFilter = new ArrayList<>(Arrays.asList(applied));
    filter.prepareAppliedFilter();
    // With L and S already selected, the kept URL still carries filter_size_fq=L;S exactly as
    // given.
    filter.prepare("search/v1/filters?query=shirt&filter_size_fq=L;S");
    assertEquals("search/v1/filters?query=shirt&filter_size_fq=L;S", filter.prepareSearchUrl());
    assertEquals(2, filter.data.get(0).selectedCount);
    for (Filter.InnerData option : filter.data.get(0).data) assertEquals(!option.id.equals("M"), option.selected);
    // The names follow the facet's option order S, M, L, not the server's L-then-S order.
    assertEquals(Arrays.asList("S", "L"), filter.appliedFilter.get(0).filterValueName);
  }

  @Test
  public void appliedOptionIdsAreMatchedWhole() {
    Filter filter = new Filter();
    filter.data = new ArrayList<>(Arrays.asList(facet("gender_fq", "Gender", "men", "women")));
    Filter.AppliedFilter applied = new Filter.AppliedFilter();
    applied.filterId = "gender_fq";
    applied.filterOptionId = "women";
    filter.appliedFilter = new ArrayList<>(Arrays.asList(applied));
    filter.prepareAppliedFilter();
    // "women" contains "men", so a substring match would also pick "men"; only the whole id
    // matches.
    assertEquals(Arrays.asList("women"), applied.filterValueName);
  }
}
