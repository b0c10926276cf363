/*
 * Holds one menu entry as five strings and one int, each reached through overloaded accessors: no
 * argument reads the field, one argument overwrites it. Strings start null and the int starts at
 * 0. Nothing checks or converts a value on the way in or out.
 */
package com.dortero.menudeldiaapp.model;

public class ModelMenu {
    String menu_title;
    String menu_id;
    String menu_img;
    /**
     * menu_type and menu_type_id are separate fields; setting one never changes the other.
     */
    String menu_type;
    /**
     * Defaults to 0 until the setter runs, which callers see as "no value given".
     */
    int drawable_menu_img;

    String menu_type_id;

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

    public void menu_type_id(String menu_type_id) {
        this.menu_type_id = menu_type_id;
    }

    public String menu_type_id() {
        return menu_type_id;
    }
}
