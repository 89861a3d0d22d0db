/*
 * Single no-argument callback signalling that some data has changed.
 */
package com.velvetia.bajajdigital.interfaces;

public interface OnDataChangeListener {

    void onDataChanged();
}
