package com.jalleno.www.Routine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalNotification;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Widget.Widget_Provider;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Lists routines by position. Both maps must be keyed 0..size-1, because getCount uses size() and
 * every lookup uses the position as the key.
 */
public class routine_Adapter extends BaseAdapter {
	private Context context;
	/**
	 * A single Holder serves every row and the clone dialog. Its fields point at the views bound
	 * most recently, and each getView call looks them up again.
	 */
	final Holder holder = new Holder();
	_GlobalClass globalVariable;
	Calendar startTimeCal = Calendar.getInstance();
	Calendar endTimeCal = Calendar.getInstance();
	Map<Integer, GoalRoutine> goalRoutineMap;
	Map<Integer, GoalInfo> goalInfoMap;
	String currentUserUid;
	/**
	 * Set by getView for each row and reset to -1 first. Any later read sees the value from the
	 * most recent getView call.
	 */
	int correctGoalInfoPosition;

	public routine_Adapter(Context c, Map<Integer, GoalInfo> goalInfoMap, Map<Integer, GoalRoutine> goalRoutineMap, String currentUserUid) {
		context = c;
		this.goalInfoMap = goalInfoMap;
		this.goalRoutineMap = goalRoutineMap;
		this.currentUserUid = currentUserUid;
		globalVariable = (_GlobalClass) c.getApplicationContext();
		// Only logged; construction continues either way.
		if(globalVariable.isCurrentUserUidNull(c,globalVariable.getCurrentUserUid())){
			Log.d("sj", "isCurrentUserUidNull true");
		}

	}
//enddef	

	/**
	 * collects the week days whose checkboxes are checked. THIS DOES NOT UPDATE THE EXISTING ROUTINE
	 *
	 * @param c
	 * @param mondayCHB
	 * @param tuesdayCHB
	 * @param wednesdayCHB
	 * @param thursdayCHB
	 * @param fridayCHB
	 * @param saturdayCHB
	 * @param sundayCHB
	 * @return returns an array of days that are checked in string english
	 */
	public static ArrayList<String> addCheckedDaysToList(Context c, CheckBox mondayCHB, CheckBox tuesdayCHB, CheckBox wednesdayCHB, CheckBox thursdayCHB, CheckBox fridayCHB,
																							 CheckBox saturdayCHB, CheckBox sundayCHB) {
		// The order is always Monday to Sunday, whatever order the boxes were clicked in. The list
		// is empty when nothing is checked. English names are needed because callers compare them
		// with Locale.US day names.
		ArrayList<String> weekDaysList = new ArrayList<>();
		//get checkbox data. No translate needed here. Must be 100% English only.
		if (mondayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Monday_no_translate));
		}
		if (tuesdayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Tuesday_no_translate));
		}
		if (wednesdayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Wednesday_no_translate));
		}
		if (thursdayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Thursday_no_translate));
		}
		if (fridayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Friday_no_translate));
		}
		if (saturdayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Saturday_no_translate));
		}
		if (sundayCHB.isChecked()) {
			weekDaysList.add(c.getString(R.string.Sunday_no_translate));
		}
		return weekDaysList;
	}
//enddef

	@Override
	public int getCount() {
		return goalRoutineMap.size();
	}
//enddef

	@Override
	public Object getItem(int position) {
		return goalRoutineMap.get(position);
	}
//enddef

	@Override
	public long getItemId(int position) {
		// The id is the position itself, matching the map keys.
		return position;
	}
