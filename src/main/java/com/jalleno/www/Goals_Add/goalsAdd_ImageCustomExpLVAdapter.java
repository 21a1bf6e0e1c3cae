/*
 * Feeds an ExpandableListView with a picker of images. Each group is a category title paired by
 * index with a header image name, and the titles are the keys into a map from title to that
 * category's image names. Group views show the title and header image, and child views show one
 * image. All images are drawable entry names resolved to resource ids at bind time. Rows are
 * reused through convertView, so each bind sets every shown value again.
 */
package com.jalleno.www.Goals_Add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleno.www.R;

import java.util.HashMap;
import java.util.List;

/**
 * Image picker of the add-goal screen: one group per image category with its header image, one
 * image per child. Images are drawable entry names from goalsAdd_ImageExpListDataPump; titles and
 * header images are paired by position.
 */
public class goalsAdd_ImageCustomExpLVAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> expandableListTitle;
    private List<String> titleImageNames;
    /**
     * Keyed by the strings in expandableListTitle; each title must have an entry, or the child
     * lookups hit a null list.
     */
    private HashMap<String, List<String>> expandableListDetail;

    public goalsAdd_ImageCustomExpLVAdapter(Context context, List<String> expandableListTitle, List<String> titleImageNames, HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.titleImageNames = titleImageNames;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the title up first, then counts its images. For example, group 1 with title
        // "Sport" returns the size of the list stored under "Sport".
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds reports false, so the list view does not treat
        // them as stable across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goals_add_image_group, parent, false);
        }
        TextView imageGroupTitleTV = convertView.findViewById(R.id.imageGroupTitleTV);
        ImageView imageGroupIV = convertView.findViewById(R.id.imageGroupIV);
        imageGroupTitleTV.setText(expandableListTitle.get(groupPosition));
        // titleImageNames is read at the same index as the title, so the two lists must line up
        // and be at least as long as each other.
        imageGroupIV.setImageResource(drawableId(titleImageNames.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goals_add_image_child, parent, false);
        }
        ImageView imageChildIV = convertView.findViewById(R.id.imageChildIV);
        // getChild returns Object, so the image name is cast back to String before it is resolved.
        imageChildIV.setImageResource(drawableId((String) getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Resolves a drawable by its entry name at run time with getIdentifier, which returns 0 when
     * no drawable in this package has that name.
     */
    private int drawableId(String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }
}
