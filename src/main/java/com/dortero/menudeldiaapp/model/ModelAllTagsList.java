/*
 * Wraps one list of tag records; the list starts empty and non-null, so adding works without
 * calling the setter first.
 */
package com.dortero.menudeldiaapp.model;

import java.util.ArrayList;

public class ModelAllTagsList {
    ArrayList<ModelAllTags>  tags_sample_lst = new ArrayList<>();

    /**
     * Swaps in the caller's list object itself, so later adds land in that list; passing null
     * makes the next add throw NullPointerException.
     */
    public void set_tags_sample_lst(ArrayList<ModelAllTags> tags_sample_lst) {
        this.tags_sample_lst = tags_sample_lst;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ModelAllTags> get_tags_sample_lst() {
        return tags_sample_lst;
    }

    public void add_tags_sample_lst(ModelAllTags tags_sample_lst) {
        this.tags_sample_lst.add(tags_sample_lst);
    }
}
