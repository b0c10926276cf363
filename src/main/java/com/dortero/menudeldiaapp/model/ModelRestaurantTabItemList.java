/*
 * Wraps one list of item records that starts empty and non-null, so adding works before any set.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelRestaurantTabItemList {
    ArrayList<ModelRestaurantTabItem>  special_dish_lst = new ArrayList<>();

    /**
     * Installs the caller's list object itself; null makes the next add throw
     * NullPointerException.
     */
    public void set_special_dish_lst(ArrayList<ModelRestaurantTabItem> special_dish_lst) {
        this.special_dish_lst = special_dish_lst;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ModelRestaurantTabItem> get_special_dish_lst() {
        return special_dish_lst;
    }

    public void add_special_dish_lst(ModelRestaurantTabItem special_dish_lst) {
        this.special_dish_lst.add(special_dish_lst);
    }
}
