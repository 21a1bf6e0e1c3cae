/*
 * Holds the copy of a user's names and e-mail that other users may read, plus the uid.
 * SignInUp_Activity writes it for a first-time user, with userID set to the auth uid and the same
 * name values as userInfo.
 */
package com.jalleno.www.Shared;

/**
 * What other users may see of a user, stored under publicUserData/<uid>.
 */
public class PublicUserData {
    private String userID;
    private String userFirstName;
    private String userLastName;
    private String displayName;
    private String userEmail;

    public PublicUserData() {
    }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }

    public String getUserFirstName() { return userFirstName; }
    public void setUserFirstName(String userFirstName) { this.userFirstName = userFirstName; }

    public String getUserLastName() { return userLastName; }
    public void setUserLastName(String userLastName) { this.userLastName = userLastName; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
}
