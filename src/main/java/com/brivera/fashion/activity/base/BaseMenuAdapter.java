/*
 * Renders the rows of a nested side menu on a multi-level list. The base list walks the Item tree
 * through getChildren and hasChildren, then calls bindItemView for each visible row with its
 * ItemNodeState. A row's look depends on its depth and on whether the node can expand and is
 * expanded; these set the arrows, font, caps, divider and background. Two top-level titles get a
 * badge, and for the wishlist row the badge view is kept so updateBadge can refresh it later from
 * the stored wishlist count. The dividerShown flag is shared by all rows, so divider output
 * depends on bind order.
 */
package com.brivera.fashion.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.menu.Item;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.multilevellist.ItemNodeState;
import com.brivera.fashion.util.multilevellist.MultiLevelListAdapter;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.service.VolleyManager;

import java.util.List;

public class BaseMenuAdapter extends MultiLevelListAdapter {

    private Context context;
    private List<Item> items;
    /**
     * Adapter-wide flag, not per row: a top-level leaf sets it when it shows its divider, and any
     * deeper leaf clears it.
     */
    private boolean dividerShown = false;
    /**
     * Badge view of the most recently bound WISHLIST row; updateBadge writes to it, so it must be
     * set before that call.
     */
    private TextView badge;

    public TextView getBadge() {
        return badge;
    }

    public void setBadge(TextView badge) {
        this.badge = badge;
    }

    public BaseMenuAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public List<?> getChildren(Object item) {
        Item menuItem = (Item) item;
        // children sit one level below their parent
        for (Item child : menuItem.children){
            child.level = menuItem.level + 1;
        }
        // The returned list is the item's own children list, so the levels written above stay on
        // those Items for later binds.
        return menuItem.children;
    }

    @Override
    public boolean hasChildren(Object item) {
        Item menuItem = (Item) item;
        // A null children list and an empty one both count as a leaf.
        return menuItem.children != null && !menuItem.children.isEmpty();
    }

