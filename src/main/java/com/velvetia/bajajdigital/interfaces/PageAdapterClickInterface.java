/*
 * Click callback receiving a list of PictureModel items from a page adapter.
 */
package com.velvetia.bajajdigital.interfaces;

import com.velvetia.bajajdigital.features.home.models.PictureModel;

import java.util.List;

public interface PageAdapterClickInterface {

    void pageAdapterClick(List<PictureModel> modelList);

}
