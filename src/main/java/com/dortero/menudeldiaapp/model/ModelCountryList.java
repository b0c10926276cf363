/*
 * Wraps one list of country records that starts empty and non-null.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelCountryList {
    ArrayList<ModelCountry>  home_sample_lst = new ArrayList<>();

    /**
     * Replaces the held list with the caller's object, sharing it; null makes the next add throw
     * NullPointerException.
     */
    public void set_home_sample_lst(ArrayList<ModelCountry> home_sample_lst) {
        this.home_sample_lst = home_sample_lst;
    }

    /**
     * Returns the live list, so edits by the caller change this holder's contents.
     */
    public ArrayList<ModelCountry> get_home_sample_lst() {
        return home_sample_lst;
    }

    public void add_home_sample_lst(ModelCountry home_sample_lst) {
        this.home_sample_lst.add(home_sample_lst);
    }
}
