/*
 * Holds one country entry: five strings and one int, each reached through a same-named pair where
 * no argument reads and one argument writes. Strings start null and are stored unchecked. The int
 * picture field is kept apart from the string picture field, so a record can carry either or both.
 */
package com.dortero.menudeldiaapp.model;

public class ModelCountry {
    String menu_id;
    String menu_title;
    String menu_type;
    String menu_img;
    /**
     * An int, so it reads 0 rather than null until set; 0 is what callers see when no value was
     * given.
     */
    int drawable_menu_img;
    /**
     * Set and read only through its own pair; nothing ties it to the menu fields.
     */
    String cate_id;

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

    public String menu_img() {
        return menu_img;
    }

    public void menu_img(String menu_img) {
        this.menu_img = menu_img;
    }

    public String menu_type(){ return menu_type; }

    public void menu_type(String menu_type){ this.menu_type = menu_type; }



    public void drawable_menu_img(int drawable_menu_img) { this.drawable_menu_img = drawable_menu_img;    }

    public int drawable_menu_img() { return drawable_menu_img;    }

    public void cate_id(String cate_id){ this.cate_id = cate_id; }

    public String cate_id(){ return cate_id; }
}
