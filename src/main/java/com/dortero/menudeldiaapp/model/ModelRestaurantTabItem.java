/*
 * Holds one item record that combines display text, restaurant location text, dish detail and
 * quantity strings, two int indexes and two nested lists of image and dish-detail records. Most
 * members use overloaded pairs where no argument reads a field and one argument writes it; the
 * quantity pair alone uses get_ and set_ prefixes. Strings start null, ints start at 0, and both
 * lists start empty and non-null, so appending works before any list setter is called. List
 * getters return the live lists, so a caller's change shows up in this record.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelRestaurantTabItem {

    String item_img;
    String item_type;
    String item_fix_id;
    String item_my_order_desc;
    String category_name;
    String  restaurant_address;
    /**
     * Kept as text, so no unit conversion or rounding happens in this type.
     */
    String restaurant_distance_in_km;
    /**
     * Plain int with no range check; it reads 0 until set, and negative values are stored as
     * given.
     */
    int before_idx;
    int after_idx;
    /**
     * Starts as an empty list so addrestaurant_special_dish_image can append at once.
     */
    ArrayList<ModelRestaurantTabItemAmenitiesImage> restaurant_special_dish_image = new ArrayList<>();
    ArrayList<ModelRestaurantSpecialDishDetail> restaurant_special_dish_detail = new ArrayList<>();

    /**
     * A string rather than a boolean; whatever text the setter receives is what the getter
     * returns.
     */
    String item_is_my_favorite;

    public ArrayList<ModelRestaurantTabItemAmenitiesImage> restaurant_special_dish_image() {
        return restaurant_special_dish_image;
    }
    /**
     * Installs the caller's list object itself, so later appends go into that shared list; passing
     * null makes the next append throw NullPointerException.
     */
    public void restaurant_special_dish_image(ArrayList<ModelRestaurantTabItemAmenitiesImage> mylist) {
        this.restaurant_special_dish_image = mylist;
    }
    /**
     * Appends to whatever list is currently held, which may be one installed by the setter above.
     */
    public void addrestaurant_special_dish_image(ModelRestaurantTabItemAmenitiesImage image) {
        this.restaurant_special_dish_image.add(image);
    }


    public ArrayList<ModelRestaurantSpecialDishDetail> restaurant_special_dish_detail() {
        return restaurant_special_dish_detail;
    }
    /**
     * Replaces the list reference, sharing it with the caller. A bare null literal cannot be
     * passed to this name, because it matches this overload and the single-detail one equally and
     * the call is ambiguous; a null typed as either class picks that overload.
     */
    public void restaurant_special_dish_detail(ArrayList<ModelRestaurantSpecialDishDetail> mylist) {
        this.restaurant_special_dish_detail = mylist;
    }
    /**
     * Shares its name with the list setter but appends one record instead of replacing the list;
     * Java picks it because the argument is a single detail record, not an ArrayList.
     */
    public void restaurant_special_dish_detail(ModelRestaurantSpecialDishDetail detail) {
        this.restaurant_special_dish_detail.add(detail);
    }


    String restaurant_dish_item_id;
    String restaurant_dish_item_name;
    /**
     * Stored as text; no parsing, currency handling or numeric check is done here.
     */
    String restaurant_dish_item_price;
    String restaurant_dish_item_short_description;
    String restaurant_dish_item_long_description;
    String restaurant_dish_item_category;
    /**
     * Min, max and current quantity are separate strings, and nothing here parses them or keeps
     * the current quantity between min and max.
     */
    String restaurant_dish_min_qty;
    String restaurant_dish_max_qty;
    /**
     * Reached through get_ and set_ methods, unlike the other fields, so callers must use those
     * names for this one.
     */
    String restaurant_dish_qty;


    public String restaurant_dish_item_id() {
        return restaurant_dish_item_id;
    }

    public void restaurant_dish_item_id(String restaurant_dish_item_id) {
        this.restaurant_dish_item_id = restaurant_dish_item_id;
    }

    public String restaurant_dish_item_name() {
        return restaurant_dish_item_name;
    }

    public void restaurant_dish_item_name(String restaurant_dish_item_name) {
        this.restaurant_dish_item_name = restaurant_dish_item_name;
    }

    public String restaurant_dish_item_price() {
        return restaurant_dish_item_price;
    }

    public void restaurant_dish_item_price(String restaurant_dish_item_price) {
        this.restaurant_dish_item_price = restaurant_dish_item_price;
    }

    public String restaurant_dish_item_short_description() {
        return restaurant_dish_item_short_description;
    }

    public void restaurant_dish_item_short_description(String restaurant_dish_item_short_description) {
        this.restaurant_dish_item_short_description = restaurant_dish_item_short_description;
    }

    public String restaurant_dish_item_long_description() {
        return restaurant_dish_item_long_description;
    }

    public void restaurant_dish_item_long_description(String restaurant_dish_item_long_description) {
        this.restaurant_dish_item_long_description = restaurant_dish_item_long_description;
    }

    public String restaurant_dish_item_category() {
        return restaurant_dish_item_category;
    }

    public void restaurant_dish_item_category(String restaurant_dish_item_category) {
        this.restaurant_dish_item_category = restaurant_dish_item_category;
    }

    public String restaurant_dish_min_qty() {
        return restaurant_dish_min_qty;
    }

    public void restaurant_dish_min_qty(String restaurant_dish_min_qty) {
        this.restaurant_dish_min_qty = restaurant_dish_min_qty;
    }

    public String restaurant_dish_max_qty() {
        return restaurant_dish_max_qty;
    }

    public void restaurant_dish_max_qty(String restaurant_dish_max_qty) {
        this.restaurant_dish_max_qty = restaurant_dish_max_qty;
    }

    public String get_restaurant_dish_qty() {
        return restaurant_dish_qty;
    }

    public void set_restaurant_dish_qty(String restaurant_dish_qty) {
        this.restaurant_dish_qty = restaurant_dish_qty;
    }

    public String item_type() {
        return item_type;
    }

    public void item_type(String item_type) {
        this.item_type = item_type;
    }

    public String item_fix_id() {
        return item_fix_id;
    }

    public void item_fix_id(String item_fix_id) {
        this.item_fix_id = item_fix_id;
    }

    public String item_my_order_desc() {
        return item_my_order_desc;
    }

    public void item_my_order_desc(String item_my_order_desc) {
        this.item_my_order_desc = item_my_order_desc;
    }

    public String category_name() {
        return category_name;
    }

    public void category_name(String category_name) {
        this.category_name = category_name;
    }

    public String restaurant_address() {
        return restaurant_address;
    }

    public void restaurant_address(String restaurant_address) {
        this.restaurant_address = restaurant_address;
    }

    public String restaurant_distance_in_km() {
        return restaurant_distance_in_km;
    }

    public void restaurant_distance_in_km(String restaurant_distance_in_km) {
        this.restaurant_distance_in_km = restaurant_distance_in_km;
    }

    public int before_idx() {
        return before_idx;
    }

    public void before_idx(int before_idx) {
        this.before_idx = before_idx;
    }

    public int after_idx() {
        return after_idx;
    }

    public void after_idx(int after_idx) {
        this.after_idx = after_idx;
    }

    public String item_img() {
        return item_img;
    }

    public void item_img(String item_img) {
        this.item_img = item_img;
    }

    public String item_is_my_favorite() {
        return item_is_my_favorite;
    }

    public void item_is_my_favorite(String item_is_my_favorite) {
        this.item_is_my_favorite = item_is_my_favorite;
    }
}
