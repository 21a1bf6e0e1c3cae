/*
 * Shows the user's archived goals in a list. onCreateView binds the views, reads the uid from the
 * arguments and attaches a listener to users/{uid}/archive/goalInfo. Each snapshot refills a
 * position-indexed map, swaps in a new adapter and toggles the empty-text view, and onDestroyView
 * detaches the listener.
 */
package com.jalleno.www.Goals;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Goals_ArchiveTab extends Fragment {
    @BindView(R.id.archiveGoalsRV)
    RecyclerView archiveGoalsRV;
    /**
     * Shared with each adapter and refilled on every snapshot, so keys run from 0 to n-1 in
     * snapshot order.
     */
    Map<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();
    @BindView(R.id.goalsMainRL)
    RelativeLayout goalsMainRL;
    @BindView(R.id.goalsLVEmptyTV)
    TextView goalsLVEmptyTV;
    /**
     * The reference and the listener are kept as fields so that onDestroyView removes the same
     * pair that onCreateView attached.
     */
    DatabaseReference goalInfoRef;
    ValueEventListener goalInfoListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.goals_archive_tab, container, false);
        ButterKnife.bind(this, v);

        LinearLayoutManager lLayout = new LinearLayoutManager(getContext());
        archiveGoalsRV.setLayoutManager(lLayout);

        // The fragment needs arguments that hold currentUserUid, such as those set in
        // Goals_Activity.setupViewPager, before its view is created.
        String currentUserUid = getArguments().getString("currentUserUid");

        goalInfoListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every child is stored under its index 0..n-1 in snapshot order, including
                // entries without a goal name. The adapter checks the name when it binds a row.
                // The map is emptied first, so goals removed since the last snapshot leave no rows.
                goalInfoMap.clear();
                Iterator<DataSnapshot> childList = dataSnapshot.getChildren().iterator();
                final int childrenCount = (int) dataSnapshot.getChildrenCount();
                for (int i = 0; i < childrenCount; i++) {
                    goalInfoMap.put(i, childList.next().getValue(GoalInfo.class));
                }

                // Each snapshot builds a new adapter over the refilled map, using the hosting
                // activity for dialogs and resources.
                Goals_ArchiveTab_Adapter archiveTabAdapter = new Goals_ArchiveTab_Adapter(getActivity(), goalInfoMap, currentUserUid);
                archiveGoalsRV.setAdapter(archiveTabAdapter);

                // With no rows the background turns white and the empty text replaces the list.
                // Otherwise the list is shown and the text hidden.
                if (archiveTabAdapter.getItemCount() == 0) {
                    goalsMainRL.setBackgroundColor(Color.WHITE);
                    goalsLVEmptyTV.setVisibility(View.VISIBLE);
                    archiveGoalsRV.setVisibility(View.GONE);
                } else {
                    goalsLVEmptyTV.setVisibility(View.GONE);
                    archiveGoalsRV.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        goalInfoRef = FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("archive").child("goalInfo");
        goalInfoRef.addValueEventListener(goalInfoListener);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here, paired with the attach in onCreateView, keeps a recreated view from
        // stacking a second listener on the same node.
        goalInfoRef.removeEventListener(goalInfoListener);
    }
}
