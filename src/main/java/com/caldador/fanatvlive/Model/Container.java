/*
 * Holds one video record as five string properties, each with a getter and setter, plus the
 * implicit no-argument constructor. Code that maps records by property name can fill it through
 * these.
 */
package com.caldador.fanatvlive.Model;

/**
 * One video of the list: containerID is the database key, which is also the YouTube video id.
 */
public class Container {
    private String containerID;
    /**
     * Shown as the row text in ContainerListAdapater.
     */
    private String title;
    private String description;
    /**
     * The address Glide loads into the row's thumbnail.
     */
    private String imageURL;
    private String type;

    /**
     * ContainerListAdapater passes this value on when its row is tapped.
     */
    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
