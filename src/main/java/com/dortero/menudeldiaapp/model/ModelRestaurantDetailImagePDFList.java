/*
 * Wraps one list of restaurant file records. The list starts empty, so adds work at once, and the
 * getter hands out the live list, not a copy.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelRestaurantDetailImagePDFList {
    ArrayList<ModelRestaurantDetailImagePDF>  restaurant_detail_sample_lst = new ArrayList<>();

    /**
     * Takes over the caller's list object itself; a null here makes a later add throw
     * NullPointerException.
     */
    public void set_restaurant_detail_sample_lst(ArrayList<ModelRestaurantDetailImagePDF> restaurant_detail_sample_lst) {
        this.restaurant_detail_sample_lst = restaurant_detail_sample_lst;
    }

    public ArrayList<ModelRestaurantDetailImagePDF> get_restaurant_detail_sample_lst() {
        return restaurant_detail_sample_lst;
    }

    /**
     * Appends to the list currently held, whether it is the original or one installed by the
     * setter.
     */
    public void add_restaurant_detail_sample_lst(ModelRestaurantDetailImagePDF restaurant_detail_sample_lst) {
        this.restaurant_detail_sample_lst.add(restaurant_detail_sample_lst);
    }
}
