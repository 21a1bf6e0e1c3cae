/*
 * Handles alarm broadcasts for goal notifications stored in Firebase Realtime Database under
 * users, the user id, then goals. onReceive copies the intent extras into fields and gets the user
 * id from the userID extra or by waiting for a sign-in. It then takes one of two paths. The
 * reschedule path reads every goalInfo and notification record and schedules each through
 * RoutineNew_Activity. The single-alarm path reads one notification record and shows it, deletes
 * it or cancels its alarm. The fields are state shared between onReceive and the asynchronous
 * database callbacks, so showNotification and cancelRepeatingAlarm use whatever values were stored
 * last.
 */
package com.jalleno.www.Alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Routine.RoutineNew_Activity;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalNotification;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/*
 * On boot (or when all alarms are reset) every stored notification of the user is rescheduled.
 * When an alarm fires, the stored notification is checked and shown, removed or its alarm cancelled.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * One-element holder for the user id, filled from the userID extra or by the auth listener in
     * onReceive, and read by both paths.
     */
    String [] currentUserUid;
    Context context;
    String goalId;
    String goalImageNameStr;
    String goalName;
    String notifContentText;
    String notificationId;
    /**
     * Request code of the alarm that fired, 0 when the extra is absent. cancelRepeatingAlarm uses
     * it to match the scheduled PendingIntent, and showNotification uses it for the tap intent.
     */
    int intentUniqueNumber;
    FirebaseDatabase database;
    /**
     * The time the alarm was set for, 0 when the extra is absent. In this class it is only logged.
     */
    Long notifTimeLong;
    Boolean resetAllAlarms;
    /**
     * Kept so cancelRepeatingAlarm can rebuild a PendingIntent equal to the one that fired.
     */
    Intent intent;

    /**
     * Moves a time older than five minutes ago to the next date with the same weekday (today while
     * that time is at most five minutes past), keeping its hour, minute and second. For example,
     * if now is Wednesday 10:00 and the stored time is last
     * Monday 08:30, the result is next Monday 08:30. Milliseconds stay those of the current time.
     */
    public static Long ifNotifTimeBeforeTodayUpdateToNextWeek(Long notifTimeInMillis) {

        // times up to 5 minutes in the past are left unchanged
        Calendar timeNowCal = Calendar.getInstance();
        // The threshold is now minus five minutes. It also serves as the cutoff in the
        // same-weekday case below.
        timeNowCal.add(Calendar.MINUTE, -5);

        if (notifTimeInMillis < timeNowCal.getTimeInMillis()) {

            // newCal starts as today and takes the stored time of day. oldCal only supplies hour,
            // minute, second and weekday.
            Calendar newCal = Calendar.getInstance();
            Calendar oldCal = Calendar.getInstance();
            oldCal.setTimeInMillis(notifTimeInMillis);

            newCal.set(Calendar.HOUR_OF_DAY, oldCal.get(Calendar.HOUR_OF_DAY));
            newCal.set(Calendar.MINUTE, oldCal.get(Calendar.MINUTE));
            newCal.set(Calendar.SECOND, oldCal.get(Calendar.SECOND));
            // On the same weekday the result is seven days ahead only once today's time of day is
            // more than 5 minutes past. For example, at Monday 07:00 a stored last Monday 08:30
            // becomes this Monday 08:30, at Monday 09:00 next Monday 08:30.
            if(Objects.equals(newCal.get(Calendar.DAY_OF_WEEK), oldCal.get(Calendar.DAY_OF_WEEK))) {
                if (newCal.getTimeInMillis() < timeNowCal.getTimeInMillis()) newCal.add(Calendar.DAY_OF_YEAR, 7);
            } else {
                // Steps forward one day at a time, at most six times, until the weekday matches.
                // For a stored Monday on a Wednesday it adds five days. The result is on a later
                // day, so it is never compared with the threshold again.
                while (!Objects.equals(newCal.get(Calendar.DAY_OF_WEEK), oldCal.get(Calendar.DAY_OF_WEEK))) {
                    newCal.add(Calendar.DAY_OF_YEAR, 1);
                    Log.d("sj", "newCal changed " + newCal.get(Calendar.DAY_OF_WEEK));
                }
            }
            notifTimeInMillis = newCal.getTimeInMillis();
        }
        return notifTimeInMillis;
    }

    /**
     * Cuts the largest centered square. For a 300x200 bitmap the square starts at x = 150 - 100 =
     * 50 and is 200x200. A portrait bitmap is cut vertically the same way.
     */
    public static Bitmap getCenteredBitmap(Bitmap bitmap) {

        if(bitmap.getWidth() >= bitmap.getHeight()){

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth()/2 - bitmap.getHeight()/2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );
        }else{
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight()/2 - bitmap.getWidth()/2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        return bitmap;
    }

    /**
     * Masks the bitmap to the oval inscribed in its bounds, which is a circle for the square that
     * getCenteredBitmap returns.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so the area outside the oval stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps bitmap pixels only where the red oval was drawn, and those pixels take
        // their color from the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The input is recycled, so callers must not use the bitmap they passed after this call.
        bitmap.recycle();

        return output;
    }

    public static int getNotificationIcon() {
        // Lollipop and later get the white launcher drawable; older versions get the regular
        // launcher mipmap.
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return whiteIcon ? R.drawable.ic_launcher_white : R.mipmap.ic_launcher;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        this.intent = intent;
        Log.d("sj", "AlarmReceiver #################################");
        // Firebase is set up here, before any database access made by this receiver.
        FirebaseApp.initializeApp(context);
        database = FirebaseUtils.getDatabase();
        this.context = context;
        // Every extra is copied into fields before any asynchronous work starts, because the
        // callbacks below read them.
        resetAllAlarms = intent.getBooleanExtra("resetAllAlarms", false);
        goalId = intent.getStringExtra("goalId");
        goalImageNameStr = intent.getStringExtra("goalImageNameStr");
        goalName = intent.getStringExtra("goalName");
        notifContentText = intent.getStringExtra("notifContentText");
        notificationId = intent.getStringExtra("notificationId");
        intentUniqueNumber = intent.getIntExtra("intentUniqueNumber", 0);
        notifTimeLong = intent.getLongExtra("notifTimeLong", 0);
        currentUserUid = new String[]{intent.getStringExtra("userID")};

        Log.d("sj", "resetAllAlarms " + resetAllAlarms);
        Log.d("sj", "notifContentText " + notifContentText);
        Log.d("sj", "userID " + currentUserUid[0]);
        Log.d("sj", "notificationId " + notificationId);
        Log.d("sj", "intentUniqueNumber " + intentUniqueNumber);
        Log.d("sj", "Notif must alarm at: " + new Date(notifTimeLong));

        // With no userID extra, the work waits for a signed-in user. The listener removes itself
        // on its first signed-in call, so a path runs once per broadcast.
        if (currentUserUid[0] == null) {

            FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {

                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    // wait until a user is signed in
                    if (user != null) {
                        firebaseAuth.removeAuthStateListener(this);
                        currentUserUid[0] = user.getUid();
                        Log.d("sj", "redefined userID " + currentUserUid[0]);

                        // In this branch either resetAllAlarms or the boot action selects the
                        // reschedule path.
                        if (resetAllAlarms != true && (intent.getAction() == null || !intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))) {
                            runNoRebootCodeNew();
                        } else {
                            runRebootCodeNew();
                        }
                    }
                }
            });
        } else {
            // With a userID extra present, only the boot action selects the reschedule path;
            // resetAllAlarms is not checked in this branch.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                runRebootCodeNew();
            } else {
                runNoRebootCodeNew();
            }
        }
    }

    /**
     * Returns at once. All the work happens in nested single-value callbacks, so no alarm is
     * scheduled by the time the method returns.
     */
    private void runRebootCodeNew () {

        // reschedule every stored notification of the user in AlarmManager
        Log.d("sj", "------AlarmReceiver reboot detected");
        Log.d("sj", "AlarmReceiver reschedule notifications");

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // goalInfo is read first and the notifications are read inside its callback, so
            // goalInfoMap is complete before any notification is scheduled.
            DatabaseReference notifDatabaseReference = database.getReference("users").child(currentUserUid[0])
                    .child("goals").child("notification");
            // Keyed by position 0 to n-1 in snapshot order, so the lookup loop below can walk it
            // by index.
            final Map<Integer, GoalInfo> goalInfoMap = new HashMap<>();

            // Read goalInfo.
            database.getReference("users").child(currentUserUid[0])
                    .child("goals").child("goalInfo")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // collect goalInfo
                    Iterator<DataSnapshot> goalInfoValues = dataSnapshot.getChildren().iterator();
                    for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                        DataSnapshot goalInfoObject = goalInfoValues.next();
                        GoalInfo goalInfo = goalInfoObject.getValue(GoalInfo.class);
                        goalInfoMap.put(i, goalInfo);
                    }

                    // Read goalNotification.
                    notifDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            Iterator<DataSnapshot> all_GoalsNotificationsValues = dataSnapshot.getChildren().iterator();

                            for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                                DataSnapshot notiObject = all_GoalsNotificationsValues.next();
                                GoalNotification goalNotification = notiObject.getValue(GoalNotification.class);

                                // update dates if passed
                                Log.d("sj", "reschedule notifications getNotificationId: " + goalNotification.getNotificationId());
                                Log.d("sj", "reschedule time: " + new Date(goalNotification.getNotifTimeInMillis()));
                                // A past time moves forward to the next matching weekday before
                                // scheduling. The new time is set on the in-memory object that is
                                // passed to the scheduler.
                                goalNotification.setNotifTimeInMillis(AlarmReceiver.ifNotifTimeBeforeTodayUpdateToNextWeek(goalNotification.getNotifTimeInMillis()));
                                Log.d("sj", "reschedule time after check before today: " + new Date(goalNotification.getNotifTimeInMillis()));

                                // These fields are overwritten for each notification, so after the
                                // loop they hold the last notification's values.
                                goalId = goalNotification.getGoalId();
                                notificationId = goalNotification.getNotificationId();
                                notifContentText = goalNotification.getNotifContent();

                                // If no goalInfo has a matching goalId, an empty GoalInfo is
                                // passed, and goalName and goalImageNameStr keep the values from
                                // an earlier notification.
                                GoalInfo goalInfo = new GoalInfo();
                                for (int j = 0; j < goalInfoMap.size(); j++) {
                                    if (goalInfoMap.get(j).getGoalId().equals(goalNotification.getGoalId())) {
                                        goalInfo = goalInfoMap.get(j);
                                        goalName = goalInfoMap.get(j).getGoalName();
                                        goalImageNameStr = goalInfoMap.get(j).getGoalImage();
                                        break; // once found, skip searching rest
                                    }
                                }
                                RoutineNew_Activity.phoneScheduleRepeatingAlarm(context, goalNotification, currentUserUid[0], goalInfo);
                            }
                        }

                        // A cancelled notification read ends the reschedule without scheduling
                        // anything.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

                // A cancelled goalInfo read ends the reschedule before the notifications are read.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
    }


    /**
     * Returns at once; the decision is made in the single-value callback.
     */
    private void runNoRebootCodeNew () {


        Log.d("sj", "-----AlarmReceiver no boot detected");


        // Reads only the record whose key is the notificationId extra.
        DatabaseReference notifDatabaseReference = database.getReference("users").child(currentUserUid[0])
                .child("goals").child("notification").child(notificationId);


        // Read goalNotification.
        notifDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                GoalNotification goalNotification = dataSnapshot.getValue(GoalNotification.class);

                // A missing record, or one with no time, leads to cancelling the repeating alarm
                // that fired.
                if (goalNotification != null && goalNotification.getNotifTimeInMillis() != null) {

                    // clean deprecated notifications without a notification unique id
                    if (goalNotification.getNotificationUniqueId() == 0) {
                        // Deletes the whole record. The alarm itself is not cancelled in this
                        // branch.
                        notifDatabaseReference.removeValue();
                        Log.d("sj", "depricated notif removed");
                    } else {

                        Calendar timeNowCal = Calendar.getInstance();
                        timeNowCal.add(Calendar.MINUTE, -10);
                        // show notif only if notif time, or the same time whole weeks later (the
                        // routine repeats weekly while the alarm repeats daily), is no more than 10 minutes ago
                        long sinceNotifTime = Calendar.getInstance().getTimeInMillis() - goalNotification.getNotifTimeInMillis();
                        // Example: a stored time of Monday 08:30 and a firing at 08:34 the next
                        // Monday give 7 days plus 4 minutes. The remainder modulo 7 days is 4
                        // minutes, so it shows. A firing on Tuesday 08:30 leaves a remainder of
                        // one day, so it is skipped. A stored time still in the future makes the
                        // difference negative, which passes the first test.
                        if (sinceNotifTime < 10 * 60 * 1000 || sinceNotifTime % (7 * AlarmManager.INTERVAL_DAY) < 10 * 60 * 1000) {
                            showNotification();
                        } else {
                            Log.d("sj", "notif time before now. timeNowCal " + timeNowCal.getTime() + " ----- getNotifTimeInMillis " + new Date(goalNotification.getNotifTimeInMillis()));
                        }
                    }
                } else {
                    cancelRepeatingAlarm();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void cancelRepeatingAlarm() {

        // AlarmManager cancels alarms whose PendingIntent matches by request code and
        // Intent.filterEquals, which ignores extras. So the received intent and intentUniqueNumber
        // identify the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), intentUniqueNumber,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Log.d("sj", "repeating alarm canceled");

    }

    private void showNotification() {

        Log.d("sj", "showNotification");

        // Tapping the notification opens the goal detail screen for goalId.
        Intent resultIntent = new Intent(context, GoalDetail_Activity.class);
        resultIntent.putExtra("goalId", goalId);
        // The request code is the notification's own unique id, so a later notification's goal
        // does not replace this one's.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, intentUniqueNumber, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // This channel id must be the same as the one created below on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MyChannelId_01");

        // get resource from drawable folder by using string as a name
        Bitmap largeIcon;
        // getIdentifier returns 0 when no drawable has that name. That is how a built-in icon name
        // is told apart from an encoded custom image.
        int imageResourceId = context.getResources().getIdentifier(goalImageNameStr, "drawable", context.getPackageName());
        // if resourceId is different from 0 then it's a drawable icon. If it's 0 then the icon is an uploaded or custom one
        if (imageResourceId != 0) {
            // is icon
            largeIcon = BitmapFactory.decodeResource(context.getResources(), imageResourceId);
        } else {
            // custom icon encoded as string
            largeIcon = GoalsAdd_Activity.StringToBitMap(goalImageNameStr);
        }
        // The image is cropped to a centered square and then masked to a circle. getCircleBitmap
        // recycles the cropped bitmap.
        largeIcon = getCenteredBitmap(largeIcon);
        largeIcon = getCircleBitmap(largeIcon);

        // setDefaults is called twice. The later call replaces the first, so the notification uses
        // default sound and lights only.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(getNotificationIcon()) // <-- Display Icon
                .setColor(context.getResources().getColor(R.color.colorPrimaryDark)) // display background
                .setLargeIcon(largeIcon)
                .setContentTitle(goalName) // <-- Title
                .setContentText(notifContentText) // <-- Text
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(resultPendingIntent);

        // The notification's channel id comes from the builder constructor. The setChannelId call
        // below is applied to the builder after this build.
        Notification notific = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // random notification id so that notifications don't replace each other
        Random random = new Random();
        // Ids fall in 0 to 1999, so two shown notifications can still share an id, and then the
        // later one replaces the earlier.
        int notifId = random.nextInt(2000);

        int importance;

        // Creating a channel whose id already exists leaves its importance unchanged, so running
        // this on every call keeps the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("MyChannelId_01", "Channel human readable title", importance);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId("MyChannelId_01");
        }
        manager.notify(notifId, notific);
    }
}
