/*
 * Fills the rows of the current user's friends list from a list of user data passed in by the
 * activity that builds the adapter. Each bind writes the name and email, shows a placeholder
 * picture and starts a background lookup of the real picture in Storage. It then wires two taps:
 * the row opens that friend's profile, and the more button opens a popup whose unfriend item
 * passes the friend to Friends_Activity.unfriendSomeone.
 */
package com.jalleno.www.Friends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.PublicUserData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.List;

public class friends_Adapter extends RecyclerView.Adapter<friends_Adapter.MyViewHolder> {

    /**
     * Indexed by adapter position. getItemCount returns its size, and every click handler reads it
     * again at the position captured when the row was bound.
     */
    List<PublicUserData> friendsPublicUserData;
    Activity activity;
    StorageReference mStorageRef;
    String currentUserUid;

    public friends_Adapter(Friends_Activity activity, StorageReference mStorageRef, String currentUserUid, List<PublicUserData> friendsPublicUserData) {
        this.friendsPublicUserData = friendsPublicUserData;
        this.activity = activity;
        this.mStorageRef = mStorageRef;
        this.currentUserUid = currentUserUid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_list_item_temp, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        myViewHolder.userFirstLastName.setText(friendsPublicUserData.get(position).getUserFirstName() + " "
                + friendsPublicUserData.get(position).getUserLastName());
        myViewHolder.userEmail.setText(friendsPublicUserData.get(position).getUserEmail());
        Picasso.with(activity).load(R.drawable.ic_profile_dusk).into(myViewHolder.userImageIV);
        // The lookup below loads the picture only while the holder still shows this friend.
        myViewHolder.userImageIV.setTag(friendsPublicUserData.get(position).getUserID());

        // Only the download-URL request runs on the background thread. The listeners, added
        // without an executor, run on the main thread, so Picasso touches the view there.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                StorageReference profileImageRef = mStorageRef
                        .child("profileImages/" + friendsPublicUserData.get(position).getUserID() + ".jpg");
                profileImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // The tag match guards recycled holders: if the row now shows another
                        // friend, the tag holds that friend's id and this result is ignored.
                        if (uri != null && friendsPublicUserData.get(position).getUserID().equals(myViewHolder.userImageIV.getTag())) {
                            Picasso.with(activity).load(uri)
                                    .transform(new CircleTransform()).into(myViewHolder.userImageIV);
                        }
                    }
                });
                // Because this handler is empty, a failed lookup leaves the placeholder drawable
                // in the view.
                profileImageRef.getDownloadUrl().addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            }
        });

        myViewHolder.mainRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Profile_Activity.class);
                intent.putExtra("userID", friendsPublicUserData.get(position).getUserID());
                activity.startActivity(intent);
            }
        });

        myViewHolder.moreIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, v);
                popup.getMenuInflater()
                        .inflate(R.menu.friend_popup_menu_more, popup.getMenu());
                // The click listener is set after show(), which still works because item clicks
                // can only arrive on later events.
                popup.show();

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.unfriend:
                                // Passes the activity, the current user's id and this row's user
                                // data. Only the item with id unfriend acts.
                                Friends_Activity.unfriendSomeone(activity, currentUserUid,
                                        friendsPublicUserData.get(position));
                                break;
                        }
                        // Returning true reports every item click as handled, including ids the
                        // switch does not match.
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return friendsPublicUserData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userImageIV) ImageView userImageIV;
        @BindView(R.id.userFirstLastName) TextView userFirstLastName;
        @BindView(R.id.userEmail) TextView userEmail;
        @BindView(R.id.mainRL) RelativeLayout mainRL;
        @BindView(R.id.moreIB) ImageButton moreIB;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
