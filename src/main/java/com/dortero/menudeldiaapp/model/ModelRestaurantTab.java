/*
 * Holds one tab entry as six strings, reached through same-named pairs where no argument reads and
 * one argument writes. All fields start null and are stored without checks. The category and city
 * ids sit beside the menu fields, so one record can carry all of them together.
 */
package com.dortero.menudeldiaapp.model;

public class ModelRestaurantTab {
    String menu_id;
    String menu_title;
    String menu_type;
    /**
     * Independent of menu_type; updating either leaves the other unchanged.
     */
    String menu_type_id;
    String cate_id;
    String city_id;

    public String menu_id() {
        return menu_id;
    }

    public void menu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String menu_title() {
        return menu_title;
    }

    public void menu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String menu_type(){ return menu_type; }

    public void menu_type(String menu_type){ this.menu_type = menu_type; }

    public void menu_type_id(String menu_type_id) {
        this.menu_type_id = menu_type_id;
    }

    public String menu_type_id() {
        return menu_type_id;
    }

    public String cate_id(){ return cate_id; }
    public void cate_id(String cate_id){ this.cate_id = cate_id; }

    public String city_id(){ return city_id; }
    public void city_id(String city_id){ this.city_id = city_id; }

}
