/*
 * Measures a RecyclerView so that it wraps its items instead of filling its parent. onMeasure asks
 * the recycler for a view at every adapter position and measures it through measureChild, which
 * writes the size including margins into the shared childSize array. The sizes are summed along
 * the orientation, and the first item sets the cross-axis size. An EXACTLY spec on either axis
 * replaces the computed size for that axis. Each view borrowed for measuring goes back to the
 * recycler right away.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

  private final static String TAG = CustomLinearLayoutManager.class.getSimpleName();
  /**
   * Scratch buffer reused for every item: [0] is width and [1] is height, both with margins. If
   * measureChild skips an item because of a null view or an exception, the buffer still holds the
   * previous item's values, and those are added again.
   */
  private int[] childSize=new int[2];

  public CustomLinearLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
      int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);
    int width = 0;
    int height = 0;
    int count=getItemCount();
    for (int i = 0; i < count; i++) {
      // Both parent specs are UNSPECIFIED, so wrap-content items report their natural size. An
      // item with a fixed layout width or height still gets that exact size from
      // getChildMeasureSpec.
      measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),childSize);
      int child_width = childSize[0];
      int child_height = childSize[1];
      // When the orientation is HORIZONTAL, widths add up and the first child sets the height. Otherwise heights add up
      // and the first child sets the width.
      if(getOrientation()==HORIZONTAL) {
        width += child_width;
        if(i==0)
          height = child_height;
      }
      else{
        height += child_height;
        if(i==0)
          width = child_width;
      }
    }
    // Example: a vertical list of three items, each 100px tall, with the first 300px wide,
    // measures 300×300 unless a spec is EXACTLY.
    if (widthMode == View.MeasureSpec.EXACTLY) {
      width = widthSize;
    }

    if (heightMode == View.MeasureSpec.EXACTLY) {
      height = heightSize;
    }
    setMeasuredDimension(width, height);
  }

  private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
      int heightSpec, int[] measuredDimension) {
    try {
      // The view may be created or bound for this position. It is recycled again once its size is
      // read, so the real layout pass can reuse it.
      final View view = recycler.getViewForPosition(position);
      if (view != null) {
        final RecyclerView.LayoutParams layoutParams =
            (RecyclerView.LayoutParams) view.getLayoutParams();

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
            getPaddingLeft() + getPaddingRight(), layoutParams.width);

        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
            getPaddingTop() + getPaddingBottom(), layoutParams.height);

        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] =view.getMeasuredWidth()+layoutParams.leftMargin+ layoutParams.rightMargin;
        measuredDimension[1] =view.getMeasuredHeight()+layoutParams.bottomMargin+ layoutParams.topMargin;

        recycler.recycleView(view);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
