/*
 * Feeds a RecyclerView of goal cards, each showing a goal's name, image, target with unit, and
 * total progress as a disabled seek bar with a tooltip. Rows are read from goalInfoMap by
 * position, and goalProgContainer supplies each goal's day values keyed by day millis as text.
 * When the listed user's id equals the current user's, tapping the seek bar area opens
 * Goals_LogProgressDialog for today and the more button opens Goals_MoreSettingMenu. For other
 * users the more button is hidden. Tapping the top of the card opens GoalDetail_Activity.
 */
package com.jalleno.www.Goals;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClassHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Goals_GoalsTab_Adapter extends RecyclerView.Adapter<Goals_GoalsTab_Adapter.MyViewHolder> {
    Activity activity;
    /**
     * Keyed by row position, and getItemCount returns its size, so the keys must run from 0 to
     * size-1 or get(position) returns null.
     */
    HashMap<Integer, GoalInfo> goalInfoMap;
    String userID;
    /**
     * Day values of the goal bound most recently. It is reassigned on every bind, so it carries
     * nothing from one row to the next.
     */
    Map<String,Long> myGoalProgSmlContainer = new HashMap<>();
    Map<String,Map<String,Long>> goalProgContainer;
    /**
     * Decides whether owner-only controls are wired. It is fixed at construction.
     */
    Boolean isUserIDSameCurrentUserUid = false;
    String currentUserUid;


    public Goals_GoalsTab_Adapter(Activity activity, HashMap<Integer, GoalInfo> goalInfoMap, Map<String,Map<String,Long>> goalProgContainer,String userID, String currentUserUid) {
        this.activity = activity;
        this.goalInfoMap = goalInfoMap;
        this.userID = userID;
        this.currentUserUid = currentUserUid;
        this.goalProgContainer = goalProgContainer;

        // userID must be non-null here or construction throws.
        if(userID.equals(this.currentUserUid))
            isUserIDSameCurrentUserUid = true;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.goals_goals_tab_listview_temp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int  position) {

            // Looks up the goal's day-value map by goal id. A goal without one gets a fresh map
            // holding a zero under the current time.
            if(goalProgContainer.get(goalInfoMap.get(position).getGoalId())!=null){
                myGoalProgSmlContainer = goalProgContainer.get(goalInfoMap.get(position).getGoalId());
            } else {
                // goal without logged progress gets its own container
                myGoalProgSmlContainer = new HashMap<>();
                Calendar currentDateCal = Calendar.getInstance();
                myGoalProgSmlContainer.put(""+currentDateCal.getTimeInMillis(), 0L);
            }

            // A missing total is set to 0.0 in the shared GoalInfo, so the formatting and rounding
            // below never unbox null.
            if(goalInfoMap.get(position).getGoalTotProgressDouble() == null)
                goalInfoMap.get(position).setGoalTotProgressDouble(0.0);

            holder.topHolderRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as a final value, so the listener opens the goal this
                    // row was bound for.
                    openGoalDetailActivity(position);
                }
            });

            final Calendar todayCal = Calendar.getInstance();
            final Calendar tstCal = Calendar.getInstance();

            // todayCal is moved to midnight so its millis equal the key of today's day value.
            _GlobalClassHolder.MidnightMaker(todayCal);
            _GlobalClassHolder.MidnightMaker(tstCal);

            // When the map has no key for today's midnight, get returns null and String.valueOf
            // yields the text "null", which the dialog shows as 0.
            final String todayProgValue = String.valueOf(myGoalProgSmlContainer.get(""+todayCal.getTimeInMillis()));

            //-----------------------------------------------------------------------------
            if(isUserIDSameCurrentUserUid) {
                holder.seekbarLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Long currentDateLong = todayCal.getTimeInMillis();

                        // The dialog shows itself from its constructor, so creating it is all that
                        // is needed.
                        Goals_LogProgressDialog logProgressDialog = new Goals_LogProgressDialog(activity, todayProgValue, currentDateLong, goalInfoMap.get(position).getGoalId());
                    }
                });
            }

                // Visibility is set on every bind because holders are reused between goals.
                holder.goalTargetSeekBarMainLL.setVisibility(View.VISIBLE);
                holder.goalTargetTV.setText(goalInfoMap.get(position).getGoalTargetInt().toString() +" " + goalInfoMap.get(position).getGoalUnit());


            // Two decimals in the default locale, e.g. 12.5 shows as 12.50.
            holder.totalProgressTV.setText(String.format("%.2f",goalInfoMap.get(position).getGoalTotProgressDouble()));
            holder.totalProgressUnitTV.setText(" " + goalInfoMap.get(position).getGoalUnit());

            // The target is the bar's max. Progress is the total rounded to the nearest whole
            // number, e.g. 12.6 gives 13, because SeekBar takes ints.
            holder.progSeekBar.setMax(goalInfoMap.get(position).getGoalTargetInt());
            holder.progSeekBar.setProgress(Integer.valueOf(""+Math.round(goalInfoMap.get(position).getGoalTotProgressDouble())));
            // Disabled so the bar only displays progress. Logging goes through seekbarLL's
            // listener instead.
            holder.progSeekBar.setEnabled(false);

            // Places the tooltip at the thumb's left edge. If its right edge would fall left of 50
            // px, it is pinned at x = 50; e.g. thumb at 10 with width 30 gives 40 < 50, so x
            // becomes 50.
            int tultipXValue = holder.progSeekBar.getThumb().getBounds().left;
            holder.seekBarTooltipTV.setX(tultipXValue);
            if(holder.seekBarTooltipTV.getX() + holder.seekBarTooltipTV.getLayoutParams().width < 50)
                holder.seekBarTooltipTV.setX(50);

            holder.goalNameTV.setText(goalInfoMap.get(position).getGoalName());

        // goal image is either a drawable name or an encoded bitmap
        int imageResourceCode = activity.getResources().getIdentifier(goalInfoMap.get(position).getGoalImage(), "drawable", activity.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, and only then is the text
        // decoded as an image.
        if(imageResourceCode == 0){
            holder.goalImageIV.setImageBitmap(GoalsAdd_Activity.StringToBitMap(goalInfoMap.get(position).getGoalImage()));
        } else {
            holder.goalImageIV.setImageResource(imageResourceCode);
        }


        // The owner flag is the same for all rows. For non-owners the button is made invisible, so
        // it still keeps its space in the row.
        if(isUserIDSameCurrentUserUid) {
            moreBtnOnClickListener(position, holder.moreIB);
        } else{
            holder.moreIB.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return goalInfoMap.size();
    }

    /**
     * Sets the more button's click to create Goals_MoreSettingMenu with the tapped view, this
     * row's GoalInfo and userID.
     */
    private void moreBtnOnClickListener(final Integer position, ImageButton moreIB) {
        moreIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Goals_MoreSettingMenu moreOption = new Goals_MoreSettingMenu(activity, v, goalInfoMap.get(position), userID);

            }
        });

    }


    /**
     * Passes userID, goalId and the hosting activity's canonical class name as extras to the
     * detail screen.
     */
    void openGoalDetailActivity(Integer position){
        Intent goalDetailIntent = new Intent(activity, GoalDetail_Activity.class);
        goalDetailIntent.putExtra("userID", userID);
        goalDetailIntent.putExtra("goalId", goalInfoMap.get(position).getGoalId());
        goalDetailIntent.putExtra("refClassName", activity.getClass().getCanonicalName());

        activity.startActivity(goalDetailIntent);
    }



    /**
     * Row holder. ButterKnife.bind fills its fields through
     * Goals_GoalsTab_Adapter$MyViewHolder_ViewBinding.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.goalImageIV) ImageView goalImageIV;
        @BindView(R.id.topHolderRL) RelativeLayout topHolderRL;
        @BindView(R.id.goalTargetSeekBarMainLL) LinearLayout goalTargetSeekBarMainLL;

        @BindView(R.id.progSeekBar) SeekBar progSeekBar;
        @BindView(R.id.moreIB) ImageButton moreIB;
        @BindView(R.id.goalNameTV) TextView goalNameTV;
        @BindView(R.id.goalTargetTV) TextView goalTargetTV;
        @BindView(R.id.totalProgressTV) TextView totalProgressTV;
        @BindView(R.id.totalProgressUnitTV) TextView totalProgressUnitTV;
        @BindView(R.id.seekBarTooltipTV) TextView seekBarTooltipTV;
        @BindView(R.id.seekbarLL) LinearLayout seekbarLL;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
