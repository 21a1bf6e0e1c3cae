/*
 * A press of the search button trims the text and runs three steps in turn. searchFriends reads
 * the whole publicUserData node and keeps the matches. getFriendshipsAndShow issues one
 * friendships read per match and counts the answers. showResults then hands both maps to the
 * adapter and switches between the list and the empty view. The two maps share the same integer
 * keys, the result positions, so each relation is found through the position of its user.
 */
package com.jalleno.www.Friends;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.PublicUserData;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds other users in publicUserData by e-mail or by a part of their name, and lists them with
 * their friendship state so a request can be sent.
 */
public class FriendSearch_Activity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbarTitleTV)
    TextView toolbarTitleTV;
    @BindView(R.id.closeIV)
    ImageView closeIV;
    @BindView(R.id.friendsRecycleView)
    RecyclerView friendsRecycleView;
    @BindView(R.id.searchIB)
    ImageButton searchIB;
    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.friendsLVEmptyLL)
    LinearLayout friendsLVEmptyLL;
    _GlobalClass globalVariable;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search_);
        ButterKnife.bind(this);
        globalVariable = (_GlobalClass) getApplicationContext();
        // The search marks the signed-in user's own entry and friendships by this uid.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsing_toolbar.setTitleEnabled(false);
        toolbarTitleTV.setText(getString(R.string.Search_Friends));
        friendsRecycleView.setLayoutManager(new LinearLayoutManager(this));

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming here means a search made only of spaces reaches searchFriends as an
                // empty string and is refused.
                searchFriends(searchET.getText().toString().trim());
            }
        });

        // The tutorial opens automatically until its "Got it" stores the flag.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("friendSearchInfoTut", false)) {
            _GlobalClassHolder.friendSearchInfoTut(this);
        }
    }

    /**
     * Reads publicUserData once and keeps every other user whose e-mail equals the text or whose
     * "first last" name contains it, both ignoring case. Results are keyed 0..n-1 in read order.
     */
    private void searchFriends(final String searchText) {
        // Empty input gives a toast and no database read.
        if (searchText.equals("")) {
            Toast.makeText(this, getString(R.string.Empty_input_Please_add), Toast.LENGTH_SHORT).show();
            return;
        }
        final String currentUserUid = globalVariable.getCurrentUserUid();
        // Lowercasing with Locale.ROOT keeps matching independent of the device language's case
        // rules.
        final String searchLower = searchText.toLowerCase(Locale.ROOT);
        FirebaseUtils.getDatabase().getReference("publicUserData").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Keys are assigned as the map's current size before each put, so they run 0..n-1
                // without gaps. getFriendshipsAndShow relies on this when it loops i from 0 to
                // size-1 and looks up key i.
                Map<Integer, PublicUserData> publicUserDataMap = new LinkedHashMap<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    PublicUserData publicUserData = child.getValue(PublicUserData.class);
                    // The key is the user's uid, whatever the entry itself holds.
                    if (publicUserData == null || child.getKey().equals(currentUserUid)) {
                        continue;
                    }
                    publicUserData.setUserID(child.getKey());
                    // Example: first "Ana" and last "Lee" become "ana lee", so a search for "a l"
                    // or "lee" matches.
                    String name = (publicUserData.getUserFirstName() + " " + publicUserData.getUserLastName()).toLowerCase(Locale.ROOT);
                    // The e-mail must match whole, ignoring case. Only the name is matched as a
                    // substring.
                    if (searchText.equalsIgnoreCase(publicUserData.getUserEmail()) || name.contains(searchLower)) {
                        publicUserDataMap.put(publicUserDataMap.size(), publicUserData);
                    }
                }
                getFriendshipsAndShow(publicUserDataMap, currentUserUid);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads friendships/<found user>/<current user> for each result: no entry means no relation,
     * false means friends, true means our request is pending. The list is shown once all answered.
     */
    private void getFriendshipsAndShow(final Map<Integer, PublicUserData> publicUserDataMap, final String currentUserUid) {
        // Holds an entry only for results that have a relation, so a missing key means none.
        final Map<Integer, Boolean> friendshipMap = new HashMap<>();
        // With no results, no reads are issued and the answer count could never reach the size.
        // The empty list is therefore shown at once.
        if (publicUserDataMap.isEmpty()) {
            showResults(publicUserDataMap, friendshipMap, currentUserUid);
            return;
        }
        // The count lives in a one-element array because the anonymous listeners can only capture
        // final locals.
        final int[] answered = {0};
        for (int i = 0; i < publicUserDataMap.size(); i++) {
            // Each listener needs its own copy of the loop index to store its answer under the
            // right position.
            final int position = i;
            FirebaseUtils.getDatabase().getReference("friendships").child(publicUserDataMap.get(i).getUserID()).child(currentUserUid)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.getValue() != null) {
                                friendshipMap.put(position, (Boolean) dataSnapshot.getValue());
                            }
                            answered[0]++;
                            // Whichever read answers last triggers the display. With three
                            // results, the third answer to arrive shows the list, in any order.
                            if (answered[0] == publicUserDataMap.size()) {
                                showResults(publicUserDataMap, friendshipMap, currentUserUid);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        }
    }

    private void showResults(Map<Integer, PublicUserData> publicUserDataMap, Map<Integer, Boolean> friendshipMap, String currentUserUid) {
        // The adapter receives both maps keyed by the same positions.
        friendsRecycleView.setAdapter(new friendSearch_Adapter(this, publicUserDataMap, FirebaseStorage.getInstance().getReference(), currentUserUid, friendshipMap));
        boolean noResult = publicUserDataMap.isEmpty();
        friendsLVEmptyLL.setVisibility(noResult ? View.VISIBLE : View.GONE);
        friendsRecycleView.setVisibility(noResult ? View.GONE : View.VISIBLE);
    }
}