//enddef

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused; the shared holder is not attached to them, so the lookups
			// below run on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.routine_item_template, parent, false);
		}
		holder.goalImageIV = convertView.findViewById(R.id.goalImageIV);
		holder.startTimeTV = convertView.findViewById(R.id.startTimeTV);
		holder.endTimeTV = convertView.findViewById(R.id.endTimeTV);
		holder.goalNameTV = convertView.findViewById(R.id.goalNameTV);
		holder.startDayOfWeekTV = convertView.findViewById(R.id.startDayOfWeekTV);
		holder.mainRL = convertView.findViewById(R.id.mainRL);
		holder.timeHolderLL = convertView.findViewById(R.id.timeHolderLL);

		// No break in the loop below, so if two goals share an id the last one wins. A key of -1
		// is absent from the map, so get(-1) is null and the row takes the corrupted branch.
		correctGoalInfoPosition = -1; //reset this

		for (int i = 0; i < goalInfoMap.size(); i++) {
			if (goalInfoMap.get(i).getGoalId().equals(goalRoutineMap.get(position).getGoalId())) {
				correctGoalInfoPosition = i;
			}
		}
		if (goalInfoMap.get(correctGoalInfoPosition) != null && correctGoalInfoPosition != -1) {
			_GlobalClassHolder.MidnightMaker(startTimeCal);
			_GlobalClassHolder.MidnightMaker(endTimeCal);
			startTimeCal.setTimeInMillis(goalRoutineMap.get(position).getStartTime());
			endTimeCal.setTimeInMillis(goalRoutineMap.get(position).getEndTime());
			// getIdentifier returns 0 when no drawable has that name. goalImage holds either a
			// drawable name or an encoded image string.
			int resourceID = context.getResources().getIdentifier(goalInfoMap.get(correctGoalInfoPosition).getGoalImage(), "drawable", context.getPackageName());
			if (resourceID == 0) { //not a drawable name, so decode the image string
				holder.goalImageIV.setImageBitmap(GoalsAdd_Activity.StringToBitMap(goalInfoMap.get(correctGoalInfoPosition).getGoalImage()));
			} else {
				Picasso.with(context).load(resourceID).transform(new CircleTransform()).into(holder.goalImageIV);
			}
			// The setting is a Boolean that may be null, and null is treated as 12-hour.
			if (globalVariable.getTime24Hours() != null && globalVariable.getTime24Hours()) {
				holder.startTimeTV.setText(String.format("%02d:%02d", startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE)));
				holder.endTimeTV.setText(String.format("%02d:%02d", endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE)));

			} else {
				String startTimePrefix = "";
				String endTimePrefix = "";
				if (startTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
					startTimePrefix = "AM";
				} else {
					startTimePrefix = "PM";
				}
				if (endTimeCal.get(Calendar.AM_PM) != Calendar.AM) {
					endTimePrefix = "PM";
				} else {
					endTimePrefix = "AM";
				}
				// Calendar.HOUR runs 0 to 11, so 21:07 prints as "09:07PM".
				holder.startTimeTV.setText(String.format("%02d:%02d" + startTimePrefix, (startTimeCal.get(Calendar.HOUR)), startTimeCal.get(Calendar.MINUTE)));
				holder.endTimeTV.setText(String.format("%02d:%02d" + endTimePrefix, (endTimeCal.get(Calendar.HOUR)), endTimeCal.get(Calendar.MINUTE)));
			}
			//hide timeholderll here if the routine hour is off
			if (goalRoutineMap.get(position).getTimeActive() == null) {
				holder.timeHolderLL.setVisibility(View.VISIBLE);

			} else if (!goalRoutineMap.get(position).getTimeActive()) {
				holder.timeHolderLL.setVisibility(View.GONE);
			} else if (goalRoutineMap.get(position).getTimeActive()) {
				holder.timeHolderLL.setVisibility(View.VISIBLE);
			}
			holder.goalNameTV.setText(goalInfoMap.get(correctGoalInfoPosition).getGoalName()); //show what goal it is
			//if endTimeNextDay is true (if the event passed midnight) then display the day under him
			holder.endDayOfWeekTV = convertView.findViewById(R.id.endDayOfWeekTV);

			// A null endTimeNextDay is treated as false.
			if (goalRoutineMap.get(position).getEndTimeNextDay() != null && goalRoutineMap.get(position).getEndTimeNextDay()) {
				// break up the english day name into the 2 days that meet on midnight, then display them
				Calendar tmpCal = Calendar.getInstance();
				//step forward until the calendar is on the routine's week day
				while (!tmpCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).equals(goalRoutineMap.get(position).getWeekDay())) {
					tmpCal.add(Calendar.DATE, 1);
				} //endwhile

				String dayStr1 = tmpCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
				tmpCal.add(Calendar.DATE, 1); //add a day to get the next day's name
				String dayStr2 = tmpCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
				holder.startDayOfWeekTV.setVisibility(View.VISIBLE);
				holder.endDayOfWeekTV.setVisibility(View.VISIBLE);
				holder.startDayOfWeekTV.setText("(" + dayStr1 + ")");
				holder.endDayOfWeekTV.setText("(" + dayStr2 + ")");
			} else { //gone if false
				holder.startDayOfWeekTV.setVisibility(View.GONE);
				holder.endDayOfWeekTV.setVisibility(View.GONE);
			} //endif

			if (goalRoutineMap.get(position).getRoutineName() != null) {
				holder.goalRoutineNameTV = convertView.findViewById(R.id.taskNameTV);
				holder.goalRoutineNameTV.setText(goalRoutineMap.get(position).getRoutineName());
			} else {
				holder.goalRoutineNameTV = convertView.findViewById(R.id.taskNameTV);
				holder.goalRoutineNameTV.setText("");
			}
			// The tag key is the view id, which is the same in every row, so each listener reads
			// its own row's goal id from v even though holder is shared.
			holder.mainRL.setTag(holder.mainRL.getId(), goalInfoMap.get(correctGoalInfoPosition).getGoalId() );
			holder.mainRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String GoalID = (String) v.getTag(holder.mainRL.getId());
					Intent intent = new Intent(context, GoalDetail_Activity.class);
					intent.putExtra("goalId", GoalID);
					intent.putExtra("refClassName", context.getClass().getCanonicalName());
					intent.putExtra("currentTab",Routine_Activity.routineWeekdayTabNumber);
					context.startActivity(intent);
				}
			});
			setMoreBtn(convertView, position, parent);
			return convertView;
			//if data is corrupted
		} else {
			// The name marks the row as broken, and what a recycled row showed is cleared. The more
			// button is still attached so the broken row can be deleted.
			holder.goalNameTV = convertView.findViewById(R.id.goalNameTV);
			holder.goalNameTV.setText("corrupted data. Delete me!");
			holder.timeHolderLL.setVisibility(View.GONE);
			holder.goalImageIV.setImageDrawable(null);
			holder.mainRL.setOnClickListener(null);
			setMoreBtn(convertView, position, parent);
			return convertView;
		} //endif
	}
