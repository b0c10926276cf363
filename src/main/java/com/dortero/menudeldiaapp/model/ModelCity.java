/*
 * Holds one city entry as four strings with overloaded accessors: no argument reads a field, one
 * argument overwrites it. Every field starts null and is stored without checks.
 */
package com.dortero.menudeldiaapp.model;

public class ModelCity {
    String menu_title;
    /**
     * Kept as text beside the city fields; no accessor parses or validates it.
     */
    String country_id;
    String menu_img;
    String city_id;
    public String country_id() {
        return country_id;
    }
    public void country_id(String country_id) {
        this.country_id = country_id;
    }
    public String menu_title() {
        return menu_title;
    }
    public void menu_title(String menu_title) {
        this.menu_title = menu_title;
    }
    public String menu_img() {
        return menu_img;
    }
    public void menu_img(String menu_img) {
        this.menu_img = menu_img;
    }
    public void city_id(String city_id){this.city_id = city_id;}
    public String city_id(){
        return city_id;
    }

}
