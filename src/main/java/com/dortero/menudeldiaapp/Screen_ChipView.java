/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.dortero.menudeldiaapp;

public class Screen_ChipView {

}
