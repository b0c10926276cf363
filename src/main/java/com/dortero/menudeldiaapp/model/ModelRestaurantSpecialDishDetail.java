/*
 * Holds one dish record as four strings, reached through overloaded accessors: no argument reads a
 * field, one argument overwrites it. Both constructors leave every field null, so a usable record
 * needs its setters called after construction. Values are stored exactly as given, with no checks
 * or conversion.
 */
package com.dortero.menudeldiaapp.model;

public class ModelRestaurantSpecialDishDetail {
    String restaurant_dish_id;
    String restaurant_dish_name;
    String restaurant_dish_image_name;
    /**
     * Kept as text; any value passed to the setter is returned unchanged.
     */
    String restaurant_dish_image_status;

    /**
     * Leaves all four fields null; callers fill them through the one-argument accessors
     * afterwards.
     */
    public ModelRestaurantSpecialDishDetail() {

    }

    // The arguments are not stored; fields are set through the setters.
    public ModelRestaurantSpecialDishDetail(String restaurant_dish_id, String restaurant_dish_name, String restaurant_dish_image_name, String restaurant_dish_image_status) {
    }

    /**
     * Returns null until restaurant_dish_id(String) has been called, whichever constructor was
     * used.
     */
    public String restaurant_dish_id() {
        return restaurant_dish_id;
    }

    public void restaurant_dish_id(String restaurant_dish_id) {
        this.restaurant_dish_id = restaurant_dish_id;
    }

    public String restaurant_dish_name() {
        return restaurant_dish_name;
    }

    public void restaurant_dish_name(String restaurant_dish_name) {
        this.restaurant_dish_name = restaurant_dish_name;
    }

    public String restaurant_dish_image_name() {
        return restaurant_dish_image_name;
    }

    public void restaurant_dish_image_name(String restaurant_dish_image_name) {
        this.restaurant_dish_image_name = restaurant_dish_image_name;
    }

    public String restaurant_dish_image_status() {
        return restaurant_dish_image_status;
    }

    public void restaurant_dish_image_status(String restaurant_dish_image_status) {
        this.restaurant_dish_image_status = restaurant_dish_image_status;
    }

}
