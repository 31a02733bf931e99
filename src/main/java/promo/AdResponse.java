/*
 * Gson fills ads from the feed's "ads" array. Both getters return that same list, which is null if
 * the key is missing.
 */
package promo;

import java.util.ArrayList;

/**
 * The promo feed: {"ads": [ AdItem, ... ]}.
 */
public class AdResponse {
    private ArrayList<AdItem> ads;

    public ArrayList<AdItem> getAds() {
        return ads;
    }

    public ArrayList<AdItem> getItems() {
        return ads;
    }
}