    @Override
    public View bindItemView(Object item, View view, ItemNodeState nodeState) {
        ViewHolder holder;
        View row = view;
        // A recycled row reuses the holder kept in its tag; a new row is inflated with no parent
        // and gets a fresh holder stored in the tag.
        if (row != null) {
            holder = (ViewHolder) row.getTag();
        } else {
            row = LayoutInflater.from(context).inflate(R.layout.base_sidemenu_item, null);
            holder = new ViewHolder(row);
            row.setTag(holder);
        }
        Item menuItem = (Item) item;
        holder.rl_base_item.setVisibility(View.VISIBLE);
        holder.tv_item_name.setText(menuItem.title);
        holder.tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The indent grows by 30 px per level on a 25 px base: level 0 gives 25, and level 2 gives
        // 30*2+25 = 85.
        holder.tv_item_name.setPadding(menuItem.level * 30 + 25, 0, 0, 0);
        AppUtils.setFont(context,context.getResources().getString(R.string.MONTSERRAT_REGULAR), holder.tv_item_name);


        try {
            // The item's own colorCode wins; otherwise the theme's normal text color is applied,
            // with the default color resource as fallback. Any exception here, such as a colorCode
            // that Color.parseColor rejects, falls back to one fixed color.
            if(!AppUtils.isNullOrEmpty(menuItem.colorCode)){
                holder.tv_item_name.setTextColor(Color.parseColor(menuItem.colorCode));
            } else {
                ThemeHelper.setTextViewColor(holder.tv_item_name, CurrentTheme.getCurrentTheme().textColorNormal,
                        String.valueOf(ContextCompat.getColor(context,R.color.textdefaultcolor)));
            }
        }catch (Exception error){
            holder.tv_item_name.setTextColor(Color.parseColor("#595C63"));
        }

        // The tag is written only while it is null or empty, so a recycled row keeps the title of
        // the first item bound to it.
        if (holder.tv_item_name.getTag() == null || AppUtils.isNullOrEmpty(holder.tv_item_name.getTag().toString())){
            holder.tv_item_name.setTag(menuItem.title);
        }

        // The left arrow loads from the icons folder under the app's files directory, with
        // R.drawable.up_arrow passed as the fallback.
        ViewImageUtils.loadImageDrawable(context, holder.iv_item_arrow_left,
                context.getFilesDir().getPath() + "/icons/up_arrow.png", R.drawable.up_arrow);

        // Expandable nodes show the right arrow. An expanded top-level node swaps it for the left
        // arrow and shows its title in caps at 17 sp. Deeper expanded nodes load the up arrow into
        // the right arrow instead.
        if (nodeState.isExpandable()) {
            holder.iv_item_arrow.setVisibility(View.VISIBLE);
            if (nodeState.isExpanded()) {
                holder.iv_item_arrow.setRotation(0);
                holder.divider_drop_down.setVisibility(View.GONE);

                AppUtils.setFont(context,context.getResources().getString(R.string.MONTSERRAT_BOLD), holder.tv_item_name);
                if (nodeState.getLevel() == 0) {
                    holder.iv_item_arrow_left.setVisibility(View.VISIBLE);
                    holder.iv_item_arrow.setVisibility(View.GONE);
                    holder.tv_item_name.setAllCaps(true);
                    holder.tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.rl_base_item.setBackgroundColor(context.getResources().getColor(R.color.colorF4F4F4));
                } else if (nodeState.getLevel() == 1) {
                    holder.iv_item_arrow_left.setVisibility(View.INVISIBLE);
                    holder.rl_base_item.setBackgroundColor(context.getResources().getColor(R.color.colorebebeb));
                    ViewImageUtils.loadImageDrawable(context, holder.iv_item_arrow,
                            context.getFilesDir().getPath() + "/icons/up_arrow.png", R.drawable.up_arrow);
                    holder.tv_item_name.setAllCaps(false);
                } else {
                    holder.iv_item_arrow_left.setVisibility(View.INVISIBLE);
                    ViewImageUtils.loadImageDrawable(context, holder.iv_item_arrow,
                            context.getFilesDir().getPath() + "/icons/up_arrow.png", R.drawable.up_arrow);
                    holder.tv_item_name.setAllCaps(false);
                }
                // Runs after the colorCode block, so an expanded node shows the theme color rather
                // than its own colorCode.
                ThemeHelper.setTextViewColor(holder.tv_item_name, CurrentTheme.getCurrentTheme().textColorNormal,
                        String.valueOf(ContextCompat.getColor(context,R.color.textdefaultcolor)));
            } else {
                // Collapsed nodes use the down arrow, rotated 270 degrees at level 0 and left at 0
                // for deeper levels.
                if (nodeState.getLevel() == 0) {
                    holder.iv_item_arrow.setRotation(270);
                } else {
                    holder.iv_item_arrow.setRotation(0);
                }

                holder.tv_item_name.setAllCaps(false);
                holder.divider_drop_down.setVisibility(View.GONE);
                holder.iv_item_arrow_left.setVisibility(View.INVISIBLE);
                holder.iv_item_arrow.setImageResource(R.drawable.down_arrow);
                ViewImageUtils.loadImageDrawable(context, holder.iv_item_arrow,
                        context.getFilesDir().getPath() + "/icons/down_arrow.png", R.drawable.down_arrow);
            }
        } else {
            // Example bind order: top leaf A, top leaf B, child leaf C, top leaf D. Dividers show
            // on A and D only, because C clears the flag. A top-level leaf whose children list is
            // empty but not null never gets a divider.
            if (nodeState.getLevel() == 0 && menuItem.children == null && !dividerShown) {
                holder.divider_drop_down.setVisibility(View.VISIBLE);
                dividerShown = true;
            } else if(nodeState.getLevel() != 0) {
                holder.divider_drop_down.setVisibility(View.GONE);
                dividerShown = false;
            } else {
                holder.divider_drop_down.setVisibility(View.GONE);
            }
            holder.tv_item_name.setAllCaps(false);
            holder.iv_item_arrow_left.setVisibility(View.INVISIBLE);
            holder.iv_item_arrow.setVisibility(View.GONE);
        }

        // Badge rules apply only to rows with a non-empty title; every other titled row hides its
        // badge, so a recycled row does not keep an old one.
        if (menuItem != null && !TextUtils.isEmpty(menuItem.title) ){
            // Casts the context to BaseDrawerActivity, so the adapter must be built with such an
            // activity whenever a top-level WISHLIST row can be bound.
            if (menuItem.level == 0 && menuItem.title.equals("WISHLIST")) {
                ((BaseDrawerActivity)context).isWishListVisible = true;
                setBadge(holder.tv_badge);
                updateBadge(context);
            } else if (menuItem.level == 0 && menuItem.title.equals("APP UPDATE AVAILABLE")) {
                holder.tv_badge.setVisibility(View.VISIBLE);
                holder.tv_badge.setText("NEW");
            }else {
                holder.tv_badge.setVisibility(View.INVISIBLE);
            }
        }

        // This level switch runs for every row and replaces any background set in the expanded
        // branch above. For example, an expanded level-1 row ends up with colorF4F4F4, not
        // colorebebeb.
        if (nodeState.getLevel() == 1) {
            holder.rl_base_item.setBackgroundColor(context.getResources().getColor(R.color.colorF4F4F4));
        } else if (nodeState.getLevel() == 2) {
            holder.rl_base_item.setBackgroundColor(context.getResources().getColor(R.color.colorebebeb));
        } else {
            holder.rl_base_item.setBackgroundColor(context.getResources().getColor(R.color.colorFFFFFF));
        }
        return row;
    }

    public void updateBadge(Context context) {
        // Shows the stored wishlist_count when it is above zero, so a count of 3 becomes the text
        // "3". Zero or less hides the badge. setBadge must have run first, or getBadge returns
        // null.
        if (VolleyManager.getInstance(context.getApplicationContext()).getPreferences().getInt("wishlist_count") > 0){
            getBadge().setVisibility(View.VISIBLE);
            getBadge().setText((VolleyManager.getInstance(context.getApplicationContext()).getPreferences().getInt("wishlist_count"))+"");
        }else {
            getBadge().setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder {
        @BindView(R.id.iv_item_arrow)
        ImageView iv_item_arrow;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;
        @BindView(R.id.divider_drop_down)
        View divider_drop_down;
        @BindView(R.id.iv_item_arrow_left)
        ImageView iv_item_arrow_left;
        @BindView(R.id.rl_base_item)
        RelativeLayout rl_base_item;
        @BindView(R.id.tv_badge)
        public TextView tv_badge;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
