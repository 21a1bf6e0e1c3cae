package com.jalleno.www.Friends;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalleno.www.R;

/**
 * Shows the friend search layout only, with no views or data bound.
 */
public class FriendSearch_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search_);
    }
}
