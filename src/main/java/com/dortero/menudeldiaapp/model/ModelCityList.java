/*
 * Wraps one list of city records that starts empty, so add can be called before any set.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelCityList {
    ArrayList<ModelCity>  home_detail_sample_lst = new ArrayList<>();

    /**
     * Stores the given list reference, so the caller and this holder share one list from then on;
     * null here makes a later add throw.
     */
    public void set_home_detail_sample_lst(ArrayList<ModelCity> home_detail_sample_lst) {
        this.home_detail_sample_lst = home_detail_sample_lst;
    }

    public ArrayList<ModelCity> get_home_detail_sample_lst() {
        return home_detail_sample_lst;
    }

    /**
     * Appends to whichever list is currently held, including one installed by the setter.
     */
    public void add_home_detail_sample_lst(ModelCity home_detail_sample_lst) {
        this.home_detail_sample_lst.add(home_detail_sample_lst);
    }

}