//enddef

	private void setMoreBtn(View convertView, final int position, ViewGroup parent) {
		holder.moreBtn = convertView.findViewById(R.id.moreBtn);
		// setTag(int, Object) needs resource ids as keys; the ids of sibling views serve as three
		// distinct keys.
		holder.moreBtn.setTag(holder.moreBtn.getId(), goalRoutineMap.get(position).getGoalId());
		holder.moreBtn.setTag(holder.endTimeTV.getId(), goalRoutineMap.get(position).getWeekDay());
		// Reads startTimeCal as last set by getView.
		holder.moreBtn.setTag(holder.startTimeTV.getId(), startTimeCal.getTimeInMillis());
		// This row's goal, kept for the clone; the field changes with every later getView.
		final int rowGoalInfoPosition = correctGoalInfoPosition;
		holder.moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(context, v);
				MenuInflater menuInflater = popup.getMenuInflater();
				menuInflater.inflate(R.menu.routine_task_popup_menu_more, popup.getMenu());
				popup.show();
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.deleteItem:
								AlertDialog.Builder deleteTaskDialog = new AlertDialog.Builder(context);
								deleteTaskDialog.setTitle(context.getString(R.string.Delete_Task) + "?");
								deleteTaskDialog.setMessage(context.getString(R.string.Do_you_want_delete_task));
								deleteTaskDialog.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										//delete the routine
										FirebaseUtils.getDatabase()
												.getReference("users").child(currentUserUid)
												.child("goals").child("goalRoutine").child(goalRoutineMap.get(position).getRoutineId()).
												removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
											@Override
											public void onComplete(Task<Void> task) {
												//delete associated notification too
												FirebaseUtils.getDatabase()
														.getReference("users").child(currentUserUid).
														child("goals").child("notification").addListenerForSingleValueEvent(new ValueEventListener() {
													@Override
													public void onDataChange(DataSnapshot dataSnapshot) {
														Map<Integer, GoalNotification> goalNotificationMap = new LinkedHashMap<>();
														Iterator i = dataSnapshot.getChildren().iterator();
														int notifCounter = 0;
														// The loop checks every notification, not only the
														// first. The log fires whenever the user has more
														// than one notification of any routine.
														int dataSnapChildrenCount = (int) dataSnapshot.getChildrenCount();
														if(dataSnapChildrenCount > 1){
															Crashlytics.log("warning found more than 1 notification. Change the code to remove all notifications. currently only the first one is removed");
														}
														while (notifCounter < dataSnapChildrenCount) {
															// Every stored notification must carry a routineId,
															// since equals is called on it.
															goalNotificationMap.put(notifCounter, ((DataSnapshot) i.next()).getValue(GoalNotification.class));
															//if the notification belongs to this routine, delete it too
															if (goalNotificationMap.get(notifCounter).getRoutineId().equals(goalRoutineMap.get(position).getRoutineId())) {
																FirebaseUtils.getDatabase()
																		.getReference("users").child(currentUserUid).
																		child("goals").child("notification").child(goalNotificationMap.get(notifCounter).getNotificationId()).removeValue();
															} //endsif
															notifCounter++;
														} //endwhile
														//update widget
														Widget_Provider.updateToDoListWidget(context);
														//go back to the routine list yet indicate task is deleted
														final ProgressDialog progressDialog = new ProgressDialog(context);
														// Not cancelable, so the user waits until the
														// delayed reopen dismisses it.
														progressDialog.setMessage(context.getString(R.string.Please_wait));
														progressDialog.setCancelable(false);
														progressDialog.setInverseBackgroundForced(false);
														progressDialog.show(); //shows a loading dialog
														//reopen the routine list after a short delay
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																Toast.makeText(context, context.getString(R.string.Task_Deleted), Toast.LENGTH_SHORT).show();
																Intent intent = new Intent(context, Routine_Activity.class);
																intent.putExtra("currentTab",Routine_Activity.routineWeekdayTabNumber);
																context.startActivity(intent);
																progressDialog.dismiss();
															} //endfun
														}, 200 ); //end timer
													} //endfun

													@Override
													public void onCancelled(DatabaseError databaseError) {

													}
												});
											}
										});
									}
								});
								deleteTaskDialog.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
									}
								});
								deleteTaskDialog.show();
								break;
							case R.id.editItem:
								//open the routine editor for this routine
								Intent taskEditIntent = new Intent(context, RoutineNew_Activity.class);
								taskEditIntent.putExtra("intentType", "editActivity");
								// GoalRoutine must be Serializable or Parcelable to travel as an
								// extra.
								taskEditIntent.putExtra("goalRoutine", goalRoutineMap.get(position));
								context.startActivity(taskEditIntent);
								break;
							case R.id.cloneItem:
								cloneClicked(parent, position, rowGoalInfoPosition);
								break;
						} //endswitch
						return true;
					}
				});
			}
		});
	}
