/*
 * Shows one tab's list of goal routines. The fragment inflates its layout and binds the list and
 * empty-text views. It then reads a goal-info map and a goal-routine map from its arguments and
 * hands them, with the current user id, to a routine_Adapter. Finally it appends a blank footer to
 * the list.
 */
package com.jalleno.www.Routine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.others._GlobalClass;

import java.util.LinkedHashMap;
import java.util.Map;

public class Routine_Tabs_Fragment extends Fragment {
    Map<Integer, GoalRoutine> goalRoutineMap = new LinkedHashMap<>();
    Map<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();

    @BindView(R.id.routineLV)
    ListView routineLV;

    @BindView(R.id.LVEmptyTV)
    TextView LVEmptyTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.routine_tab_fragment, container, false);
        ButterKnife.bind(this, view);
        _GlobalClass globalClass = (_GlobalClass) getContext().getApplicationContext();
        // The arguments bundle must hold both maps under these keys, and their runtime type must
        // be a Map, or the casts fail.
        goalInfoMap = (Map<Integer, GoalInfo>) getArguments().getSerializable("goalInfoMap");
        goalRoutineMap = (Map<Integer, GoalRoutine>) getArguments().getSerializable("goalRoutineMap");
        routine_Adapter routineAdapter;
        routineAdapter = new routine_Adapter(getContext(),goalInfoMap,goalRoutineMap,globalClass.getCurrentUserUid());
        // The list shows this text view in its place while the adapter has no rows.
        routineLV.setEmptyView(LVEmptyTV);
        routineLV.setAdapter(routineAdapter);

        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 150 dp to pixels, rounding to the nearest whole pixel. For example, a density
        // of 2.0 gives 150 × 2 + 0.5 = 300.5, which truncates to 300.
        int dpAsPixels = (int) (150 * scale + 0.5f);
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAsPixels));
        // Adds an empty view of that height, which gives the list blank space after its last row.
        routineLV.addFooterView(footerView);

        return view;
    }//onCreateView

}//Routine_Tabs_Fragment
