/*
 * Fills the rows of a user-search list, each showing a user's name, email and profile picture,
 * with a button whose label and action follow that user's friendship state. Rows are driven by two
 * maps keyed by adapter position, one holding user data and one holding the state, both handed in
 * by the activity that builds the adapter. Binding a row starts a background lookup of the
 * picture's download URL in Storage. When no relation exists, the button sends a friend request,
 * and tapping the row opens the user's profile.
 */
package com.jalleno.www.Friends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.PublicUserData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class friendSearch_Adapter extends RecyclerView.Adapter<friendSearch_Adapter.MyViewHolder> {

    /**
     * Keyed by adapter position, and getItemCount returns its size, so keys are expected to run
     * from 0 to size-1. A missing key makes get(position) return null, and the binds below then
     * throw NullPointerException.
     */
    Map<Integer, PublicUserData> publicUserDataMap;
    StorageReference mStorageRef;
    Activity activity;
    String currentUserUid;
    /**
     * For each position, null means no relation, false means already friends and true means a
     * request was sent, as the three button labels below show.
     */
    Map<Integer, Boolean> friendshipMap;

    public friendSearch_Adapter(FriendSearch_Activity activity, Map<Integer, PublicUserData> publicUserDataMap, StorageReference mStorageRef, String currentUserUid, Map<Integer, Boolean> friendshipMap) {
        this.publicUserDataMap = publicUserDataMap;
        this.mStorageRef = mStorageRef;
        this.activity = activity;
        this.currentUserUid = currentUserUid;
        this.friendshipMap = friendshipMap;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userImageIV) ImageView userImageIV;
        @BindView(R.id.userFirstLastName) TextView userFirstLastName;
        @BindView(R.id.userEmail) TextView userEmail;
        @BindView(R.id.addFriendBtn) Button addFriendBtn;
        @BindView(R.id.friendAddMainHolderLL) LinearLayout friendAddMainHolderLL;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_search_item_temp, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // The name is the first and last name joined by one space, so a first name A and a last
        // name B show as "A B".
        myViewHolder.userFirstLastName.setText(publicUserDataMap.get(position).getUserFirstName() + " "
                + publicUserDataMap.get(position).getUserLastName());
        myViewHolder.userEmail.setText(publicUserDataMap.get(position).getUserEmail());
        Picasso.with(activity).load(R.drawable.ic_profile_dusk).into(myViewHolder.userImageIV);
        // The lookup below loads the picture only while the holder still shows this user.
        myViewHolder.userImageIV.setTag(publicUserDataMap.get(position).getUserID());

        // Only a row with no relation gets a click listener; the one a recycled holder may still
        // have is cleared first. The other two states just relabel the button.
        myViewHolder.addFriendBtn.setOnClickListener(null);
        if (friendshipMap.get(position) == null) {
            myViewHolder.addFriendBtn.setText(activity.getString(R.string.Add_Friend));
            myViewHolder.addFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is stored under the other user's node and keyed by the current
                    // user's id, as friendships/<other>/<current> = true. The label changes at
                    // once without waiting for the write's Task.
                    FirebaseUtils.getDatabase().getReference("friendships")
                            .child(publicUserDataMap.get(position).getUserID())
                            .child(currentUserUid).setValue(true);
                    // friendshipMap follows, so a later bind of this row shows the pending request.
                    friendshipMap.put(position, true);
                    myViewHolder.addFriendBtn.setText(activity.getString(R.string.Request_sent));
                    String toast = activity.getString(R.string.Friend_request_sent_Please_wait);
                    Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
                }
            });
        }
        else if (!friendshipMap.get(position)) {
            myViewHolder.addFriendBtn.setText(activity.getString(R.string.already_friends));
        }
        else if (friendshipMap.get(position)) {
            myViewHolder.addFriendBtn.setText(activity.getString(R.string.Request_sent));
        }

        // The Runnable only starts the URL request off the main thread. The Task listeners are
        // added without an executor, so they are called back on the main thread, where Picasso
        // loads into the view.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                StorageReference profileImageRef = mStorageRef
                        .child("profileImages/" + publicUserDataMap.get(position).getUserID() + ".jpg");
                profileImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // If the holder is recycled before the URL arrives, for example bound to
                        // user A and then rebound to user B, the tag holds B's id, and A's picture
                        // is not drawn over B's row.
                        if (uri != null && publicUserDataMap.get(position).getUserID().equals(myViewHolder.userImageIV.getTag())) {
                            Picasso.with(activity).load(uri)
                                    .transform(new CircleTransform()).into(myViewHolder.userImageIV);
                        }
                    }
                });
                // Because this handler is empty, the placeholder drawable stays when the user has
                // no stored picture or the lookup fails.
                profileImageRef.getDownloadUrl().addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            }
        });

        // The listener captures this bind's position, so a tap reads whatever user data the map
        // holds for that key when the tap happens.
        myViewHolder.friendAddMainHolderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Profile_Activity.class);
                intent.putExtra("userID", publicUserDataMap.get(position).getUserID());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return publicUserDataMap.size();
    }
}
