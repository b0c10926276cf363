/*
 * Holds one tag record as five strings, read and written through overloaded accessor pairs:
 * calling a name with no argument returns that field, and calling it with one argument replaces
 * it. The fields are package-private and start as null, so a getter returns null until its setter
 * has run. No setter checks, trims or converts its value, so an empty or null string is stored as
 * given.
 */
package com.dortero.menudeldiaapp.model;

public class ModelAllTags {
    String all_post_tag_id;
    String all_post_tag_name;
    String all_post_tag_type;
    /**
     * Kept as a String, not a boolean, so any text passed to the setter is stored and returned
     * unchanged.
     */
    String all_post_tag_selected;
    String all_post_tag_img_url;

    public String all_post_tag_id() {
        return all_post_tag_id;
    }

    public void all_post_tag_id(String all_post_tag_id) {
        this.all_post_tag_id = all_post_tag_id;
    }

    public String all_post_tag_name() {
        return all_post_tag_name;
    }

    public void all_post_tag_name(String all_post_tag_name) {
        this.all_post_tag_name = all_post_tag_name;
    }

    public String all_post_tag_type() {
        return all_post_tag_type;
    }

    public void all_post_tag_type(String all_post_tag_type) {
        this.all_post_tag_type = all_post_tag_type;
    }

    public String all_post_tag_selected() {
        return all_post_tag_selected;
    }

    public void all_post_tag_selected(String all_post_tag_selected) {
        this.all_post_tag_selected = all_post_tag_selected;
    }

    public String all_post_tag_img_url() {
        return all_post_tag_img_url;
    }

    public void all_post_tag_img_url(String all_post_tag_img_url) {
        this.all_post_tag_img_url = all_post_tag_img_url;
    }
}
