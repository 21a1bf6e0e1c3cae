package com.jalleno.www.Premium;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalleno.www.R;
import com.jalleno.www.others._LocaleHelper;

/**
 * Tells what premium gives: unlimited goals instead of the free limit of 3. Whether a user is
 * premium is read from users/<uid>/premiumUser at launch; nothing here changes it. Opened from the
 * drawer, the timeline's premium icon and the max-goals dialog.
 */
public class Premium_Activity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_activity);

        findViewById(R.id.premiumCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
