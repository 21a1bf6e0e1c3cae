/*
 * Lists, for one set of routines, the name of each routine's goal, styled by the result of that
 * routine's task. goalRoutineInQuestion gives one row per key from 0 to n-1. The goal name comes
 * from the goalInfoMap entry with the same goal id, and the first task with the same routine id
 * picks the style.
 */
package com.jalleno.www.Timeline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;

import java.util.Map;

public class Timeline_CalendarTab_GoalNames_Adapter extends BaseAdapter {
    Context context;
    /**
     * Bound to the adapter itself, so this single field points at whichever row view was bound
     * last; getView rebinds it before every use.
     */
    @BindView(R.id.goalNameTV)
    TextView goalNameTV;

    private final Map<Integer, GoalRoutine> goalRoutineInQuestion;
    private final Map<Integer, GoalInfo> goalInfoMap;
    private final Map<Integer, MyTask> tasksInQuestion;

    Timeline_CalendarTab_GoalNames_Adapter(Context context, Map<Integer, GoalRoutine> goalRoutineInQuestion, Map<Integer, MyTask> tasksInQuestion, Map<Integer, GoalInfo> goalInfoMap) {
        this.context = context;
        this.goalRoutineInQuestion = goalRoutineInQuestion;
        this.tasksInQuestion = tasksInQuestion;
        this.goalInfoMap = goalInfoMap;
    }

    @Override
    public int getCount() {
        return goalRoutineInQuestion.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.timeline_calendar_cell_small_textview, null);
        }

        // Rebinding here makes goalNameTV refer to the row being returned, whether it was just
        // inflated or recycled.
        ButterKnife.bind(this, view);

        int goalPagerPositionTMP;
        // Linear search by goal id; if nothing matches, the text is left as it was, which for a
        // recycled row is the previous goal's name.
        for (goalPagerPositionTMP = 0; goalPagerPositionTMP < goalInfoMap.size(); goalPagerPositionTMP++) {
            if (goalRoutineInQuestion.get(position).getGoalId().equals(goalInfoMap.get(goalPagerPositionTMP).getGoalId())) {
                goalNameTV.setText(goalInfoMap.get(goalPagerPositionTMP).getGoalName());
                break;
            }
        }
        goalNameTV.setSelected(true);
        // A recycled view may still show another goal's result, so the layout's plain style comes first.
        goalNameTV.setPaintFlags(goalNameTV.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        goalNameTV.setTextColor(Color.parseColor("#424242"));


        // Only the first matching task counts: done gives strikethrough and green, failed gives
        // red, and any other value keeps the plain style just set. The labelled break stops the
        // search in every case.
        taskCheckMotherLoop:
        {
            for (int taskRoutinePosTmp = 0; taskRoutinePosTmp < tasksInQuestion.size(); taskRoutinePosTmp++) {
                if (tasksInQuestion.get(taskRoutinePosTmp).getRoutineId().equals(goalRoutineInQuestion.get(position).getRoutineId())) {
                    if (tasksInQuestion.get(taskRoutinePosTmp).getFailedDone().equals(context.getString(R.string.done_no_translate))) {
                        //paint strikethrough and make the color green

                        goalNameTV.setPaintFlags(goalNameTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        goalNameTV.setTextColor(Color.GREEN);

                    } else if (tasksInQuestion.get(taskRoutinePosTmp).getFailedDone().equals(context.getString(R.string.failed_no_translate))) {
                        //make the color red
                        goalNameTV.setTextColor(Color.RED);
                    }
                    break taskCheckMotherLoop;
                }
            }
        }
        return view;
    }

}
