/*
 * Plain response wrapper holding a list of ProductDetailData entries.
 */
package com.brivera.fashion.model.pdp;

import java.util.List;

public class ProductDetailResponse {

	public List<ProductDetailData> data;

}
