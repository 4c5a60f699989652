/*
 * Holds the counters the rating prompt depends on, and decides through showDialog whether the
 * prompt is due.
 */
package com.alvira.datingapp.storage.model;

import android.app.Activity;

/** When to ask the user to rate the app: after some app starts, or after a purchase. */
public class RatingData {
    /** The rate dialog shows at every this many app starts until the user rates or declines. */
    private static final int STARTS_BETWEEN_DIALOGS = 5;

    /**
     * appStarts and purchases are set from outside; this class only reads them.
     */
    private int appStarts;
    private boolean canShowDialog = true;
    private int rating;
    private int purchases;

    public int getAppStarts() { return appStarts; }
    public void setAppStarts(int appStarts) { this.appStarts = appStarts; }
    public boolean getCanShowDialog() { return canShowDialog; }
    public void setCanShowDialog(boolean canShowDialog) { this.canShowDialog = canShowDialog; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public int getPurchases() { return purchases; }
    public void setPurchases(int purchases) { this.purchases = purchases; }

    public boolean showDialog(Activity activity) {
        return showDialog(activity, false);
    }

    /** Whether the rate dialog is due (its caller shows it); afterPurchase asks after the first purchase. */
    public boolean showDialog(Activity activity, boolean afterPurchase) {
        // After a purchase, only the first one counts: purchases must equal 1. Otherwise starts
        // must be a positive multiple of 5, so 5, 10 and 15 are due, while 0, 3 and 7 are not.
        boolean due = afterPurchase ? purchases == 1 : appStarts > 0 && appStarts % STARTS_BETWEEN_DIALOGS == 0;
        // canShowDialog set to false overrides both cases.
        return canShowDialog && due;
    }
}
