/*
 * Holds a user's names and e-mail as a Firebase-mapped bean. SignInUp_Activity writes one for a
 * first-time user, with the display name and its split first and last names, and leaves an
 * existing one in place.
 */
package com.jalleno.www.Shared;

/**
 * A user's own name data, stored under users/<uid>/userInfo.
 */
public class MyUserInfo {
    private String displayName;
    private String userFirstName;
    private String userLastName;
    private String userEmail;

    public MyUserInfo() {
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public String getUserFirstName() { return userFirstName; }
    public void setUserFirstName(String userFirstName) { this.userFirstName = userFirstName; }

    public String getUserLastName() { return userLastName; }
    public void setUserLastName(String userLastName) { this.userLastName = userLastName; }

    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
}
