/*
 * Holds one promo entry. No setter fills the fields, so the Gson converter in AdApi sets them from
 * the JSON by their field names. Several getters return the same field under different names, so
 * screens written for ad assets and for the feed read the same data.
 */
package promo;

import remote.RemoteConfig;

/**
 * One entry of the promo feed: another app (packageName, opened in the store) or a web link,
 * with an icon, a cover image, a title, a description and a button text. Screens read the same
 * fields under the names of an ad's assets (headline, body, call to action, cover). The images
 * are on the app's server, so their URLs go through RemoteConfig.serverUrl as the feed's does.
 */
public class AdItem {
    private String packageName;
    private String iconUrl;
    private String imageUrl;
    private String title;
    private String description;
    private String buttonText;
    private String link;

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        // The URL is rewritten on every read, so an app.server value set later still applies; a
        // null stays null.
        return RemoteConfig.serverUrl(iconUrl);
    }

    public String getImageUrl() {
        return RemoteConfig.serverUrl(imageUrl);
    }

    public String getCoverUrl() {
        return getImageUrl();
    }

    public String getTitle() {
        return title;
    }

    public String getHeadline() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBody() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCallToAction() {
        return buttonText;
    }

    public String getActionText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }
}
