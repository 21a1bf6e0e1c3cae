/*
 * Supplies one row per predefined goal of a category from a map keyed by row position. Each row is
 * inflated anew, its rounded image is loaded through Picasso from a drawable name resolved at run
 * time, and its title is set from the goal name.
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
import com.jalleno.www.Shared.PredGoalInfo;
import com.jalleno.www.Shared.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class predef_ChildCat_Adapter extends BaseAdapter {
    Context context;
    /**
     * getView looks rows up with get(position), while getCount counts the values. Keys must
     * therefore run from 0 to count-1; a gap makes get return null.
     */
    HashMap<Integer, PredGoalInfo> childrenInfoMap;

    /**
     * Static, and replaced by each new adapter. It holds the inflater from the context of the most
     * recent constructor call.
     */
    private static LayoutInflater inflater = null;

    public predef_ChildCat_Adapter(Predef_ChildCat_Activity mainActivity, HashMap<Integer, PredGoalInfo> childrenInfoMap) {

        context = mainActivity;

        this.childrenInfoMap = childrenInfoMap;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {

        return childrenInfoMap.values().toArray().length;
    }

    /**
     * Returns the position itself, not the PredGoalInfo for that row.
     */
    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    public class Holder{

        ImageView goalChildBgIV;
        TextView goalChildTitleTV;

    }
    /**
     * A single holder shared by every row. Each getView call overwrites its two view fields.
     */
    final Holder holder = new Holder();

    public View getView(int position, View convertView, ViewGroup parent) {

        View listView;
        // Inflates a new row on every call and ignores convertView, so rows are never recycled.
        listView = inflater.inflate(R.layout.predef_child_item_template, null);

        holder.goalChildBgIV = listView.findViewById(R.id.goalChildBgIV);

        int resId = context.getResources().getIdentifier(childrenInfoMap.get(position).getGoalImage(), "drawable", context.getPackageName());

        Picasso
                .with(context)
                .load(resId)
                .transform(new RoundedTransformation(40, 0))
                .into(holder.goalChildBgIV);

        holder.goalChildTitleTV=listView.findViewById(R.id.goalChildTitleTV);
        holder.goalChildTitleTV.setText(childrenInfoMap.get(position).getGoalName());

        return listView;
    }
}
