/*
 * Holds four text values for one picture. Each has a plain getter and setter with no checks, so
 * any value not set stays null.
 */
package com.velvetia.bajajdigital.features.home.models;

/**
 * Picture of a product, banner or manufacturer. CloudImagePublicId is the Cloudinary id the
 * images are loaded from; BannerType is set on slider banners only.
 */
public class PictureModel {
    private String CloudImagePublicId;
    private String FullSizeImageUrl;
    /**
     * The URL ContainerActivity's gallery uses: pageAdapterClick collects it from each model, in
     * order, into the pager's URL list.
     */
    private String CloudImageUrl;
    private String BannerType;

    public String getCloudImagePublicId() {
        return CloudImagePublicId;
    }

    public void setCloudImagePublicId(String cloudImagePublicId) {
        CloudImagePublicId = cloudImagePublicId;
    }

    public String getFullSizeImageUrl() {
        return FullSizeImageUrl;
    }

    public void setFullSizeImageUrl(String fullSizeImageUrl) {
        FullSizeImageUrl = fullSizeImageUrl;
    }

    public String getCloudImageUrl() {
        return CloudImageUrl;
    }

    public void setCloudImageUrl(String cloudImageUrl) {
        CloudImageUrl = cloudImageUrl;
    }

    public String getBannerType() {
        return BannerType;
    }

    public void setBannerType(String bannerType) {
        BannerType = bannerType;
    }
}
