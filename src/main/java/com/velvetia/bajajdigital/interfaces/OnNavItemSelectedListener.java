/*
 * Navigation selection callbacks keyed by category, manufacturer, or id and title, each with a
 * request code.
 */
package com.velvetia.bajajdigital.interfaces;

public interface OnNavItemSelectedListener {

    void onNavItemSelected(int categoryId, int requestCode);

    void onNavItemSelected(int categoryId, int manufacturerId, int requestCode);

    void onNavItemSelected(int id, String title,int requestCode);
}
