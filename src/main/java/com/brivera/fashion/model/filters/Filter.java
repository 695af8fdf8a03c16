/*
 * Holds a listing's filter facets in data and the user's current choices in appliedFilter, and
 * turns those choices into URL query parameters. prepare stores a base URL with any filter_
 * parameters cut off, marks the options named in appliedFilter as selected, counts them per facet
 * and sorts each facet's options. toggleFilter then keeps appliedFilter, each option's selected
 * flag and each facet's selectedCount in step as options are tapped. prepareSearchUrl joins the
 * stored base URL with fetchFilterParams, so prepare must have run first. The remaining fetch
 * methods read labels out of appliedFilter for display and analytics.
 */
package com.brivera.fashion.model.filters;

import android.text.TextUtils;

import com.brivera.fashion.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class Filter {
    public List<Data> data;
    /**
     * One entry per facet id, whose filterOptionId holds that facet's chosen option ids joined by
     * ";".
     */
    public List<AppliedFilter> appliedFilter;
    public Integer count;
    /**
     * Set only by prepare.
     */
    private String baseUrl;
    /**
     * Cached on the first applyBrandFilter call, together with a copy of its full option list, so
     * later searches can always filter from the complete set.
     */
    private Data brandData;
    private List<InnerData> brandInnerData;

    /**
     * Builds "&filter_<facet id>=<option ids>" for each applied filter. For example, facet
     * "brand_fq" with ";12;;34;" gives "&filter_brand_fq=12;34".
     */
    public String fetchFilterParams() {
        String urlParams = "";
        List<AppliedFilter> filters = appliedFilter;
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                // The cleaned value is written back into the filter, so later reads see it too.
                filter.filterOptionId = purge(filter.filterOptionId);
                if (filter.filterOptionId != null && !filter.filterOptionId.equals(""))
                    urlParams += "&filter_" + filter.filterId + "=" + filter.filterOptionId;
            }
        }
        return urlParams;
    }

    /**
     * Flattens every filter's facet labels into one array, in appliedFilter order. Filters without
     * labels add nothing.
     */
    public String[] fetchFilterParamsNames() {
        List<String> urlParams = new ArrayList<String>();
        List<AppliedFilter> filters = appliedFilter;
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                if (filter.filterCategName != null && filter.filterCategName.size() > 0)
                    urlParams.addAll(filter.filterCategName);
            }
        }
        return urlParams.toArray(new String[0]);
    }

    /**
     * Same as the names method, but for option labels.
     */
    public String[] fetchFilterParamsvalues() {
        List<String> urlParams = new ArrayList<String>();
        List<AppliedFilter> filters = appliedFilter;
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                if (filter.filterValueName != null && filter.filterValueName.size() > 0)
                    urlParams.addAll(filter.filterValueName);
            }
        }
        return urlParams.toArray(new String[0]);
    }

    /**
     * Gives one entry per applied filter: its option labels joined by commas, or "" when it has
     * none, so the list size always equals appliedFilter's size.
     */
    public ArrayList<String> fetchFilterParamAnalyticsValues() {
        ArrayList<String> analyticsFilterParams = new ArrayList<>();
        List<AppliedFilter> filters = appliedFilter;
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                StringBuilder sb = new StringBuilder();
                if (filter.filterValueName != null && filter.filterValueName.size() > 0) {
                    for (int i = 0; i < filter.filterValueName.size(); i++) {
                        // The last label gets no trailing comma, so ["Red","Blue"] becomes
                        // "Red,Blue".
                        if (i == filter.filterValueName.size() - 1) {
                            sb.append(filter.filterValueName.get(i));
                        } else {
                            sb.append(filter.filterValueName.get(i) + ",");
                        }
                    }
                }
                analyticsFilterParams.add(sb.toString());
            }
        }
        return analyticsFilterParams;
    }

    /**
     * Counts facets with at least one selected option.
     */
    public int fetchCount() {
        int result = 0;
        // data must be non-null here.
        for (Data node : data) {
            if (node.selectedCount > 0)
                result++;
        }
        return result;
    }

    /**
     * Narrows the "brand_fq" facet's visible options to labels containing input, matched
     * case-insensitively. For example, "ni" keeps "Nike". The facet's list is changed in place.
     */
    public void applyBrandFilter(String input) {
        if (brandData == null) {
            for (Data node : data) {
                if ("brand_fq".equals(node.id)) {
                    brandData = node;
                    brandInnerData = new LinkedList<>(brandData.data);
                    break;
                }
            }
        }
        // Empty or null input restores the full cached list.
        if (AppUtils.isNullOrEmpty(input)) {
            brandData.data.clear();
            brandData.data.addAll(brandInnerData);
        } else {
            brandData.data.clear();
            for (InnerData innerData : brandInnerData) {
                if (innerData.label.toLowerCase().contains(input.toLowerCase()))
                    brandData.data.add(innerData);
            }
        }
    }

    /**
     * Fills in display names for filters built from ids only. This includes the facet label and
     * the label of each option whose id is one of the ";"-separated ids in filterOptionId.
     */
    public void prepareAppliedFilter() {
        List<AppliedFilter> filters = appliedFilter;
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                for (Data node : data) {
                    if (filter.filterId.equals(node.id)) {
                        if (filter.filterCategName == null)
                            filter.filterCategName = new ArrayList<String>();
                        filter.filterCategName.add(node.label);
                        if (node.data != null && node.data.size() > 0) {
                            for (InnerData innerData : node.data) {
                                // The ids are split anew for each option, and a label is added
                                // only on an exact id match.
                                if (Arrays.asList(filter.filterOptionId.split(";")).contains(innerData.id)) {
                                    if (filter.filterValueName == null)
                                        filter.filterValueName = new ArrayList<String>();
                                    filter.filterValueName.add(innerData.label);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must be given a non-null URL.
     */
    public void prepare(String baseUrl) {

        // Cuts the URL at its first filter_ parameter. "/list?href=c&filter_x=1" gives
        // "/list?href=c", and "/list?filter_x=1" gives "/list". A URL with no filter_ parameter is
        // kept whole.
        if (baseUrl.contains("?href=") && baseUrl.contains("&filter_"))
            this.baseUrl = baseUrl.substring(0, baseUrl.indexOf("&filter_"));
        else if (!baseUrl.contains("?href=") && baseUrl.contains("?filter_"))
            this.baseUrl = baseUrl.substring(0, baseUrl.indexOf("?filter_"));
        else if (!baseUrl.contains("?href=") && baseUrl.contains("&filter_"))
            this.baseUrl = baseUrl.substring(0, baseUrl.indexOf("&filter_"));
        else
            this.baseUrl = baseUrl;

        List<AppliedFilter> filters = appliedFilter;
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                for (Data node : data) {
                    // Facet ids are matched ignoring case, but option ids must match exactly.
                    if (filter.filterOptionId != null && node.id.equalsIgnoreCase(filter.filterId)) {
                        for (String id : filter.filterOptionId.split(";")) {
                            if (node.data != null) {
                                for (InnerData innerData : node.data) {
                                    // Skips the empty pieces that split leaves for input like
                                    // "12;;34".
                                    if (id != null && !("").equals(id) && id.equals(innerData.id)) {
                                        innerData.selected = true;
                                        // Adds to whatever count the facet already has.
                                        node.selectedCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        for (Data node : data) {
            // Price options are sorted by PriceFilterComparator. Other facets are sorted only when
            // they have options. A failed sort is caught, so the loop still goes on to the other
            // facets.
            if (node.id.equals("price_fq")) {
                try {
                    Collections.sort(node.data, new PriceFilterComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (node.data != null && !node.data.isEmpty()) {
                    try {
                        Collections.sort(node.data, new SelectedComparator());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Deselecting removes the id as a whole item of the ";"-separated list, so removing "a" from
     * "a-b;a" leaves "a-b".
     */
    public void toggleFilter(Data parent, InnerData data) {
        // Deselecting lowers the count and drops the option from every applied filter whose facet
        // id matches parent.id, ignoring case.
        if (data.selected != null && data.selected) {
            parent.selectedCount--;
            List<AppliedFilter> filters = appliedFilter;
            if (filters != null) {
                for (AppliedFilter filter : filters) {
                    if (filter.filterId.equalsIgnoreCase(parent.id)) {
                        // The list is copied into an ArrayList because the list from Arrays.asList
                        // is fixed-size and cannot remove items. For example, removing "12" from
                        // "12;34" leaves "34".
                        List<String> ids = new ArrayList<>(Arrays.asList(filter.filterOptionId.split(";")));
                        ids.remove(data.id);
                        filter.filterOptionId = TextUtils.join(";", ids);
                        filter.filterValueName.remove(data.label);
                        data.selected = false;
                    }
                }
            }

        } else {
            if (appliedFilter == null)
                appliedFilter = new LinkedList<>();
            parent.selectedCount++;

            for (AppliedFilter filter : appliedFilter) {
                // Appends to the first filter for this facet that doesn't already hold the id.
                // "12" becomes "12;34".
                if (filter.filterOptionId != null && filter.filterId.equalsIgnoreCase(parent.id) && !Arrays.asList(filter.filterOptionId.split(";")).contains(data.id)) {
                    filter.filterOptionId += ";" + data.id;
                    if (filter.filterValueName == null)
                        filter.filterValueName = new ArrayList<String>();
                    filter.filterValueName.add(data.label);
                    data.selected = true;
                    // Returning here stops a second filter from being created for the same facet.
                    return;
                }

            }
            // Reached when no existing filter took the id, so a new one is made with both its
            // labels filled in.
            AppliedFilter filter = new AppliedFilter();
            filter.filterId = parent.id;
            filter.filterOptionId = data.id;
            filter.filterCategName = new ArrayList<>();
            filter.filterCategName.add(parent.label);
            filter.filterValueName = new ArrayList<>();
            filter.filterValueName.add(data.label);
            appliedFilter.add(filter);
            data.selected = true;
        }
    }

    public String prepareSearchUrl() {
        return baseUrl + fetchFilterParams();
    }

    /**
     * Reads the number between "rs." and the first "-". For example, "Rs. 500 - Rs. 999" gives
     * 500. It returns 0 for empty labels or labels it cannot parse.
     */
    private static int getStartingPrice(String priceLabel) {
        int startingPrice = 0;
        if (!TextUtils.isEmpty(priceLabel)) {
            try {
                priceLabel = priceLabel.trim().toLowerCase();
                priceLabel = priceLabel.substring(priceLabel.indexOf("rs.") + 3, priceLabel.indexOf("-")).trim();
                startingPrice = Integer.parseInt(priceLabel);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return startingPrice;
    }

    /**
     * Trims spaces and one leading and one trailing ";". For example, ";12;;34;" becomes "12;34".
     */
    private String purge(String value) {
        if (value == null)
            return value;
        value = value.trim();
        if (value.length() > 0) {
            if (value.startsWith(";"))
                value = value.substring(1, value.length());
            if (value.endsWith(";"))
                value = value.substring(0, value.length() - 1);
            // Two passes are needed because each pass only halves a run of semicolons. "a;;;;b"
            // becomes "a;;b", then "a;b".
            value = value.replaceAll(";;", ";").replaceAll(";;", ";");
        }
        return value;
    }

    /**
     * One facet. data holds its options.
     */
    public static class Data {
        public String id;
        public String label;
        public List<InnerData> data;
        public String viewType;
        public String filterType;
        /**
         * The number of selected options, kept up to date by prepare and toggleFilter.
         */
        public int selectedCount;
        public boolean isSelected = false;
        public String redirect;
        public String message;
    }

    public static class InnerData {
        /**
         * Boxed, so the comparators can tell null apart from false.
         */
        public Boolean selected = false;
        public String id;
        public String label;
        public String code;
        public Integer count;
    }

    /**
     * One facet's current selection: option ids in filterOptionId, with the matching facet and
     * option labels kept alongside.
     */
    public static class AppliedFilter {
        public String filterId;
        public String filterOptionId;
        public ArrayList<String> filterCategName;
        public ArrayList<String> filterValueName;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AppliedFilter)) {
                return false;
            }
            // Two filters are equal when their filterId matches exactly, whatever their options
            // are.
            return ((AppliedFilter) obj).filterId.equals(this.filterId);
        }
    }

    /**
     * When both options are selected, the lower starting price comes first, and a tie returns 1. A
     * selected option goes ahead of one whose selected is null. Every other pair compares as 0.
     */
    private static class PriceFilterComparator implements Comparator<Filter.InnerData> {
        @Override
        public int compare(InnerData innerEntity, InnerData innerEntity2) {
            int retVal = 0;
            if (innerEntity.selected != null && innerEntity.selected && innerEntity2.selected != null && innerEntity2.selected) {
                final int startingPrice1 = getStartingPrice(innerEntity.label);
                final int startingPrice2 = getStartingPrice(innerEntity2.label);
                if (startingPrice1 < startingPrice2)
                    retVal = -1;
                else
                    retVal = 1;
            } else {
                if (innerEntity.selected != null && innerEntity.selected && innerEntity2.selected == null)
                    retVal = -1;
                else if (innerEntity.selected == null && innerEntity2.selected != null && innerEntity2.selected)
                    retVal = 1;
            }
            return retVal;
        }
    }

    /**
     * When both options are selected, they are ordered by label. A selected option goes ahead of
     * one whose selected is null. A pair of true and false compares as 0, so the stable sort keeps
     * the two in their existing order.
     */
    private static class SelectedComparator implements Comparator<Filter.InnerData> {
        @Override
        public int compare(InnerData innerEntity, InnerData innerEntity2) {
            int retVal = 0;
            if (innerEntity.selected != null && innerEntity.selected && innerEntity2.selected != null && innerEntity2.selected)
                retVal = innerEntity.label.compareTo(innerEntity2.label);
            else {
                if (innerEntity.selected != null && innerEntity.selected && innerEntity2.selected == null)
                    retVal = -1;
                else if (innerEntity.selected == null && innerEntity2.selected != null && innerEntity2.selected)
                    retVal = 1;
            }
            return retVal;
        }
    }
}
