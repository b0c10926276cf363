/*
 * Plain mutable holder for one post image: four public fields, with no methods or checks.
 */
package com.dortero.menudeldiaapp.model;

public class ModalAddPostImages {

    public String post_img_id;
    public String post_img_nm;
    public int post_type;
    public String post_img_img_url;

}
