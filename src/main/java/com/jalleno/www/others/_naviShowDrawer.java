/*
 * Sets up the navigation drawer on the given activity. It connects the toolbar toggle, sends menu
 * clicks to _naviSharedClass, and fills the header with the static name and email from
 * SignInUp_Activity. It also loads the profile photo from Firebase Storage into the header
 * asynchronously and opens Profile_Activity when the header is tapped. The activity layout must
 * contain the nav_view and drawer_layout ids.
 */
package com.jalleno.www.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

public class _naviShowDrawer {

    public void NavigationDrawer(Toolbar pToolbar, final Activity pActivity, final String pCurrentUserUid) {
        // Invoke the Navigation
        final NavigationView navigationView = pActivity.findViewById(R.id.nav_view);
        DrawerLayout drawer = pActivity.findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer button to the drawer; the two string ids are the
        // accessibility labels for opening and closing it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                pActivity, drawer, pToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the toggle icon in line with the drawer's current open or closed state.
        toggle.syncState();

        // Keep the menu item icons' own colours
        navigationView.setItemIconTintList(null);

        // Register callback, for when menu item is clicked
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                new _naviSharedClass().itemClicked(item.getItemId(), pActivity, pCurrentUserUid);
                // Returning true marks the tapped item as the selected item.
                return true;
            }
        });

        // show data in navigation drawer header
        View navigaHeader = navigationView.getHeaderView(0);
        final ImageView naviUserImgIV = navigaHeader.findViewById(R.id.naviUserImgIV);
        // Header view lookups rely on the ids in the header layout at index 0.
        TextView naviFirstLastNameTV = navigaHeader.findViewById(R.id.naviFirstLastNameTV);
        TextView naviUserEmailTV = navigaHeader.findViewById(R.id.naviUserEmailTV);
        naviUserEmailTV.setText(SignInUp_Activity.userEmail);
        // The name is the static first and last name joined with a space, as set during launch
        // from auth and the userInfo node.
        naviFirstLastNameTV.setText(SignInUp_Activity.userFirstName + " " + SignInUp_Activity.userLastName);
        StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
        // Profile photos are stored at profileImages/<uid>.jpg.
        StorageReference profileImagesRef = mStorageRef.child("profileImages/" + pCurrentUserUid + ".jpg");
        // Only success is handled; if the URL lookup fails, the header keeps the image view's
        // existing content.
        profileImagesRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // Picasso downloads the image, crops it to a circle through CircleTransform, and
                // sets it on the header image view.
                Picasso.with(pActivity).load(uri).transform(new CircleTransform()).into(naviUserImgIV);
            }
        });

        navigaHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreenIntent = new Intent(pActivity, Profile_Activity.class);
                // Passes the same uid as the userID extra, so the profile screen shows the current
                // user.
                nextScreenIntent.putExtra("userID", pCurrentUserUid);
                pActivity.startActivity(nextScreenIntent);
            }
        });
    }
}