//enddef

	private void cloneClicked(ViewGroup parent, final int position, final int rowGoalInfoPosition) {
		//clone this routine, and its notifications, to each checked week day
		View cloneAlertDialogView = LayoutInflater.from(context).inflate(R.layout.routine_clone_template, parent, false);
		LinearLayout mondayLL = cloneAlertDialogView.findViewById(R.id.mondayLL);
		LinearLayout tuesdayLL = cloneAlertDialogView.findViewById(R.id.tuesdayLL);
		LinearLayout wednesdayLL = cloneAlertDialogView.findViewById(R.id.wednesdayLL);
		LinearLayout thursdayLL = cloneAlertDialogView.findViewById(R.id.thursdayLL);
		LinearLayout fridayLL = cloneAlertDialogView.findViewById(R.id.fridayLL);
		LinearLayout saturdayLL = cloneAlertDialogView.findViewById(R.id.saturdayLL);
		LinearLayout sundayLL = cloneAlertDialogView.findViewById(R.id.sundayLL);
		holder.mondayCHB = cloneAlertDialogView.findViewById(R.id.mondayCHB);
		holder.tuesdayCHB = cloneAlertDialogView.findViewById(R.id.tuesdayCHB);
		holder.wednesdayCHB = cloneAlertDialogView.findViewById(R.id.wednesdayCHB);
		holder.thursdayCHB = cloneAlertDialogView.findViewById(R.id.thursdayCHB);
		holder.fridayCHB = cloneAlertDialogView.findViewById(R.id.fridayCHB);
		holder.saturdayCHB = cloneAlertDialogView.findViewById(R.id.saturdayCHB);
		holder.sundayCHB = cloneAlertDialogView.findViewById(R.id.sundayCHB);

		View.OnClickListener dayNameLLClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.mondayLL:
						checkunCheckBox(holder.mondayCHB);
						break;
					case R.id.tuesdayLL:
						checkunCheckBox(holder.tuesdayCHB);
						break;
					case R.id.wednesdayLL:
						checkunCheckBox(holder.wednesdayCHB);
						break;
					case R.id.thursdayLL:
						checkunCheckBox(holder.thursdayCHB);
						break;
					case R.id.fridayLL:
						checkunCheckBox(holder.fridayCHB);
						break;
					case R.id.saturdayLL:
						checkunCheckBox(holder.saturdayCHB);
						break;
					case R.id.sundayLL:
						checkunCheckBox(holder.sundayCHB);
						break;
				} //endswitch
			} //endfun
		};//end listener

		//setOnCheckedChangeListener only changes the CHB check status if the CHB is clicked. If the LL is clicked then it wont have the desired effect
		//i have to make it work for LL too
		mondayLL.setOnClickListener(dayNameLLClickListener);
		tuesdayLL.setOnClickListener(dayNameLLClickListener);
		wednesdayLL.setOnClickListener(dayNameLLClickListener);
		thursdayLL.setOnClickListener(dayNameLLClickListener);
		fridayLL.setOnClickListener(dayNameLLClickListener);
		saturdayLL.setOnClickListener(dayNameLLClickListener);
		sundayLL.setOnClickListener(dayNameLLClickListener);

		AlertDialog.Builder routineDuplicateDialogBuilder = new AlertDialog.Builder(context);
		routineDuplicateDialogBuilder.setTitle(context.getString(R.string.Clone_Task_to));
		routineDuplicateDialogBuilder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				DatabaseReference notificationDB;
				DatabaseReference goalRoutineDB = FirebaseUtils.getDatabase().getReference("users").child(currentUserUid)
						.child("goals").child("goalRoutine");
				notificationDB = FirebaseUtils.getDatabase().getReference("users").child(currentUserUid)
						.child("goals").child("notification");
				// oldRoutineId is captured once, before the first pass changes the routine's id,
				// so every clone copies the notifications of the original routine rather than
				// those of the previous clone.
				String oldRoutineId = null;
				ArrayList<String> weekDayList = addCheckedDaysToList(context, holder.mondayCHB, holder.tuesdayCHB,
						holder.wednesdayCHB, holder.thursdayCHB, holder.fridayCHB, holder.saturdayCHB, holder.sundayCHB);
				//now loop for each chb with newly set dayname and create a routine with this weekday only
				for (int dayIndex = 0; dayIndex < weekDayList.size(); dayIndex++) {
					// This is the map's own entry, changed in place, so after the loop it carries
					// the last checked day and the last new routine id.
					GoalRoutine goalRoutine = goalRoutineMap.get(position);
					goalRoutine.setWeekDay(weekDayList.get(dayIndex));
					if (oldRoutineId == null){
						oldRoutineId = goalRoutineMap.get(position).getRoutineId();
					}
					final String finalOldRoutineId = oldRoutineId;
					Log.d("sj","oldRoutineId "+finalOldRoutineId);

					//create new routine
					final String newRoutineId = goalRoutineDB.push().getKey();
					goalRoutine.setRoutineId(newRoutineId);
					goalRoutineDB.child(newRoutineId).setValue(goalRoutine);
					//add a new notification with the new routineId with this new data routine
					final int finalDayIndex = dayIndex;
					// Each checked day registers its own single read; these callbacks run after
					// the loop and after the delayed reopen below has been scheduled.
					notificationDB.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							Iterator i = dataSnapshot.getChildren().iterator();
							//get specific notification info of the goalRoutine we are going to clone.
							Calendar notifDayOnlyCal = Calendar.getInstance();
							Calendar notifTimeOnlyCal = Calendar.getInstance();
							for (int x = 0; x < dataSnapshot.getChildrenCount(); x++) {
								GoalNotification goalNotification = ((DataSnapshot) i.next()).getValue(GoalNotification.class);
								//1 find a notification that belongs to this routine
								if (goalNotification.getRoutineId().equals(finalOldRoutineId)){
									//2. use the new routineId
									goalNotification.setRoutineId(newRoutineId);
									//keep the notification time of day, and move the date to the new week day
									notifTimeOnlyCal.setTimeInMillis(goalNotification.getNotifTimeInMillis());
									notifDayOnlyCal.set(Calendar.HOUR_OF_DAY, notifTimeOnlyCal.get(Calendar.HOUR_OF_DAY));
									notifDayOnlyCal.set(Calendar.MINUTE,notifTimeOnlyCal.get(Calendar.MINUTE));
									notifDayOnlyCal.set(Calendar.SECOND,0);
									//find the date for the corresponding day
									String dayNameStr = notifDayOnlyCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
									while (!dayNameStr.equals(weekDayList.get(finalDayIndex))) {
										notifDayOnlyCal.add(Calendar.DATE, 1);
										dayNameStr = notifDayOnlyCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);;
									}
									//update the database with its new data
									goalNotification.setNotifTimeInMillis(notifDayOnlyCal.getTimeInMillis());
									//change notification unique id so we can have different alarms
									goalNotification.setNotificationUniqueId(1 + new Random().nextInt(Integer.MAX_VALUE));
									//change notification notificationID too
									goalNotification.setNotificationId(notificationDB.push().getKey());
									//commit changes to db
									notificationDB.child(goalNotification.getNotificationId()).setValue(goalNotification);
									//3 then run alarm for this notification
									RoutineNew_Activity.phoneScheduleRepeatingAlarm(context, goalNotification, currentUserUid, goalInfoMap.get(rowGoalInfoPosition));
								} //endif notification belongs to routime
							} //end loop through notifications for
						}//end notification update db
						@Override
						public void onCancelled(DatabaseError databaseError) {
						}
					});
				} ///end loop through checked CHB to make a new routine
				//go back to routine listing page with displayed toast message that says task cloned
				final ProgressDialog progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(context.getString(R.string.Please_wait));
				progressDialog.setCancelable(false);
				progressDialog.setInverseBackgroundForced(false);
				progressDialog.show(); //shows a loading dialog
				//reopen the routine list after 1 second
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						Toast.makeText(context, context.getString(R.string.Task_Cloned), Toast.LENGTH_SHORT).show(); //show message that the task is cloned
						Intent intent = new Intent(context, Routine_Activity.class);
						intent.putExtra("currentTab",Routine_Activity.routineWeekdayTabNumber);
						context.startActivity(intent);
					} //endfun
				}, 1000); //end timer
			} //end clone button click
		});
		routineDuplicateDialogBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		routineDuplicateDialogBuilder.setView(cloneAlertDialogView);
		routineDuplicateDialogBuilder.show();
	}
//endfun

	private void checkunCheckBox(CheckBox checkBox) {
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}

	}
//enderfun

	class Holder {
		TextView startTimeTV;
		TextView endTimeTV;
		TextView startDayOfWeekTV;
		TextView endDayOfWeekTV;
		TextView goalNameTV;
		TextView goalRoutineNameTV;
		ImageView goalImageIV;
		ImageView moreBtn;
		RelativeLayout mainRL;
		LinearLayout timeHolderLL;
		CheckBox mondayCHB;
		CheckBox tuesdayCHB;
		CheckBox wednesdayCHB;
		CheckBox thursdayCHB;
		CheckBox fridayCHB;
		CheckBox saturdayCHB;
		CheckBox sundayCHB;
	}
//end class

}
