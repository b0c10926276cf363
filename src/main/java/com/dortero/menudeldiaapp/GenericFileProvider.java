/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.dortero.menudeldiaapp;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
