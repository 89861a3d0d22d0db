package com.velvetia.bajajdigital.interfaces;

/**
 * Request results; the two-argument success adds a code to tell replies apart.
 */
public interface OnDataLoadListener {

    void onSucess(Object object);

    void onSucess(Object object, int viewPosition);

    void onFailure(Object object);

}
