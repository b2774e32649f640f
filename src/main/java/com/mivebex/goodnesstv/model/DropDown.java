package com.mivebex.goodnesstv.model;

/**
 * One entry of the home screen's drop-down menu: an icon and its label.
 */
public class DropDown {

    private final int imageId;
    private final String itemName;

    public DropDown(int imageId, String itemName) {
        this.imageId = imageId;
        this.itemName = itemName;
    }

    public int getImageId() {
        return imageId;
    }

    public String getItemName() {
        return itemName;
    }
}
