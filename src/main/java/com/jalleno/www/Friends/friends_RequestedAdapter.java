/*
 * Fills a list of friend requesters, one row for each entry of a list passed in by the activity
 * that builds the adapter. Each row shows the requester's name, email and picture and opens their
 * profile on tap. Its confirm and delete buttons edit the friendships tree in the database. Both
 * buttons end by finishing the activity and starting it again with its own intent, which rebuilds
 * the screen instead of updating this adapter's list. A null entry is tolerated and shown as a
 * blank row with no actions.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.PublicUserData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.List;

public class friends_RequestedAdapter
        extends RecyclerView.Adapter<friends_RequestedAdapter.MyViewHolder> {

    /**
     * May hold null entries. onBindViewHolder checks for them, and getItemCount still counts them,
     * so each null becomes a blank row.
     */
    List<PublicUserData> requestedFriendsPublicUserData;
    Activity activity;
    StorageReference mStorageRef;
    String currentUserUid;

    public friends_RequestedAdapter(Friends_Activity activity, StorageReference mStorageRef, String currentUserUid, List<PublicUserData> requestedFriendsPublicUserData) {
        this.requestedFriendsPublicUserData = requestedFriendsPublicUserData;
        this.activity = activity;
        this.mStorageRef = mStorageRef;
        this.currentUserUid = currentUserUid;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userImageIV)
        ImageView userImageIV;
        @BindView(R.id.userFirstLastName)
        TextView userFirstLastName;
        @BindView(R.id.userEmail)
        TextView userEmail;
        @BindView(R.id.mainRL)
        RelativeLayout mainRL;
        @BindView(R.id.confirmBtn)
        Button confirmBtn;
        @BindView(R.id.deleteBtn)
        Button deleteBtn;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_requested_list_item_temp, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {

        // A null entry is logged and its row blanked, so a recycled holder keeps no other user's
        // text, image or click listeners.
        if (requestedFriendsPublicUserData.get(position) == null) {
            // Only a log line is recorded. Nothing is thrown, and the blank row stays in the list.
            Crashlytics.log("bug resurfaced but prevented. requestedFriendsPublicUserData.get(position) in friends_RequestedAdapter = null");
            myViewHolder.userFirstLastName.setText("");
            myViewHolder.userEmail.setText("");
            myViewHolder.userImageIV.setTag(null);
            Picasso.with(activity).load(R.drawable.ic_profile_dusk).into(myViewHolder.userImageIV);
            myViewHolder.mainRL.setOnClickListener(null);
            myViewHolder.confirmBtn.setOnClickListener(null);
            myViewHolder.deleteBtn.setOnClickListener(null);
        }
        else {
            myViewHolder.userFirstLastName.setText(requestedFriendsPublicUserData.get(position).getUserFirstName() + " "
                    + requestedFriendsPublicUserData.get(position).getUserLastName());
            myViewHolder.userEmail.setText(requestedFriendsPublicUserData.get(position).getUserEmail());
            Picasso.with(activity).load(R.drawable.ic_profile_dusk).into(myViewHolder.userImageIV);
            // The lookup below loads the picture only while the holder still shows this requester.
            myViewHolder.userImageIV.setTag(requestedFriendsPublicUserData.get(position).getUserID());

            // The background Runnable only starts the URL request. The listeners run on the main
            // thread because no executor is given, so the Picasso load into the view happens
            // there.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    StorageReference profileImageRef = mStorageRef
                            .child("profileImages/" + requestedFriendsPublicUserData.get(position).getUserID() + ".jpg");
                    profileImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // If the holder has been rebound to another requester by the time the
                            // URL arrives, the tag holds that requester's id and this picture is
                            // skipped.
                            if (uri != null && requestedFriendsPublicUserData.get(position).getUserID().equals(myViewHolder.userImageIV.getTag())) {
                                Picasso.with(activity).load(uri)
                                        .transform(new CircleTransform()).into(myViewHolder.userImageIV);
                            }
                        }
                    });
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
                    intent.putExtra("userID", requestedFriendsPublicUserData.get(position).getUserID());
                    activity.startActivity(intent);
                }
            });

            // Accepting writes false in both directions, friendships/<current>/<requester> and
            // friendships/<requester>/<current>. The search adapter labels this value as already
            // friends.
            myViewHolder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatabaseReference friendshipsRef = FirebaseUtils.getDatabase().getReference("friendships");
                    friendshipsRef.child(currentUserUid)
                            .child(requestedFriendsPublicUserData.get(position).getUserID()).setValue(false);
                    friendshipsRef.child(requestedFriendsPublicUserData.get(position).getUserID())
                            .child(currentUserUid).setValue(false);
                    String text = activity.getString(R.string.Friend_request_accepted);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    // Finishing and then restarting with the same intent reloads the screen, so
                    // the accepted requester no longer appears in this list.
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
            });

            // Delete removes only friendships/<current>/<requester>. The search adapter stores a
            // request as friendships/<recipient>/<sender> = true, so this drops that request and
            // leaves the requester's own node untouched.
            myViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = activity.getString(R.string.Friend_request_deleted);
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    FirebaseUtils.getDatabase().getReference("friendships")
                            .child(currentUserUid).child(requestedFriendsPublicUserData.get(position).getUserID()).removeValue();
                    Intent intent = activity.getIntent();
                    activity.finish();
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries too, and the branch above shows each one as a blank row.
        return requestedFriendsPublicUserData.size();
    }
}
