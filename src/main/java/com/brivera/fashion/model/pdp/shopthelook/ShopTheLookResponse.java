/*
 * Each inner list of outfitMappings groups the items of one outfit.
 */
package com.brivera.fashion.model.pdp.shopthelook;

import java.util.List;

public class ShopTheLookResponse
{
    public List<List<ShopTheLookListItem>> outfitMappings;
}
