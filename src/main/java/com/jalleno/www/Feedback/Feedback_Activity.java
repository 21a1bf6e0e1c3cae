/*
 * Collects a feedback message, a reason picked from a spinner and a contact e-mail, then writes
 * one record to two database paths and moves on to the timeline. onCreate fills the spinner from
 * the feedback_reason_array resource and preselects the translation reason when the launching
 * intent asks for it. It also reads the SIM country. The spinner listener keeps
 * selectedFeedbackPosition current, and sendFeedbackBtnClick later reads that index and the stored
 * country while building the record. onClick routes the send button to sendFeedbackBtnClick, and a
 * second back press within two seconds leaves for the home screen.
 */
package com.jalleno.www.Feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.settings_GetStarted_Language_Spinner_Adapter;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.firebase.database.DatabaseReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class Feedback_Activity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedbackReasonSpinner)
    Spinner feedbackReasonSpinner;
    @BindArray(R.array.feedback_reason_array)
    String[] feedbackReasonStr;
    @BindView(R.id.feedbackET)
    EditText feedbackET;
    @BindView(R.id.emailET)
    EditText emailET;
    /**
     * Stays empty when no telephony service is available; it is sent as the record's country
     * field.
     */
    String userCountryISOCode = "";
    /**
     * Index into feedbackReasonStr. Spinner positions match it because the adapter's label list is
     * copied from that array in order. It starts at 0, the first reason.
     */
    int selectedFeedbackPosition = 0;
    /**
     * Set by the first back press and cleared two seconds later by a delayed task.
     */
    Boolean doubleBackToExitPressedOnce = false;
    _GlobalClass globalVariable;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_main_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        globalVariable = (_GlobalClass) getApplicationContext();
        // Without a signed-in uid the screen closes at once. The return stops the rest of setup,
        // since the drawer and the later database paths all use that uid.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }
        feedbackET.requestFocus();
        ArrayList<String> feedbackReason = new ArrayList<>();
        // Labels and icons go to the adapter as two lists matched by position, so the four icons
        // below pair with the array entries in the same order.
        feedbackReason.addAll(Arrays.asList(feedbackReasonStr));
        ArrayList<Integer> feedbackImages = new ArrayList<>();
        feedbackImages.add(R.drawable.ic_bug_dusk);
        feedbackImages.add(R.drawable.ic_new_dusk);
        feedbackImages.add(R.drawable.ic_translate_dusk);
        feedbackImages.add(R.drawable.ic_more_dusk);
        feedbackReasonSpinner.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        settings_GetStarted_Language_Spinner_Adapter customAdapter = new settings_GetStarted_Language_Spinner_Adapter(this, feedbackReason, feedbackImages);
        feedbackReasonSpinner.setAdapter(customAdapter);
        // When opened with intentType "Help Translate", the reason whose label equals that text is
        // selected and the hint asks for a target language. If no label matches, the spinner keeps
        // its first entry.
        if (Objects.equals(getIntent().getStringExtra("intentType"), "Help Translate")) {
            for (int i = 0; i < feedbackReason.size(); i++) {
                if (feedbackReason.get(i).equals("Help Translate")) {
                    feedbackReasonSpinner.setSelection(i);
                    break;
                }
            }
            feedbackET.setHint(getString(R.string.Please_type_target_language));
        }
        feedbackReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                selectedFeedbackPosition = position;
                // The hint follows the chosen reason: the translation reason asks for a target
                // language, and every other reason asks for general feedback.
                if (feedbackReasonStr[selectedFeedbackPosition].equals("Help Translate")) {
                    feedbackET.setHint(getString(R.string.Please_type_target_language));
                } else {
                    feedbackET.setHint(getString(R.string.Write_your_feedback_here));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Prefilled from the sign-in screen's static field. The user may edit it, and the edited
        // text is what gets sent.
        emailET.setText(SignInUp_Activity.userEmail);
        emailET.clearFocus();
        //Find user Country
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // The SIM's country code, which can be empty when no SIM country is known.
            userCountryISOCode = manager.getSimCountryIso();
        }
        new _naviShowDrawer().NavigationDrawer(toolbar, this, globalVariable.getCurrentUserUid());
    }

    private void sendFeedbackBtnClick() {
        // Only a completely empty field is refused; text made only of spaces is still sent.
        if (feedbackET.getText().toString().equals("")) {
            Toast.makeText(Feedback_Activity.this, R.string.Please_write_your_feedback_first, Toast.LENGTH_LONG).show();
        } else {
            Calendar calendar = Calendar.getInstance();
            // Locale.US keeps the weekday and month names in English whatever the device language.
            // The pattern yields weekday, month name, day, year, the word "at", then 12-hour time
            // with AM or PM.
            SimpleDateFormat userDateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a", Locale.US);
            // Records are grouped by reason label under userFeedbacks/<reason>/<uid>/<push key>.
            // The backup copy goes to userFeedbacksBackup/<uid>/<current milliseconds>, keyed by
            // time instead.
            DatabaseReference myRef = FirebaseUtils.getDatabase().getReference("userFeedbacks").child(feedbackReasonStr[selectedFeedbackPosition]).child(globalVariable.getCurrentUserUid());
            DatabaseReference myRef2 = FirebaseUtils.getDatabase().getReference("userFeedbacksBackup").child(globalVariable.getCurrentUserUid());
            // push() only generates a unique child key here; nothing is written until setValue
            // below.
            String pushFeedbackKey = myRef.push().getKey();
            Map<String, Object> userFeedbackRef = new HashMap<>();
            userFeedbackRef.put("feedback", feedbackET.getText().toString());
            userFeedbackRef.put("date", userDateFormat.format(calendar.getTime()));
            userFeedbackRef.put("userFirstName", SignInUp_Activity.userFirstName);
            userFeedbackRef.put("userLastName", SignInUp_Activity.userLastName);
            userFeedbackRef.put("userEmail", emailET.getText().toString());
            userFeedbackRef.put("deviceName", getDeviceName());
            userFeedbackRef.put("sdkVersion", android.os.Build.VERSION.SDK_INT);
            userFeedbackRef.put("country", userCountryISOCode);
            userFeedbackRef.put("displayLanguage", Locale.getDefault().getDisplayLanguage());
            userFeedbackRef.put("feedbackReason", feedbackReasonStr[selectedFeedbackPosition]);
            userFeedbackRef.put("isPremium", globalVariable.getPremium());
            // If the package lookup fails, appVersion is simply missing from the record and the
            // rest is still sent.
            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                userFeedbackRef.put("appVersion", pinfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The same map is written to both paths. No completion is awaited, so navigation and
            // the toast follow immediately.
            myRef.child(pushFeedbackKey).setValue(userFeedbackRef);
            myRef2.child("" + Calendar.getInstance().getTimeInMillis()).setValue(userFeedbackRef);
            Intent intent = new Intent(this, Timeline_Activity.class);
            startActivity(intent);
            finish();
            Toast.makeText(this, R.string.Feedback_Sent, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Second press while the flag is still set: start the home screen in a new task and finish
        // this activity.
        if (doubleBackToExitPressedOnce) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();
        // Example: a press at 0 s arms the flag and shows the toast; a press at 1.5 s goes home;
        // once 2 s pass, the flag resets and the next press only toasts again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Avoids repeating the maker when the model string already starts with it. Manufacturer "Acme"
     * with model "X1" gives "Acme X1", while model "Acme X1" is returned unchanged. The prefix
     * check is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button's id is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.sendFeedbackBtn) {
            sendFeedbackBtnClick();
        }
    }

}
