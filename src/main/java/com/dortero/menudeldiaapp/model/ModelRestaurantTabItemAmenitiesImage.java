/*
 * Holds one image reference with an optional image id and menu item id, all strings. The
 * one-argument constructor sets only the image value and leaves both ids null. The three-argument
 * one sets all fields, and the no-argument one sets none. Each field also has an overloaded pair
 * where no argument reads it and one argument overwrites it.
 */
package com.dortero.menudeldiaapp.model;

public class ModelRestaurantTabItemAmenitiesImage {

    String restaurant_special_dish_item_images;
    String image_id;
    String menu_item_id;

    /**
     * Leaves image_id and menu_item_id null, so callers that need them must set them afterwards.
     */
    public ModelRestaurantTabItemAmenitiesImage(String restaurant_special_dish_item_images) {
        this.restaurant_special_dish_item_images = restaurant_special_dish_item_images;
    }

    public ModelRestaurantTabItemAmenitiesImage() {

    }
    /**
     * Arguments are stored in the order image value, image id, menu item id; swapping the two ids
     * compiles silently, since all three are strings.
     */
    public ModelRestaurantTabItemAmenitiesImage(String restaurant_special_dish_item_images, String image_id, String menu_item_id) {
        this.restaurant_special_dish_item_images = restaurant_special_dish_item_images;
        this.image_id = image_id;
        this.menu_item_id = menu_item_id;
    }

    public String restaurant_special_dish_item_images() {
        return restaurant_special_dish_item_images;
    }

    public void restaurant_special_dish_item_images(String restaurant_special_dish_item_images) {
        this.restaurant_special_dish_item_images = restaurant_special_dish_item_images;
    }

    public void image_id(String image_id){this.image_id = image_id;}
    public String image_id(){
        return image_id;
    }
    public void menu_item_id(String menu_item_id){this.menu_item_id = menu_item_id;}
    public String menu_item_id(){
        return menu_item_id;
    }
}
