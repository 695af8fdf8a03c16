/*
 * Draws one dot per ViewPager page in a LinearLayout and highlights the dot of the selected page.
 * Construction reads XML attributes, then fills in sizes and drawables left unset and inflates
 * four animators: zero-duration ones that set the look of freshly built dots, and timed ones that
 * animate a change of selection. setViewPager builds the dots and registers pageChangeListener,
 * whose onPageSelected swaps backgrounds and moves currentPosition. The observer from
 * getDataSetObserver rebuilds the dots when the adapter's count no longer matches the child count.
 * On page changes, PNG drawables from the app's files directory take precedence over the resource
 * drawables.
 */
package com.brivera.fashion.util.loopingviewpager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brivera.fashion.AppResources;
import com.brivera.fashion.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;

    /**
     * -1 means unset; setupDefaults replaces any negative value with 5dp.
     */
    private int dotMargin = -1;
    private int dotWidth = -1;
    private int dotHeight = -1;
    private int animatorResId = R.animator.scale_with_alpha;
    /**
     * 0 means no reverse animator resource, and the inactive animator then plays the active one
     * backwards.
     */
    private int inactiveAnimatorResId = 0;
    private int selectedDrawableRes = R.drawable.white_radius;
    private int unselectedDrawableRes = R.drawable.white_radius;

    /**
     * The timed animators run on page changes. The two start animators are copies with zero
     * duration, so dots built in rebuildIndicators reach their end state at once.
     */
    private Animator activeAnimator;
    private Animator inactiveAnimator;
    private Animator activeStartAnimator;
    private Animator inactiveStartAnimator;

    // When set, the last page gets no dot.
    private boolean infinite;
    // Position of the highlighted dot, -1 for none
    private int currentPosition = -1;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first, because setupDefaults only fills what they left unset or
        // zero.
        readAttributes(context, attrs);
        setupDefaults(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, orientation and gravity keep the LinearLayout defaults.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.TextViewStyleables.CircleIndicator);
        dotWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
        dotHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
        dotMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);

        animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, R.animator.scale_with_alpha);
        inactiveAnimatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);
        selectedDrawableRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.white_radius);
        // An unset unselected drawable falls back to the selected one, whichever value that
        // resolved to.
        unselectedDrawableRes = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected,
                selectedDrawableRes);

        int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
        // Any value other than VERTICAL, including the -1 default, gives a horizontal row.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
        // Negative means absent, so the dots center; any other value passes straight to
        // setGravity.
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

        typedArray.recycle();
    }

    private void setupDefaults(Context context) {
        if (dotWidth < 0) {
            dotWidth = dpToPx(5);
        }
        if (dotHeight < 0) {
            dotHeight = dpToPx(5);
        }
        if (dotMargin < 0) {
            dotMargin = dpToPx(5);
        }

        // A resource id of 0 cannot be inflated, so 0 falls back to the default animator; the
        // drawables below get the same treatment.
        animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha : animatorResId;

        // An animator has one target at a time, so the active animator, the inactive animator and
        // their start twins are separate inflations.
        activeAnimator = loadAnimator(context);
        activeStartAnimator = loadAnimator(context);
        activeStartAnimator.setDuration(0);

        inactiveAnimator = loadInactiveAnimator(context);
        inactiveStartAnimator = loadInactiveAnimator(context);
        inactiveStartAnimator.setDuration(0);

        selectedDrawableRes = (selectedDrawableRes == 0) ? R.drawable.white_radius : selectedDrawableRes;
        unselectedDrawableRes = (unselectedDrawableRes == 0) ? selectedDrawableRes : unselectedDrawableRes;
    }

    private Animator loadAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private Animator loadInactiveAnimator(Context context) {
        Animator inactiveAnimator;
        if (inactiveAnimatorResId == 0) {
            inactiveAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
            inactiveAnimator.setInterpolator(new InverseInterpolator());
        }
        else {
            inactiveAnimator = AnimatorInflater.loadAnimator(context, inactiveAnimatorResId);
        }
        return inactiveAnimator;
    }

    public void setViewPager(ViewPager viewPager) {
        // The pager is kept even when it is null or has no adapter; in that case nothing is built
        // or registered.
        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Reset so that the first onPageSelected does not try to deactivate an index left over
            // from an earlier pager.
            currentPosition = -1;
            rebuildIndicators();
            // The listener is removed before it is added, so repeated calls do not register it twice.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Called directly to light the current item's dot, since the listener only fires on
            // later changes.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * Create and add dot view based on adapter item count
     */
    private void rebuildIndicators() {
        // Reads the pager's adapter, so both the pager and its adapter must be set before this
        // runs.
        removeAllViews();

        // Get adapter item count
        int count = viewPager.getAdapter().getCount();

        if (count <= 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();

        // Example: 5 pages, current item 2, infinite on: dots are made for pages 0 to 3, 4 dots in
        // all. With the current item at 4, all 5 dots appear, because the skip applies only to
        // unselected dots.
        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addDot(orientation, selectedDrawableRes, activeStartAnimator);
            }
            else {
                if (infinite && (i == count - 1)) {
                    continue;
                }
                addDot(orientation, unselectedDrawableRes, inactiveStartAnimator);
            }
        }
    }

    /**
     * Registers the listener on the attached {@link ViewPager}, replacing an earlier registration of it.
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Works only after a pager is attached.
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(listener);
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Whether the last page is left without a dot.
     */
    public void setInfinite(boolean infinite) {
        // Read only when dots are built or deselected, so call it before setViewPager or a rebuild
        // for the dot count to follow it.
        this.infinite = infinite;
    }

    /**
     * Register ViewPager onPageChangeListener to receive callback events. Set current dot to active based on page position.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        	
            // the adapter may be missing
            int count = 0;
            // With no adapter or no pages there are no dots to update, and currentPosition stays
            // as it was.
            if(viewPager.getAdapter() != null){
            	count = viewPager.getAdapter().getCount();
            }
            if (count <= 0) {
                return;
            }

            // end jumps a running animation to its final values before the animator is retargeted,
            // so the dot it was on is not left halfway.
            if (inactiveAnimator.isRunning()) {
                inactiveAnimator.end();
                inactiveAnimator.cancel();
            }

            if (activeAnimator.isRunning()) {
                activeAnimator.end();
                activeAnimator.cancel();
            }

            // -1 means no dot is lit yet. getChildAt returns null for an index outside the
            // children, such as a position that lost its dot in a rebuild.
            if (currentPosition >= 0) {
                View currentDot = getChildAt(currentPosition);
                if (currentDot != null) {
                    // In infinite mode index count-1 is skipped unless it has a dot of its own.
                    if (!infinite || currentPosition != count - 1 || getChildCount() == count) {
                        try {
                            // The inactive look is loaded from icons/dot.png in the app files
                            // directory. When that file is absent, the dot takes the unselected
                            // drawable.
                            File icon = new File(getContext().getFilesDir().getPath() + "/icons/dot.png");
                            Uri imageUri = Uri.fromFile(icon);
                            // openInputStream throws FileNotFoundException when the file is
                            // missing, which selects the resource fallback below.
                            InputStream inputStream = getContext().getContentResolver().openInputStream(imageUri);
                            Drawable inActive = Drawable.createFromStream(inputStream, imageUri.toString());
                            inputStream.close();

                            currentDot.setBackground(inActive);
                            inactiveAnimator.setTarget(currentDot);
                            inactiveAnimator.start();
                        } catch (FileNotFoundException e) {
                            currentDot.setBackgroundResource(unselectedDrawableRes);
                            inactiveAnimator.setTarget(currentDot);
                            inactiveAnimator.start();
                        } catch (IOException e) {
                            // Other read errors are only logged: the dot keeps its old background
                            // and no animation starts.
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The new dot gets the same treatment as the old one, with icons/dot_active.png and
            // the active animator.
            View newCurrentDot = getChildAt(position);
            if (newCurrentDot != null) {
                try {
                    File icon = new File(getContext().getFilesDir().getPath() + "/icons/dot_active.png");
                    Uri imageUri = Uri.fromFile(icon);
                    InputStream inputStream = getContext().getContentResolver().openInputStream(imageUri);
                    Drawable active = Drawable.createFromStream(inputStream, imageUri.toString());
                    inputStream.close();

                    newCurrentDot.setBackground(active);
                    activeAnimator.setTarget(newCurrentDot);
                    activeAnimator.start();
                } catch (FileNotFoundException e) {
                    // Without icons/dot_active.png the dot takes the selected drawable.
                    newCurrentDot.setBackgroundResource(selectedDrawableRes);
                    activeAnimator.setTarget(newCurrentDot);
                    activeAnimator.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Stored even when no dot exists at this index; the next selection then finds null
            // there and skips deactivation.
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The count comes from the pager's current adapter, the one this observer is expected
            // to be registered on through getDataSetObserver.
            if(viewPager == null)
                return;
            int count = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();
            // Equal counts mean the dots still match, so content changes that keep the page count
            // do nothing here.
            if (count == currentCount) {
                return;
            }

            // Example: 6 pages shrink to 4 with dot 2 lit: 2 < 4, so the pager's current item is
            // taken. With dot 5 lit instead, -1 clears the selection.
            if (currentPosition < count) {
                currentPosition = viewPager.getCurrentItem();
            }
            else {
                currentPosition = -1;
            }
            // The rebuild draws the current item's dot as selected without calling onPageSelected.
            rebuildIndicators();
        }
    };

    /**
     * Create and add dot view and refresh layout
     */
    private void addDot(int orientation, int resId, Animator animator) {
        // The start animators are shared by all dots, so a run on the previous dot is finished
        // before this dot becomes the target.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View dot = new View(getContext());
        dot.setBackgroundResource(resId);
        // addView with a width and height creates LinearLayout.LayoutParams, which is why the cast
        // below holds.
        addView(dot, dotWidth, dotHeight);

        LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        // Margins sit on both sides along the row, so neighbouring dots are two margins apart,
        // 10dp by default.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
        }
        else {
            lp.topMargin = dotMargin;
            lp.bottomMargin = dotMargin;
        }
        dot.setLayoutParams(lp);

        animator.setTarget(dot);
        animator.start();
    }

    /**
     * Runs an animator backwards.
     */
    private class InverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 1 and 1 to 0, e.g. 0.25 to 0.75, so the animation plays in reverse.
            return Math.abs(1.0f - input);
        }
    }

    public int dpToPx(float dp){
        Resources resources = getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 gives 7.5
        // + 0.5 = 8px, and at density 2 gives 10.5, cut to 10px.
        float px = dp * resources.getDisplayMetrics().density + 0.5f;
        return (int) px;
    }
}
