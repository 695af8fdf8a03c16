/*
 * Feeds an expandable list with group titles and, for each title, a list of HTML child strings
 * looked up in a map keyed by that title. Group rows show the title on a header whose background
 * comes from the current theme, with an up or down arrow that follows the expanded state. Child
 * rows render their string as HTML and show one remote image, but only under the group whose
 * position equals the configured image index. Both row kinds cache their views in the same holder
 * class, stored as the row view's tag so recycled rows skip the view lookups.
 */
package com.brivera.fashion.activity.pdp;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivera.fashion.R;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.HashMap;
import java.util.List;

public class PdpInfoAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * The order of this list defines group positions, and each title must also be a key in
	 * childrenByGroup, because every child lookup goes through the title.
	 */
	List<String> groupTitles;
	private HashMap<String, List<String>> childrenByGroup;
	private String imageUrl;
	/**
	 * Position of the group whose child rows show the image; the constructor always overwrites the
	 * default of 0.
	 */
	private int imageGroupIndex = 0;

	public PdpInfoAdapter(Context ctx,
			List<String> titles,
			HashMap<String, List<String>> childData,
			String imageUrl,
			int imageGroupIndex) {
		context = ctx;
		groupTitles = titles;
		childrenByGroup = childData;
		this.imageUrl = imageUrl;
		this.imageGroupIndex = imageGroupIndex;
	}

	public int getGroupCount() {
		return groupTitles.size();
	}

	public int getChildrenCount(int groupPosition) {
		// A title with no entry in the map makes get return null, so this call throws for that
		// group.
		return childrenByGroup.get(groupTitles.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childrenByGroup.get(groupTitles.get(groupPosition)).get(
				childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child IDs repeat across groups (child 1 of group 0 and child 1 of group 2 both give 1),
	 * which hasStableIds returning false allows.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(
			int groupPosition, 
			boolean isExpanded,
			View convertView, 
			ViewGroup parent) {
		String groupTitle = (String) getGroup(groupPosition);
		InfoRowHolder holder;
		// Inflation and view lookups run only for a new row; a recycled row brings its holder back
		// through its tag.
		if (convertView == null) {
			holder = new InfoRowHolder();

			LayoutInflater infalInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.header_pdp, null);
			holder.titleView = convertView
					.findViewById(R.id.tv_header_title);
			holder.indicatorView = convertView
					.findViewById(R.id.iv_indecator);
			holder.headerLayout = convertView
					.findViewById(R.id.rl_expandable_header);
			convertView.setTag(holder);
		} else {
			holder = (InfoRowHolder) convertView.getTag();
		}

        // The theme's screen background colour is used, with white passed as a string of the
        // colour int when the theme has none.
        ThemeHelper.setViewBackgroundColor(holder.headerLayout, CurrentTheme.getCurrentTheme().screenBgColor, String.valueOf(ContextCompat.getColor(context, R.color.colorFFFFFF)));

        holder.titleView.setText(groupTitle);

        // The arrow icon is read from the icons folder in the app files directory, falling back to
        // the bundled drawable of the same name.
        if (isExpanded) {
            ViewImageUtils.loadImageDrawable(context, holder.indicatorView, context.getFilesDir().getPath() + "/icons/up_arrow.png", R.drawable.up_arrow);
        }else {
            ViewImageUtils.loadImageDrawable(context, holder.indicatorView, context.getFilesDir().getPath() + "/icons/down_arrow.png", R.drawable.down_arrow);
        }

        return convertView;
	}

	public View getChildView(
			int groupPosition, 
			int childPosition,
			boolean isLastChild, 
			View convertView, 
			ViewGroup parent) {
		String childText = (String) getChild(groupPosition, childPosition);
		InfoRowHolder holder;
		if (convertView == null) {
			holder = new InfoRowHolder();

			LayoutInflater infalInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.tab_fragment, null);
			holder.infoText = convertView
					.findViewById(R.id.infoTextView);
			holder.brandImage = convertView
					.findViewById(R.id.brandImage);
			convertView.setTag(holder);
		} else {
			holder = (InfoRowHolder) convertView.getTag();
		}

        holder.infoText.setText(Html.fromHtml(childText));
        // Both tests must pass; with imageGroupIndex 2 and a non-empty URL, every child of group 2
        // shows the image and all other children hide it. The GONE branch also clears an image
        // left on a recycled row.
        if (groupPosition == imageGroupIndex && !TextUtils.isEmpty(imageUrl)) {
            holder.brandImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageContext(
                    context, holder.brandImage, imageUrl, R.drawable.placeholder_list);
        } else {
            holder.brandImage.setVisibility(View.GONE);
        }
        return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/* Holder */
	class InfoRowHolder {
		private TextView titleView;
		private ImageView indicatorView;
		private TextView infoText;
		private ImageView brandImage;
		private RelativeLayout headerLayout;
	}
}
