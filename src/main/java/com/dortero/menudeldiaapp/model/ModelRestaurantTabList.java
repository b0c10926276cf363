/*
 * Wraps one list of tab records that starts empty and non-null.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelRestaurantTabList {
    ArrayList<ModelRestaurantTab>  tab_sample_lst = new ArrayList<>();

    /**
     * Takes the caller's list by reference, so both share contents afterwards; null makes a later
     * add throw.
     */
    public void set_tab_sample_lst(ArrayList<ModelRestaurantTab> tab_sample_lst) {
        this.tab_sample_lst = tab_sample_lst;
    }

    /**
     * Returns the live list; edits by the caller affect this holder.
     */
    public ArrayList<ModelRestaurantTab> get_tab_sample_lst() {
        return tab_sample_lst;
    }

    public void add_tab_sample_lst(ModelRestaurantTab tab_sample_lst) {
        this.tab_sample_lst.add(tab_sample_lst);
    }
}
