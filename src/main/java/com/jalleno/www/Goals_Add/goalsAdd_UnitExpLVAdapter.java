/*
 * Feeds the unit picker's ExpandableListView. Group titles are keys into a map from title to that
 * group's unit names, and the children are those names as text. Icon and colour lists are parallel
 * to each other but offset by one from the titles, so each group view reads index groupPosition -
 * 1 and falls back to no icon and a fixed colour when that index is out of range. Rows are
 * recycled through convertView, so each bind resets icon visibility and text colour as well as the
 * title.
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
 * Unit picker of the add-goal screen: one group per unit kind, its units as children. The first
 * group (General) has no icon; icon and colour lists start with the second group, so group i uses
 * entry i - 1 of both.
 */
public class goalsAdd_UnitExpLVAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    /**
     * Drawable resource ids, read at the same index as iconColors.
     */
    private List<Integer> listDataHeaderIcon;
    /**
     * Colour resource ids, not colour values; getGroupView resolves each one through Resources.
     */
    private List<Integer> iconColors;

    public goalsAdd_UnitExpLVAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild, List<Integer> listDataHeaderIcon, List<Integer> iconColors) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.listDataHeaderIcon = listDataHeaderIcon;
        this.iconColors = iconColors;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header string must be a key in listDataChild, or this lookup returns null and the
        // size call fails.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and hasStableIds is false, so these ids do not follow a group or
        // unit if the lists change.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.goals_add_unit_group, parent, false);
        }
        ImageView unitGroupIconIV = convertView.findViewById(R.id.unitGroupIconIV);
        TextView unitGroupTitleTV = convertView.findViewById(R.id.unitGroupTitleTV);
        unitGroupTitleTV.setText(listDataHeader.get(groupPosition));

        // Worked example: group 0 gives -1 and takes the else branch with no icon, while group 2
        // gives 1 and uses the second icon and colour.
        int iconIndex = groupPosition - 1;
        // The upper check is only against the icon list, so iconColors must be at least as long as
        // listDataHeaderIcon.
        if (iconIndex >= 0 && iconIndex < listDataHeaderIcon.size()) {
            // Resolves the colour resource to a colour value, which is then used to tint the icon
            // and colour the title.
            int color = context.getResources().getColor(iconColors.get(iconIndex));
            unitGroupIconIV.setImageResource(listDataHeaderIcon.get(iconIndex));
            unitGroupIconIV.setColorFilter(color);
            unitGroupIconIV.setVisibility(View.VISIBLE);
            // The title takes the same colour as its icon.
            unitGroupTitleTV.setTextColor(color);
        } else {
            // A recycled row may still hold another group's icon.
            unitGroupIconIV.setVisibility(View.INVISIBLE);
            // Without this reset, a recycled row would keep the previous group's icon colour on
            // its title. INVISIBLE keeps the icon's space, so titles line up across groups.
            unitGroupTitleTV.setTextColor(context.getResources().getColor(R.color.darkBrown));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goals_add_unit_child, parent, false);
        }
        TextView unitChildTV = convertView.findViewById(R.id.unitChildTV);
        // getChild returns Object, so the unit name is cast back to String.
        unitChildTV.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
