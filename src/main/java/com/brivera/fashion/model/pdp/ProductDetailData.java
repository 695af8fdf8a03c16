/*
 * Groups one product with its quantity and mapping ProductData, attributes and a buy-now flag.
 */
package com.brivera.fashion.model.pdp;

import com.brivera.fashion.model.pdp.attributes.PDPAttributes;

public class ProductDetailData {
	public ProductDetail product;
	public boolean isBuyNow;
	public ProductData quantity;
	public ProductData mapping;
	public PDPAttributes attributes;

}
