/*
 * Serves as the application object that holds the signed-in user's state for all screens.
 * Start_Activity fills the uid, premium flags, clock format and language. The Boolean and String
 * fields stay null until they are set. It also applies the locale to the application context.
 */
package com.jalleno.www.others;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class _GlobalClass extends Application {
    private String currentUserUid;
    private Boolean isPremium;
    private Boolean isHonoredPremium;
    private Boolean isTime24Hours;
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String pLanguage) {
        language = pLanguage;
    }

    public Boolean getHonoredPremium() {
        return isHonoredPremium;
    }

    public void setHonoredPremium(Boolean pBoolean) {
        this.isHonoredPremium = pBoolean;
    }

    public Boolean getPremium() {
        return isPremium;
    }

    public Boolean getTime24Hours() {
        return isTime24Hours;
    }

    public void setTime24Hours(Boolean pBoolean) {
        isTime24Hours = pBoolean;
    }

    public void setPremium(Boolean pBoolean) {
        isPremium = pBoolean;
    }

    public String getCurrentUserUid() {
        return currentUserUid;
    }

    public void setCurrentUserUid(String pCurrentUserUid) {
        currentUserUid = pCurrentUserUid;
    }

    /**
     * Returns true and relaunches Start_Activity when the given uid is null, so the caller can
     * stop its work; it returns false otherwise.
     */
    public Boolean isCurrentUserUidNull(Context pContext, String pCurrentUserUid) {
        if (pCurrentUserUid == null) {
            // Restart Start Activity
            Intent intent = new Intent(pContext, Start_Activity.class);
            // The flag is needed because pContext may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pContext.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the same _LocaleHelper wrapping as Start_Activity, but at the application level.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }
}
