/*
 * Small view helpers. dpToPx scales dp by the system display density, and getChildViews copies a
 * ViewGroup's direct children into a list in index order.
 */
package com.brivera.fashion.util.views.OrderProgressTracking;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OrderProgressViewsKt {
   public static final int dpToPx(int dp) {
      float density = Resources.getSystem().getDisplayMetrics().density;
      // The cast truncates toward zero: at density 2.625, 10 dp gives 26 px.
      return (int)(dp * density);
   }

   public static final List<View> getChildViews(ViewGroup viewGroup) {
      Iterable range = RangesKt.until(0, viewGroup.getChildCount());
      // The capacity is only a hint; a group with no children returns an empty list.
      Collection<View> views = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
      Iterator iterator = range.iterator();

      while(iterator.hasNext()) {
         int index = ((IntIterator)iterator).nextInt();
         views.add(viewGroup.getChildAt(index));
      }

      return (List<View>)views;
   }
}
