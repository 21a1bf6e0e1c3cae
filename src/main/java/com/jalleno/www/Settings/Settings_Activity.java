/*
 * Drives the settings screen. The chosen locale is applied in attachBaseContext before onCreate
 * runs. onCreate binds views through ButterKnife and stops early when the shared _GlobalClass
 * reports a null user UID. Otherwise it wires each row: account deletion, store rating, tutorial,
 * 12/24-hour toggle, credits dialog, external links, version text, navigation drawer and language
 * spinner. The toggle and language choice are written both to the _GlobalClass application object,
 * which other screens read, and to the Firebase node for the current UID. Pressing back twice
 * within two seconds sends the user to the home screen.
 */
package com.jalleno.www.Settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.Intro_Tutorial.IntroTutorial_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Settings_Activity extends AppCompatActivity{

	// region Variables


	Boolean doubleBackToExitPressedOnce = false;

	/**
	 * The Application instance cast in onCreate; it supplies the user UID, the 12/24-hour flag and
	 * the language code used throughout this screen.
	 */
	_GlobalClass globalVariable;

	@BindView(R.id.toolbar)
    Toolbar toolbar;
	@BindView(R.id.settingsRateGoalMeterLL)
    LinearLayout settingsRateGoalMeterLL;
	@BindView(R.id.tutorialLL)
    LinearLayout tutorialLL;
	@BindView(R.id._12HourBtn)
    Button _12HourBtn;
	@BindView(R.id._24HourBtn)
    Button _24HourBtn;
	@BindView(R.id.settingsThirdPartyLL)
    LinearLayout settingsThirdPartyLL;
	@BindView(R.id.settingsLikeUsFaceBookLL)
    LinearLayout settingsLikeUsFaceBookLL;
	@BindView(R.id.settingsGoalMeterWebsiteLL)
    LinearLayout settingsGoalMeterWebsiteLL;
	@BindView(R.id.appVersionTV)
    TextView appVersionTV;
	@BindView(R.id.languagePickSpinner)
    Spinner languagePickSpinner;
	@BindView(R.id.removeAccountLL)
    LinearLayout removeAccountLL;

	// endregion

	// region Override


	@Override
	protected void attachBaseContext(Context newBase) {
		// Runs before onCreate, so resources loaded by setContentView and getString already use
		// the stored language.
		super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_main_activity);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

		// _GlobalClass set up
		globalVariable = ((_GlobalClass) getApplicationContext());

		// Returning after finish() keeps the rest of onCreate, which builds database paths from
		// getCurrentUserUid, from running.
		if (globalVariable.isCurrentUserUidNull(this,globalVariable.getCurrentUserUid())) {
			finish();
			return;
		}

		setSupportActionBar(toolbar);
		// setSupportActionBar was just called, so getSupportActionBar returns the toolbar here.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// delete account
		removeAccountLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.d("sj", "delet opened");

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Settings_Activity.this);

				alertDialog.setTitle(getString(R.string.Delete_Account) + "?");
				alertDialog.setMessage(getString(R.string.Are_you_sure_that_you));

				alertDialog.setPositiveButton(getString(R.string.Delete_Account), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {


						// The signed-in Firebase user is read when the dialog is confirmed, not
						// when the screen opened; a null user gives only the error toast.
						FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
						if (firebaseUser != null) {
							// The user's data is removed first, while the account may still write it.
							FirebaseUtils.getDatabase().getReference("users").child(firebaseUser.getUid()).removeValue();
							FirebaseUtils.getDatabase().getReference("publicUserData").child(firebaseUser.getUid()).removeValue();
							// delete() is asynchronous; the toast and navigation happen in the
							// completion callback, and on failure the user stays on this screen.
							firebaseUser.delete()
									.addOnCompleteListener(new OnCompleteListener<Void>() {
										@Override
										public void onComplete(@NonNull Task<Void> task) {
											if (!task.isSuccessful()) {
												Toast.makeText(Settings_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
												return;
											}

											Toast.makeText(Settings_Activity.this, getString(R.string.Account_deleted), Toast.LENGTH_LONG).show();



											// Only the success path opens GetStarted_Activity;
											// this activity is not finished here.
											Intent intent = new Intent(Settings_Activity.this, GetStarted_Activity.class);
											startActivity(intent);
										}
									});
						} else {

							Toast.makeText(Settings_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
						}

					}
				});
				alertDialog.show();
			}
		});

		settingsRateGoalMeterLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// link from other apps
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				// The market: scheme targets an installed store app; if nothing handles it,
				// ActivityNotFoundException falls through to the web URL below.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY drops the store from the back stack once left, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it in a separate task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}


			}
		});

		tutorialLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Settings_Activity.this, IntroTutorial_Activity.class);
				startActivity(intent);
			}
		});

		// 12/24 hours
		// first solve UI then activate the on click
		if (globalVariable.getTime24Hours()) {

			// Buttons are painted from the stored flag before their listeners exist; the selected
			// button gets the red-stroke drawable, so true paints 24-hour red and 12-hour white.
			flip12Hour24HourBtnColors(R.drawable.custom_btn_white_bg, R.drawable.custom_btn_extra_round_red_stroke);
		} else {
			flip12Hour24HourBtnColors(R.drawable.custom_btn_extra_round_red_stroke, R.drawable.custom_btn_white_bg);
		}
		// Built once and shared by both button listeners; it points at
		// users/<uid>/settingInfo/isTime24Hours.
		final DatabaseReference settingInfoDB = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("settingInfo").child("isTime24Hours");

		_12HourBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The in-memory flag changes first so the app reflects the choice at once;
				// setValue is not awaited.
				globalVariable.setTime24Hours(false);
				settingInfoDB.setValue(false);

				flip12Hour24HourBtnColors(R.drawable.custom_btn_extra_round_red_stroke, R.drawable.custom_btn_white_bg);
			}
		});

		_24HourBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				globalVariable.setTime24Hours(true);
				settingInfoDB.setValue(true);

				flip12Hour24HourBtnColors(R.drawable.custom_btn_white_bg, R.drawable.custom_btn_extra_round_red_stroke);
			}
		});

		// third party
		settingsThirdPartyLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getLayoutInflater();
				// Inflated with a null parent because the dialog supplies the container through
				// setView.
				View credits_layout = inflater.inflate(R.layout.settings_third_party_credits, null);

				// first credit image
				ImageView jayImageIV = credits_layout.findViewById(R.id.jayImageIV);
				// Picasso loads the drawable asynchronously and applies CircleTransform before it
				// lands in the ImageView.
				Picasso.with(Settings_Activity.this).load(R.drawable.settings_third_party_jay).transform(new CircleTransform()).into(jayImageIV);

				// mpchart image
				ImageView mpChartImageIV = credits_layout.findViewById(R.id.mpChartImageIV);
				Picasso.with(Settings_Activity.this).load(R.drawable.settings_third_party_mpchartandroid).transform(new CircleTransform()).into(mpChartImageIV);



				// open up a dialog to show the credits
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Settings_Activity.this);
				alertDialog.setView(credits_layout);
				alertDialog.setTitle(R.string.Credits);

				// declare the alertialog to be used inside the ok listener
				final AlertDialog settingsThirdPartyAlertDialog = alertDialog.create();

				alertDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						settingsThirdPartyAlertDialog.dismiss();
					}
				});
				alertDialog.show();
			}
		});

		// like us facebook
		settingsLikeUsFaceBookLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The URL comes from string resources; the catch branch retries the same URL
				// without the task flags.
				Uri uri = Uri.parse(getString(R.string.facebook_goalmeter_link));
				Intent goToFacebook = new Intent(Intent.ACTION_VIEW, uri);
				goToFacebook.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToFacebook);
				} catch (ActivityNotFoundException e) {

					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.facebook_goalmeter_link))));
				}
			}
		});

		// goalmeter website
		settingsGoalMeterWebsiteLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Uri uri = Uri.parse(getString(R.string.goalmeter_website_link));
				Intent goToWebsite = new Intent(Intent.ACTION_VIEW, uri);
				goToWebsite.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToWebsite);
				} catch (ActivityNotFoundException e) {

					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.goalmeter_website_link))));
				}
			}
		});




		// Get the app version from manifest
		PackageInfo info = null;
		try {
			// Flags of 0 request only the basic package fields, which include versionName.
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;

		appVersionTV.setText(version);

		_naviShowDrawer _naviShowDrawer = new _naviShowDrawer();
		// Attaches the navigation drawer to this toolbar for the current UID.
		_naviShowDrawer.NavigationDrawer(toolbar, Settings_Activity.this, globalVariable.getCurrentUserUid());


		// set the GetStarted_Activity spinner languages
		final Map<String, String> languageNameMap = GetStarted_Activity.setupLanguagePickSpinner(this, languagePickSpinner);

		// Create an ArrayList of the keys of the HashMap
		List<String> mapKeys = new ArrayList<String>();
		// Index i of this list is used as the spinner position below, so the match is correct only
		// when the spinner lists languages in the map's key order.
		mapKeys.addAll(languageNameMap.keySet());
		// run the for loop so it can get the name position and set the current lang name in the Spinner
		for (int indexOfList = 0; indexOfList < mapKeys.size(); indexOfList++) {

			// Stops at the first key equal to the stored language; with no match the spinner keeps
			// its default selection.
			if (globalVariable.getLanguage().equals(mapKeys.get(indexOfList))) {

				languagePickSpinner.setSelection(indexOfList);
				break;
			}
		}

		// get selected language and set it
		final Boolean[] restartActivCounter = {false};
		// The one-element array lets the anonymous listener change a flag captured from this final
		// local.
		languagePickSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// update the language setting and grab the new context's resources
				GetStarted_Activity.setSelectedLocaleContext(Settings_Activity.this, position, languageNameMap, globalVariable).getResources();

				// update the language to the firebase database
				GetStarted_Activity.updateLanguageInfoFirebase(globalVariable);

				// the first call comes from the initial selection, only later ones reopen the activity
				if(restartActivCounter[0]) {
					// Relaunching with the same intent and finishing gives a new instance whose
					// attachBaseContext picks up the new locale.
					Intent startIntent = getIntent();
					startActivity(startIntent);
					finish();
				}

				restartActivCounter[0] = true;


			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}



	// endregion

	// region Custom

	private void flip12Hour24HourBtnColors(int hour12Background, int hour24Background) {
		// The first argument styles the 12-hour button and the second the 24-hour one; callers
		// pass the red-stroke drawable for whichever is selected.
		_12HourBtn.setBackground(getResources().getDrawable(hour12Background));
		_24HourBtn.setBackground(getResources().getDrawable(hour24Background));
	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {

			// exit the app
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// NEW_TASK starts the home screen in its own task; finish() then closes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			finish();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();

		// With the first press at 0 s, a second press at 1.5 s exits, while one at 2.5 s shows the
		// toast again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	// endregion
}
