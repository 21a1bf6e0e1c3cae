package com.jalleno.www.Goals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;

/**
 * Lists the active goals of the uid passed in the "currentUserUid" argument. The list and its
 * empty state are built by Goals_Activity.createListOfGoals, the same way the profile screen does.
 */
public class Goals_GoalsTab extends Fragment {
    @BindView(R.id.goalsRV)
    RecyclerView goalsRV;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.goals_goals_tab, container, false);
        ButterKnife.bind(this, v);

        goalsRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // Requires the "currentUserUid" argument. Goals_Activity.setupViewPager supplies it. The
        // goals shown are the signed-in user's own, so the owner controls are enabled.
        String currentUserUid = getArguments().getString("currentUserUid");
        Goals_Activity.createListOfGoals(getActivity(), currentUserUid, goalsRV, currentUserUid);
        return v;
    }
}
