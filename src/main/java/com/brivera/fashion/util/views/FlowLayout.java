/*
 * Arranges children left to right and starts a new row when the next child's width plus margins
 * would pass the content width. onMeasure runs this wrapping on fresh child measurements to find
 * the widest row and the sum of the row heights. onLayout repeats the wrapping on those measured
 * sizes and stores each row's views, height and start x in the three list fields. It then places
 * every child: the container gravity shifts rows horizontally and the whole block vertically, and
 * a child's own LayoutParams.gravity moves it within its row. onLayout depends on the sizes from
 * the latest onMeasure.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brivera.fashion.AppResources;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Parallel per-row lists with the same index: the views in a row, the row height including
     * margins, and the row's left x. All three are cleared and rebuilt on every onLayout.
     */
    private final List<List<View>> lineViews = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();
    private final List<Integer> lineOffsets = new ArrayList<>();

    /**
     * isRtl only checks the API level, so on level 14 and above the default is TOP|START, and
     * below that it is TOP|LEFT.
     */
    private int gravity = Gravity.TOP | (isRtl() ? Gravity.START : Gravity.LEFT);

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return createLayoutParamsFrom(layoutParams);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        // Index 0 of this styleable is read as gravity flags. A missing value (-1) or zero leaves
        // the default gravity as it is.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.TextViewStyleables.FlowLayout, defaultStyle, 0);
        try {
            int gravityAttr = a.getInt(0, -1);
            if (gravityAttr > 0) {
                setGravity(gravityAttr);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws.
            a.recycle();
        }
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by the superclass here is always overwritten by the setMeasuredDimension
        // call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The content width, meaning the spec size minus horizontal padding. This is the limit
        // used for row wrapping.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childHeightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;
        int childLineWidth = 0;
        // childHeight starts with the vertical padding and gains each finished row's height.
        // lineWidth holds the widest finished row. childLineWidth and childLineHeight track the
        // row still being filled.
        int childHeight = getPaddingTop() + getPaddingBottom();
        int childLineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            final boolean lastChild = i == childCount - 1;

            // A GONE child takes no space. If it is the last child, the open row still has to be
            // closed here, because the close at the bottom of the loop is skipped.
            if (childView.getVisibility() == GONE) {
                if (lastChild) {
                    childHeight += childLineHeight;
                    lineWidth = Math.max(lineWidth, childLineWidth);
                }
                continue;
            }

            // This first measurement uses the parent specs and the space used so far. The child is
            // measured again below with specs built from its own layout params, and that second
            // result is the one read afterwards.
            measureChildWithMargins(childView, widthMeasureSpec, childLineWidth, heightMeasureSpec, childHeight);

            LayoutParams childLayoutParams = (LayoutParams) childView.getLayoutParams();

            int childWidthMeasureSize;
            int childWidthMeasureMode;
            // MATCH_PARENT gives exactly the content width minus the child's margins. A fixed
            // width gives exactly that width. WRAP_CONTENT gives at most the content width.
            if (childLayoutParams.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSize = selfWidth - (childLayoutParams.leftMargin + childLayoutParams.rightMargin);
                childWidthMeasureMode = MeasureSpec.EXACTLY;
            } else if (childLayoutParams.width >= 0) {
                childWidthMeasureSize = childLayoutParams.width;
                childWidthMeasureMode = MeasureSpec.EXACTLY;
            } else {
                childWidthMeasureSize = selfWidth;
                childWidthMeasureMode = MeasureSpec.AT_MOST;
            }

            int childHeightSize;
            int childHeightMeasureMode;
            if (childLayoutParams.height >= 0) {
                childHeightSize = childLayoutParams.height;
                childHeightMeasureMode = MeasureSpec.EXACTLY;
            } else {
                // Without a fixed height, the child gets an UNSPECIFIED height when the parent is
                // UNSPECIFIED. Otherwise it gets at most the parent's full spec height, with no
                // padding taken off.
                if (modeHeight == MeasureSpec.UNSPECIFIED) {
                    childHeightMeasureMode = MeasureSpec.UNSPECIFIED;
                    childHeightSize = 0;
                } else {
                    childHeightMeasureMode = MeasureSpec.AT_MOST;
                    childHeightSize = childHeightMeasureSize;
                }
            }

            childView.measure(
                    MeasureSpec.makeMeasureSpec(childWidthMeasureSize, childWidthMeasureMode),
                    MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMeasureMode)
            );

            int childMeasuredWidth = childView.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;

            childLineWidth += childMeasuredWidth;

            // Wrap example: with a content width of 300 and children 120, 120 and 100 wide, the
            // third makes 340 > 300. lineWidth becomes 240, the row height is added, and a new row
            // starts with width 100 and that child's height.
            if (childLineWidth > selfWidth) {
                lineWidth = Math.max(lineWidth, childLineWidth - childMeasuredWidth);
                childHeight += childLineHeight;
                childLineWidth = childMeasuredWidth;

                childLineHeight = childView.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
            } else {
                childLineHeight = Math.max(childLineHeight, childView.getMeasuredHeight()
                        + childLayoutParams.topMargin
                        + childLayoutParams.bottomMargin);
            }

            // The last child closes the final row, so its height and width are counted.
            if (lastChild) {
                childHeight += childLineHeight;
                lineWidth = Math.max(lineWidth, childLineWidth);
            }

        }

        int totalLineWidth = lineWidth + getPaddingLeft() + getPaddingRight();
        // childHeight already includes the vertical padding, so nothing more is added.
        int totalLineHeight = childHeight;

        // Width is the spec size when EXACTLY, else the widest line plus horizontal
        // padding.
        int measuredWidth = modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : totalLineWidth;
        // Height is the spec size when EXACTLY, and otherwise the summed row heights plus vertical
        // padding.
        int measuredHeight = modeHeight == MeasureSpec.EXACTLY ? childHeightMeasureSize : totalLineHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The stored rows from the previous pass are cleared before they are rebuilt.
        lineViews.clear();
        lineHeights.clear();
        lineOffsets.clear();

        int selfWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int selfHeight = getHeight();

        // verticalOffset is the gravity shift of the whole block. lineTop is the running y
        // position.
        int verticalOffset = 0;
        int lineTop = getPaddingTop();
        int lineHeight = 0;

        // This local list shadows the field. The field is always reached through "this." below.
        List<View> lineViews = new ArrayList<>();

        float horizontalGravityFactor;
        // The mask drops the relative-direction bit, so START is treated as LEFT and END as RIGHT,
        // whatever the layout direction. Any other value, such as FILL, aligns rows to the left.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                horizontalGravityFactor = 0f;
                break;
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravityFactor = 0.5f;
                break;
            case Gravity.RIGHT:
                horizontalGravityFactor = 1f;
                break;
            default:
                horizontalGravityFactor = 0f;
        }

        int lineWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }

            LayoutParams childLayoutParam = (LayoutParams) childView.getLayoutParams();

            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();

            int childWidth = measuredWidth + childLayoutParam.leftMargin + childLayoutParam.rightMargin;
            int childHeight = measuredHeight + childLayoutParam.bottomMargin + childLayoutParam.topMargin;

            // This is the same wrap rule as onMeasure, applied to the stored measured sizes plus
            // margins.
            if (lineWidth + childWidth > selfWidth) {
                this.lineHeights.add(lineHeight);
                this.lineViews.add(lineViews);
                // Row start example: content width 300, row width 240 and CENTER_HORIZONTAL (0.5)
                // give (60 × 0.5) = 30 plus the left padding.
                this.lineOffsets.add((int) ((selfWidth - lineWidth) * horizontalGravityFactor) + getPaddingLeft());

                lineTop += lineHeight;

                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }

            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(childView);
        }

        // Closes the last row. With no visible children, one empty row of height 0 is still
        // stored.
        this.lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);
        lineOffsets.add((int) ((selfWidth - lineWidth) * horizontalGravityFactor) + getPaddingLeft());

        lineTop += lineHeight;

        // default sits before TOP, so any vertical value not listed leaves the block at the top.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                verticalOffset = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                // lineTop includes the top padding here, so the centering accounts for
                // it.
                verticalOffset = (selfHeight - lineTop - getPaddingBottom()) / 2;
                break;
            case Gravity.BOTTOM:
                // Example: height 500, lineTop 320 (including a top padding of 20) and a bottom
                // padding of 20 give an offset of 160, which pushes the block down to the bottom
                // padding.
                verticalOffset = selfHeight - lineTop - getPaddingBottom();
                break;
        }

        int lineCount = this.lineViews.size();
        // The second pass walks the stored rows from the top padding and places the children.
        lineTop = getPaddingTop();
        for (int i = 0; i < lineCount; i++) {
            lineHeight = lineHeights.get(i);
            lineViews = this.lineViews.get(i);

            int currentLineOffset = lineOffsets.get(i);

            // The row's total width with margins is recomputed here. It is used only as the width
            // limit when MATCH_PARENT-height children are measured again.
            lineWidth = 0;
            for (View lineView : lineViews) {
                LayoutParams lineLp = (LayoutParams) lineView.getLayoutParams();
                lineWidth += lineView.getMeasuredWidth() + lineLp.leftMargin + lineLp.rightMargin;
            }

            int lineViewCount = lineViews.size();

            for (int j = 0; j < lineViewCount; j++) {
                View childView = lineViews.get(j);
                if (childView.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) childView.getLayoutParams();

                // A child that asks for MATCH_PARENT height is measured again to exactly the row
                // height minus its vertical margins. Its width follows the same three cases, using
                // the row width as the limit. The row's start x was computed from the earlier
                // width, so a changed width is not taken into account there.
                if (lp.height == LayoutParams.MATCH_PARENT)
                {
                    int widthSpec = 0;
                    int widthMode = MeasureSpec.UNSPECIFIED;

                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        widthSpec = lineWidth;
                        widthMode = MeasureSpec.EXACTLY;
                    } else if (lp.width < 0) {
                        widthSpec = lineWidth;
                        widthMode = MeasureSpec.AT_MOST;
                    } else if (lp.width >= 0) {
                        widthSpec = lp.width;
                        widthMode = MeasureSpec.EXACTLY;
                    }

                    int replaceHeight = lineHeight - lp.topMargin - lp.bottomMargin;
                    childView.measure(
                            MeasureSpec.makeMeasureSpec(
                                    widthSpec,
                                    widthMode
                            ),
                            MeasureSpec.makeMeasureSpec(
                                    replaceHeight,
                                    MeasureSpec.EXACTLY
                            )
                    );
                }

                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                int gravityVerticalOffset = 0;
                // The switch compares the whole gravity value. Combined flags such as
                // CENTER_VERTICAL|LEFT reach default and leave the child at the top of its row,
                // and so does TOP, which falls through.
                if (Gravity.isVertical(lp.gravity)) {
                    switch (lp.gravity) {
                        case Gravity.CENTER:
                        case Gravity.CENTER_VERTICAL:
                            // Example: a row 80 tall and a child 40 tall with no margins give an
                            // offset of 20.
                            gravityVerticalOffset =
                                    (
                                            lineHeight
                                                    - childHeight
                                                    - lp.topMargin
                                                    - lp.bottomMargin
                                    ) / 2;
                            break;

                        case Gravity.BOTTOM:
                            gravityVerticalOffset =
                                    lineHeight
                                            - childHeight
                                            - lp.topMargin
                                            - lp.bottomMargin;
                            break;

                        case Gravity.TOP:
                            gravityVerticalOffset = 0;

                        default:
                            break;
                    }
                }

                // x comes from the running row offset plus the left margin. The right margin is
                // not part of right; it is added when the offset moves on to the next child.
                int left = lp.leftMargin + currentLineOffset;
                int top = verticalOffset + lineTop + lp.topMargin + gravityVerticalOffset;

                int right = currentLineOffset
                        + childWidth
                        + lp.leftMargin;

                int bottom = verticalOffset
                        + lineTop
                        + childHeight
                        + lp.topMargin
                        + gravityVerticalOffset;
                childView.layout(left, top, right, bottom);

                currentLineOffset += childWidth + lp.leftMargin + lp.rightMargin;
            }
            lineTop += lineHeight;
        }
    }

    protected LayoutParams createLayoutParamsFrom(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createDefaultLayoutParams() {
        // Children added without params fill the parent on both axes.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only FlowLayout.LayoutParams pass, so any other params are converted through
        // generateLayoutParams before the child is added.
        return super.checkLayoutParams(p) && p instanceof LayoutParams;
    }

    /**
     * Fills in a missing horizontal part with START (or LEFT below API 14) and a missing vertical
     * part with TOP. The change test compares the raw argument, before these defaults are added.
     */
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= isRtl() ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    private static boolean isRtl() {
        // This reports true whenever the API level is at least 14. It does not look at the view's
        // actual layout direction.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * -1 when neither an attribute nor code sets it.
         */
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // Index 0 of the child styleable is read as the child's gravity, and -1 is the default
            // when it is absent.
            TypedArray a = c.obtainStyledAttributes(attrs, AppResources.TextViewStyleables.FlowLayout_Layout);
            try {
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        /**
         * Only the copied width and height carry over, and gravity stays -1.
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }
}
