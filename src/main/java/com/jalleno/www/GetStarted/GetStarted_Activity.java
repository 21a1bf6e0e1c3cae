/*
 * Builds the app's start screen: a spinner lets the user pick an app language, and the Get Started
 * button leads on to the sign in/up screen. The static setupLanguagePickSpinner fills the spinner
 * and returns a name-to-code map. setSelectedLocaleContext turns a spinner position into a stored
 * language name plus a locale-applied context. updateLanguageInfoFirebase writes the stored
 * language to the database. onCreate wires these together, and _GlobalClass carries the chosen
 * language between them. Back presses need a second press within two seconds before the app leaves
 * to the home screen.
 */
package com.jalleno.www.GetStarted;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.settings_GetStarted_Language_Spinner_Adapter;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._LocaleHelper;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/* Class for the start application before the user reached the SignIn/Up activity*/
public class GetStarted_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both view fields stay null until ButterKnife.bind in onCreate fills them from the inflated
     * layout.
     */
    @BindView(R.id.getStartedBtn) Button getStartedBtn;
    @BindView(R.id.languagePickSpinner) Spinner languagePickSpinner;

    /**
     * Cast from the application context in onCreate; setSelectedLocaleContext writes the picked
     * language name into it.
     */
    _GlobalClass globalVariable;//application-wide shared variables

    /**
     * True only in the two seconds after a first back press; onBackPressed reads it to decide
     * whether to leave the app.
     */
    Boolean doubleBackToExitPressedOnce = false;

    //Setup the spinner for choosing language
    public static Map<String,String> setupLanguagePickSpinner(Activity activity, Spinner languagePickSpinner) {
        //Map<LanguageName, LanguageCode>, LinkedHashMap will keep the insertion order.
        Map<String, String> languageNameMap = new LinkedHashMap<>();
        //-----Initialize insertion order same as languageNameMap
        ArrayList<Integer> languageFlagIdRefList = new ArrayList<>();
        // Each put is followed by the matching flag drawable, so index i of the flag list belongs
        // to the i-th map entry. This pairing only holds while every display name is distinct: a
        // repeated key would replace the earlier entry and leave one extra flag, shifting every
        // flag after it. The three Indian languages share one drawable.
        languageNameMap.put(activity.getString(R.string.English), "en");
            languageFlagIdRefList.add(R.drawable.ic_usa_color);
        languageNameMap.put(activity.getString(R.string.Español), "es-ES");
            languageFlagIdRefList.add(R.drawable.ic_spain_color);
        languageNameMap.put(activity.getString(R.string.Français), "fr");
            languageFlagIdRefList.add(R.drawable.ic_france_color);
        languageNameMap.put(activity.getString(R.string.Italiano), "it");
            languageFlagIdRefList.add(R.drawable.ic_italy_color);
        languageNameMap.put(activity.getString(R.string.Deutsch), "de");
            languageFlagIdRefList.add(R.drawable.ic_germany_color);
        languageNameMap.put(activity.getString(R.string.ру́сский), "ru");
            languageFlagIdRefList.add(R.drawable.ic_russia_color);
        languageNameMap.put(activity.getString(R.string.Polski), "pl");
            languageFlagIdRefList.add(R.drawable.ic_poland_flag);
        languageNameMap.put(activity.getString(R.string.Türkçe), "tr");
            languageFlagIdRefList.add(R.drawable.ic_turkey_dusk);
        languageNameMap.put(activity.getString(R.string.Româneşte), "ro");
            languageFlagIdRefList.add(R.drawable.ic_romania_dusk);
        languageNameMap.put(activity.getString(R.string.Svenska), "sv-SE");
            languageFlagIdRefList.add(R.drawable.ic_sweden_color);
        languageNameMap.put(activity.getString(R.string.Srpski), "sr");
            languageFlagIdRefList.add(R.drawable.ic_serbia_color);
        languageNameMap.put(activity.getString(R.string.Português_Brasil), "pt-BR");
            languageFlagIdRefList.add(R.drawable.ic_brazil_color);
        languageNameMap.put(activity.getString( R.string.Bahasa_Indonesia ) ,"in");
            languageFlagIdRefList.add(R.drawable.ic_indonesia_color);
        languageNameMap.put(activity.getString( R.string.简体中文 ) ,"zh");
            languageFlagIdRefList.add(R.drawable.ic_china_color);
        languageNameMap.put(activity.getString( R.string.繁體中文 ) ,"zh-TW");
            languageFlagIdRefList.add(R.drawable.ic_taiwan_color);
        languageNameMap.put(activity.getString( R.string.Bahasa_Melayu ) ,"ms");
            languageFlagIdRefList.add(R.drawable.ic_malaysia_color);
        languageNameMap.put(activity.getString( R.string.Tiếng_Việt ) ,"vi");
            languageFlagIdRefList.add(R.drawable.ic_vietnam_color);
        languageNameMap.put(activity.getString( R.string.العَرَبِيَّة ) ,"ar");
            languageFlagIdRefList.add(R.drawable.ic_egypt_color);
        languageNameMap.put(activity.getString( R.string.हिन्दी ) ,"hi");
            languageFlagIdRefList.add(R.drawable.ic_india_color);
        languageNameMap.put(activity.getString( R.string.मराठी ) ,"mr");
            languageFlagIdRefList.add(R.drawable.ic_india_color);
        languageNameMap.put(activity.getString( R.string.ಕನ್ನಡ ) ,"kn");
            languageFlagIdRefList.add(R.drawable.ic_india_color);

        // The names list and the flag list come out in the same order, so the adapter can pair
        // them by position.
        ArrayList<String> languageNameList = new ArrayList<>();
        languageNameList.addAll(languageNameMap.keySet());//get a list of language Names in the correct insertion order
        //setup languagePickSpinner
        languagePickSpinner.getBackground().setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        // Spinner position i now shows the i-th name, so callers can map a position back to a code
        // through the returned map's insertion order.
        languagePickSpinner.setAdapter(new settings_GetStarted_Language_Spinner_Adapter(activity,languageNameList,languageFlagIdRefList));//custom adapter for flags shown in language
        return languageNameMap;
    }

    //Store the selected language and return a context using its locale
    public static Context setSelectedLocaleContext(Activity activity, int itemPosition, Map<String, String> languageNameMap,_GlobalClass globalVariable){
        // keySet and values of a LinkedHashMap both iterate in insertion order, so index i in
        // either list refers to the same entry. For example, position 2 gives the Français name
        // and "fr".
        ArrayList<String> languageNameList = new ArrayList<>(languageNameMap.keySet());//get a list of language Names
        ArrayList<String> languageCodeList = new ArrayList<>(languageNameMap.values());//get a list of language Ids
        Context context;

        // Each branch matches the name at the picked position against a freshly fetched string
        // resource, stores that name globally, and applies the code at the same position. A match
        // therefore needs getString to return the same text it returned when the map was built. A
        // position outside the list throws from get before any branch runs.
        if( languageNameList.get(itemPosition).equals(activity.getString(R.string.English)) ) {
            //------English
            Log.d("sj", "english");
            globalVariable.setLanguage(activity.getString(R.string.English));
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString(R.string.Español) )) {
            //------Español
            Log.d("sj", "Español");
            globalVariable.setLanguage(activity.getString(R.string.Español) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Français) )) {
            //-----Français
            Log.d("sj", "Français");
            globalVariable.setLanguage(activity.getString( R.string.Français) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Italiano) )) {
            //-----Italiano
            Log.d("sj", "Italiano");
            globalVariable.setLanguage(activity.getString( R.string.Italiano) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Deutsch) )) {
            //-----Deutsch
            Log.d("sj", "Deutsch");
            globalVariable.setLanguage(activity.getString( R.string.Deutsch) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.ру́сский) )) {
            //-----Russian
            Log.d("sj", "\u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439");
            globalVariable.setLanguage(activity.getString( R.string.ру́сский) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Polski) )) {
            //-----Polski
            Log.d("sj", "Polski");
            globalVariable.setLanguage(activity.getString( R.string.Polski) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Türkçe) )) {
            //-----Türkçe
            Log.d("sj", "T\u00fcrk\u00e7e");
            globalVariable.setLanguage(activity.getString( R.string.Türkçe) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Româneşte) )) {
            //------Româneşte
            Log.d("sj", "Rom\u00e2ne\u015fte");
            globalVariable.setLanguage(activity.getString( R.string.Româneşte) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Svenska) )) {
            //------Svenska
            Log.d("sj", "Svenska");
            globalVariable.setLanguage(activity.getString( R.string.Svenska) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Srpski) )) {
            //-------Srpski
            Log.d("sj","Srpski");
            globalVariable.setLanguage(activity.getString( R.string.Srpski) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Português_Brasil) )) {
            //-------Português_Brasil
            Log.d("sj","Portugu\u00eas_Brasil");
            globalVariable.setLanguage(activity.getString( R.string.Português_Brasil) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Bahasa_Indonesia) )) {
            //-------Bahasa_Indonesia
            Log.d("sj","Bahasa_Indonesia");
            globalVariable.setLanguage(activity.getString( R.string.Bahasa_Indonesia) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.简体中文) )) {
            //-------简体中文
            Log.d("sj","\u7b80\u4f53\u4e2d\u6587");
            globalVariable.setLanguage(activity.getString( R.string.简体中文) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.繁體中文) )) {
            //-------繁體中文
            Log.d("sj","\u7e41\u9ad4\u4e2d\u6587");
            globalVariable.setLanguage(activity.getString( R.string.繁體中文) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Bahasa_Melayu) )) {
            //-------Bahasa Melayu
            Log.d("sj","Bahasa_Melayu");
            globalVariable.setLanguage(activity.getString( R.string.Bahasa_Melayu) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.Tiếng_Việt) )) {
            //-------Tiếng Việt
            Log.d("sj","Ti\u1ebfng_Vi\u1ec7t");
            globalVariable.setLanguage(activity.getString( R.string.Tiếng_Việt) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.हिन्दी) )) {
            //-------हिन्दी
            Log.d("sj","\u0939\u093f\u0928\u094d\u0926\u0940");
            globalVariable.setLanguage(activity.getString( R.string.हिन्दी) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.मराठी) )) {
            //-------मराठी
            Log.d("sj","\u092e\u0930\u093e\u0920\u0940");
            globalVariable.setLanguage(activity.getString( R.string.मराठी) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.ಕನ್ನಡ) )) {
            //-------ಕನ್ನಡ
            Log.d("sj","\u0c95\u0ca8\u0ccd\u0ca8\u0ca1");
            globalVariable.setLanguage(activity.getString( R.string.ಕನ್ನಡ) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }else if( languageNameList.get(itemPosition).equals(activity.getString( R.string.العَرَبِيَّة) )) {
            //-------Arabic
            Log.d("sj","\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629");
            globalVariable.setLanguage(activity.getString( R.string.العَرَبِيَّة) );
            context = _LocaleHelper.setLocale(activity, languageCodeList.get(itemPosition));
            return context;
        }
        // Reached only when the picked name matches no branch: English is stored and "en" applied,
        // whatever was picked.
        Log.d("sj","default english");
        globalVariable.setLanguage(activity.getString( R.string.English) );
        context = _LocaleHelper.setLocale(activity,"en");
        return context;
    }


    //Update the language info in firebase
    public static void updateLanguageInfoFirebase (_GlobalClass globalVariable){
        // Writes to users/<uid>/settingInfo/language, using the uid and language already held in
        // the global object. It has no callers in this class.
        DatabaseReference mDatabase = FirebaseUtils.getDatabase().getReference("users");
        String currentUserUid = globalVariable.getCurrentUserUid();

        mDatabase.child(currentUserUid).child("settingInfo").child("language").setValue(globalVariable.getLanguage());
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the stored language before any resources load, so the layout
        // inflated in onCreate already uses that language.
        super.attachBaseContext( _LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)) );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first: ButterKnife.bind looks the views up in the window's
        // decor view and fails if they are not there yet.
        setContentView(R.layout.get_started_activity);

        //application-wide shared variables
        globalVariable = (_GlobalClass) getApplicationContext();
        //Bind views
        ButterKnife.bind(this);
        // Runs after binding, because languagePickSpinner is null until then.
        Map<String, String> languageNameMap = setupLanguagePickSpinner(GetStarted_Activity.this,languagePickSpinner);

        //Preselect the spinner item matching the current default locale language
        ArrayList<String> languageCodeList = new ArrayList<>();
        languageCodeList.addAll(languageNameMap.values());
        // Compares only the bare language of the default locale with each code. A default of "fr"
        // selects index 2, but region codes such as "es-ES" or "pt-BR" never equal a bare
        // language, so those locales leave the spinner on position 0 (English).
        for( int i =0; i < languageCodeList.size();i++){
            if( Objects.equals(Locale.getDefault().getLanguage(), languageCodeList.get(i))){
                languagePickSpinner.setSelection(i);
                break;
            }
        }

        // The listener is attached after the preselection above.
        languagePickSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The returned context carries the new locale, so its resources give the
                // translated text even though this activity's own resources were set up in the old
                // language.
                Context context = setSelectedLocaleContext(GetStarted_Activity.this,position,languageNameMap,globalVariable);
                Resources res = context.getResources();
                //-----Change text in views that changes the language in the start activity
                getStartedBtn.setText( res.getText(R.string.Get_Started));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }


    //Exit to the home screen on a second back press
    @Override
    public void onBackPressed(){
        // A second press while the flag is still true sends the user to the launcher and finishes
        // this activity.
        if (doubleBackToExitPressedOnce) {
            //Go to home screen
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else {
            // A first press only arms the flag and shows a toast. For example, presses at 0 s and
            // 1.5 s exit the app; a press at 2.5 s finds the flag already reset and counts as a
            // new first press.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();

            // The Handler is tied to the thread that calls onBackPressed, so the reset runs on
            // that thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
            //wait 2 seconds for the second click.
        }
    }

    //Listen to click events in special components of activity
    @Override
    public void onClick(View view) {
        // Clicks from the Get Started button go to the sign in/up screen; clicks from any other
        // view are ignored.
        switch ( view.getId()){
            case R.id.getStartedBtn:{
                Intent signInUpActivityIntent = new Intent(this, SignInUp_Activity.class);
                startActivity(signInUpActivityIntent);
                // Finishing removes this screen from the back stack, so back from sign in/up does
                // not return here.
                finish();//Destroy the activity
                break;
            }
            default:{
                break;
            }
        }//end of switch
    }
}
