/*
 * Holds one restaurant file entry as four strings: an id, an image value, a file-type value and a
 * PDF value. Each is read with no argument and set with one.
 */
package com.dortero.menudeldiaapp.model;

public class ModelRestaurantDetailImagePDF {
    String restaurant_img;
    String restaurant_id;
    /**
     * Free text; nothing in this type links its value to which of the image or PDF fields is
     * filled, so callers must keep them consistent.
     */
    String restaurant_file_type;
    String restaurant_pdf;

    public String restaurant_id() {
        return restaurant_id;
    }

    public void restaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String restaurant_img() {
        return restaurant_img;
    }

    public void restaurant_img(String restaurant_img) {
        this.restaurant_img = restaurant_img;
    }

    public String restaurant_file_type() {
        return restaurant_file_type;
    }

    public void restaurant_file_type(String restaurant_file_type) {
        this.restaurant_file_type = restaurant_file_type;
    }

    public String restaurant_pdf() {
        return restaurant_pdf;
    }

    public void restaurant_pdf(String restaurant_pdf) {
        this.restaurant_pdf = restaurant_pdf;
    }
}
