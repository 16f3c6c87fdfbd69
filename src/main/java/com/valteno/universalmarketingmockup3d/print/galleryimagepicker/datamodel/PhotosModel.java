package com.valteno.universalmarketingmockup3d.print.galleryimagepicker.datamodel;

import java.util.Objects;

/**
 * One cell of the gallery picker: a photo (title null, name its file name) or an album (title and
 * name the album's name, the image its newest photo). imagePath is the image's content URI.
 */
public class PhotosModel {
    private final long imageId;
    private final String imagePath;
    private final String name;
    private final String title;
    private final long bucketId;
    private boolean selected;

    public PhotosModel(long imageId, String imagePath, String name, String title, long bucketId) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.name = name;
        this.title = title;
        this.bucketId = bucketId;
    }

    public long getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public long getBucketId() {
        return bucketId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotosModel && Objects.equals(imagePath, ((PhotosModel) o).imagePath)
                && Objects.equals(title, ((PhotosModel) o).title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imagePath, title);
    }
}
