package com.caldador.fanatvlive.Model;

/**
 * A house ad as the ad server sends it. type "0" installs the app at link_url, "1" opens link_url
 * in a web view and "2" only shows the ad.
 */
public class MyAds {
    private String id;
    private String title;
    private String description;
    /**
     * Kept as a string; callers compare it with "0", "1" or "2".
     */
    private String type;
    /**
     * Field names keep the server's JSON keys because Gson matches fields by name; renaming one
     * loses that value.
     */
    private String link_url;
    private Gallery gallery;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getLink_url() {
        return link_url;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public static class Gallery {
        private String thumbnail_url;

        public String getThumbnail_url() {
            return thumbnail_url;
        }
    }

    public interface MyAdsListener {
        void onAdLoaded(MyAds ads);

        void onFailed(String errorString);
    }
}
