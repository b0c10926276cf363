/*
 * Holds one restaurant image entry as three strings, each reached through an overloaded read and
 * write pair. All three start null and are stored exactly as passed.
 */
package com.dortero.menudeldiaapp.model;

public class ModelRestaurantDetailDescImage {
    /**
     * Only text is kept here; no loading or URL checking takes place in this type.
     */
    String restaurant_img;
    String restaurant_id;
    String restaurant_title;

    public String restaurant_id() {
        return restaurant_id;
    }

    public void restaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String restaurant_title() {
        return restaurant_title;
    }

    public void restaurant_title(String restaurant_title) {
        this.restaurant_title = restaurant_title;
    }

    public String restaurant_img() {
        return restaurant_img;
    }

    public void restaurant_img(String restaurant_img) {
        this.restaurant_img = restaurant_img;
    }
}
