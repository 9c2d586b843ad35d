/*
 * One playlist video as parsed by ActivityVideo: its title and thumbnail address, set only by the
 * constructor.
 */
package com.fenririo.tutorial.networks;

public class VideoItem {
    private String title;
    private String thumbnailUrl;

    public VideoItem(String title, String thumbnailUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
