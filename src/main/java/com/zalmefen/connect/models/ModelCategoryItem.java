/*
 * A category item holding only its image, as text.
 */
package com.zalmefen.connect.models;

public class ModelCategoryItem {
    private String image;

    public String getImage() {
        return image;
    }
}
