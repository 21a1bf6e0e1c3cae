/*
 * Fills the category grid from two parallel lists: one of names, one of drawable resource ids.
 * Rows are recycled through convertView, and each call sets the cell's text and image for its
 * position.
 */
package com.jalleno.www.Predef;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleno.www.R;

import java.util.List;

// Grid adapter for the main goal categories
class predef_MainCat_Adapter extends BaseAdapter {
    /**
     * One holder shared by all cells. Its fields are reassigned on every getView call and only
     * serve as local scratch.
     */
    private final Holder holder = new Holder();
    private Context mContext;
    private List<String> categoryNames;
    private List<Integer> categoryImages;

    /**
     * The two lists must be the same length, because getCount uses the names list while getView
     * also indexes the images list.
     */
    predef_MainCat_Adapter(Context context, List<String> categoryNames, List<Integer> categoryImages) {
        this.mContext = context; this.categoryNames = categoryNames; this.categoryImages=categoryImages;
    }

    @Override
    public int getCount() {
        return categoryNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the category name for the position. The activity does not call this; it reads
        // its own lists directly.
        return categoryNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuse the recycled view when available
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.predef_child_category_gridview_item_template, null);

        }
        // Both child views are looked up again even when the view is recycled, so a reused cell
        // always gets the text and image for its new position.
        holder.textView = convertView.findViewById(R.id.grid_text);
        holder.textView.setText(categoryNames.get(position));
        holder.grid_image = convertView
                .findViewById(R.id.grid_image);
        holder.grid_image.setImageResource(categoryImages.get(position));
        return convertView;
    }
    private class Holder {
        TextView textView;ImageView grid_image;
    }
}
