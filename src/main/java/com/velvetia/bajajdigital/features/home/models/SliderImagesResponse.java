/*
 * Holds a status and the list of slider banners. The list is stored and returned as given, and it
 * is null until set.
 */
package com.velvetia.bajajdigital.features.home.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;

public class SliderImagesResponse {

    private Status status;
    private ArrayList<SliderImageProduct> SliderImagesForMobileList;

    public ArrayList<SliderImageProduct> getSliderImagesForMobileList() {
        return SliderImagesForMobileList;
    }

    public void setSliderImagesForMobileList(ArrayList<SliderImageProduct> sliderImagesForMobileList) {
        SliderImagesForMobileList = sliderImagesForMobileList;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
