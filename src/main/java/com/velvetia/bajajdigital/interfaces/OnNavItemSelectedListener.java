package com.velvetia.bajajdigital.interfaces;

/**
 * Navigation selection by item id, with subcategory, or by title.
 */
public interface OnNavItemSelectedListener {

    void onNavItemSelected(int sourceFragmentId, int itemId);

    void onNavItemSelected(int sourceFragmentId, int itemId, int subCategoryId);

    void onNavItemSelected(int sourceFragmentId, String title,int categoryId);
}
