/*
 * Callback that hands a chosen search text to its implementer.
 */
package com.velvetia.bajajdigital.interfaces;

public interface OnSearchSelectListener {

    void setSearchText(String text);
}
