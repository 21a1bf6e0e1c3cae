/*
 * Shows the tasks of one goal in a list that follows the database live. The view setup reads the
 * current user uid, the owner uid and the goal id from the arguments, then attaches a listener to
 * the owner's whole task list. Every change clears the shared position-keyed map, refills it with
 * the tasks whose goal id matches, and hands it to a fresh adapter together with the owner flag.
 * The view teardown detaches that listener first and then releases the bound views.
 */
package com.jalleno.www.GoalDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.MyTask;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoalDetail_TasksTab extends Fragment {
    @BindView(R.id.tasksRV)
    RecyclerView tasksRV;
    @BindView(R.id.emptyRecycleViewTV)
    TextView emptyRecycleViewTV;

    /**
     * Keys run 0..n-1 in the snapshot's child order, because the adapter looks tasks up by row
     * position; this same map object is handed to every new adapter.
     */
    Map<Integer, MyTask> myTaskMap = new LinkedHashMap<>();

    private Unbinder unbinder;
    /** The owner's tasks node and its live listener, removed when the view is destroyed. */
    DatabaseReference tasksRef;
    ValueEventListener tasksValEventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goal_detail_tasks_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        tasksRV.setLayoutManager(layoutManager);

        // Gets the fragment arguments
        String currentUserUid = getArguments().getString("currentUserUid");
        // The goal's owner: the signed-in user, or the friend whose profile opened the goal.
        final String userID = getArguments().getString("userID");
        final String goalId = getArguments().getString("goalId");

        tasksValEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // rebuild the list from the current snapshot
                myTaskMap.clear();
                Iterator<DataSnapshot> child = dataSnapshot.getChildren().iterator();
                // The loop runs once per child as counted by the snapshot, so the iterator is
                // advanced exactly as many times as it has children.
                for (int i = 0; i < (int) dataSnapshot.getChildrenCount(); i++) {
                    DataSnapshot nextChild = child.next();
                    MyTask task = nextChild.getValue(MyTask.class);

                    // Tasks of other goals are skipped, and the next key is the current size; with
                    // five children of which two match, the map ends with keys 0 and 1.
                    if (goalId.equals(task.getGoalId())) {
                        myTaskMap.put(myTaskMap.size(), task);
                    }
                }

                // A new adapter is built and set on every change, rather than the old one being
                // told of it.
                GoalDetail_TasksTab_Adapter myTaskAdapter = new GoalDetail_TasksTab_Adapter(getActivity(), myTaskMap);
                // Only the owner may delete tasks, as only the owner gets the goal's more menu.
                myTaskAdapter.isOwner = userID.equals(currentUserUid);
                tasksRV.setAdapter(myTaskAdapter);

                // This also covers an owner node that is missing or has no children, since the map
                // then stays empty.
                if(myTaskMap.size() == 0) {
                    emptyRecycleViewTV.setVisibility(View.VISIBLE);
                    tasksRV.setVisibility(View.GONE);
                } else {
                    emptyRecycleViewTV.setVisibility(View.GONE);
                    tasksRV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Listens on users/<owner uid>/goals/tasks, the whole task list of the goal's owner.
        tasksRef = FirebaseUtils.getDatabase().getReference("users").child(userID).child("goals").child("tasks");
        tasksRef.addValueEventListener(tasksValEventListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before unbinding because its callback writes to tasksRV and
        // emptyRecycleViewTV, which unbind sets to null.
        tasksRef.removeEventListener(tasksValEventListener);
        unbinder.unbind();
    }
}
