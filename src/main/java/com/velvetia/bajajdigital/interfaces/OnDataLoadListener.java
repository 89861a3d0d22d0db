/*
 * Request outcome callbacks: success with or without a request code, and failure.
 */
package com.velvetia.bajajdigital.interfaces;

public interface OnDataLoadListener {

    void onSucess(Object object);

    void onSucess(Object object, int requestCode);

    void onFailure(Object object);

}
