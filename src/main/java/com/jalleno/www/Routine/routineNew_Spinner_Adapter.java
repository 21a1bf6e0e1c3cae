/*
 * Supplies spinner rows for a set of goals, each row showing a goal's image and name. getCount is
 * the map's size, and getView looks up the goal by using the row position as the map key. A goal
 * image that names a drawable resource loads from resources; otherwise its string is decoded into
 * a bitmap.
 */
package com.jalleno.www.Routine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class routineNew_Spinner_Adapter extends BaseAdapter {
    Context context;
    HashMap<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<Integer, GoalInfo>();
    LayoutInflater inflter;
    /**
     * A single holder object is shared by every row and refilled on each getView call, so it holds
     * only the most recently built row's views.
     */
    final Holder holder = new Holder();

    public routineNew_Spinner_Adapter(Context applicationContext, HashMap<Integer, GoalInfo> gMap) {
        this.context = applicationContext;
        this.goalInfoMap = gMap;
        inflter = (LayoutInflater.from(applicationContext));
    }

    public int getCount() {
        return goalInfoMap.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call instead of reusing the passed-in view.
        view = inflter.inflate(R.layout.routine_spinner_adapter_template, null);
        holder.goalImageIV = view.findViewById(R.id.goalImageIV);
        // A goal image is either a drawable name or an encoded bitmap string
        int imageResource = context.getResources().getIdentifier(goalInfoMap.get(i).getGoalImage(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        if (imageResource == 0) {
            holder.goalImageIV.setImageBitmap(GoalsAdd_Activity.StringToBitMap(goalInfoMap.get(i).getGoalImage()));
        } else holder.goalImageIV.setImageResource(imageResource);
        holder.goalNameTV = view.findViewById(R.id.goalNameTV);
        holder.goalNameTV.setText(goalInfoMap.get(i).getGoalName());
        return view;
    }

    private class Holder {
        TextView goalNameTV;
        ImageView goalImageIV;
    }
}
