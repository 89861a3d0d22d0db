/*
 * Describes one slider banner: its picture, display order, visibility, SE name and a
 * TargetCategoryId string that carries both a category id and a manufacturer id. getCategoryId and
 * getManufactureId each read one slot of that string by ProductType and parse it. They store the
 * parsed number in their own field before returning it.
 */
package com.velvetia.bajajdigital.features.home.models;

import com.velvetia.bajajdigital.utils.Utility;

public class SliderImageProduct {
    private PictureModel PictureModel;
    private int DisplayOrder;
    private String TargetCategoryId;
    private int CategoryId;
    private int ManufactureId;
    private String SeName;
    private Boolean Visible;

    public String getSeName() {
        return SeName;
    }

    public void setSeName(String seName) {
        SeName = seName;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.DisplayOrder = displayOrder;
    }

    public PictureModel getPictureModel() {
        return PictureModel;
    }

    public void setPictureModel(PictureModel pictureModel) {
        this.PictureModel = pictureModel;
    }

    // TargetCategoryId holds comma-separated ids indexed by ProductType; "0" if missing
    public String getTargetCategoryId(ProductType productType) {
        String targetCategoryArrayString = "0";
        try {
            // With "12,5", CATEGORY (ordinal 0) gives "12" and MANUFACTURE (ordinal 1) gives "5".
            // With just "12", the missing slot throws, and so does a null string; either exception
            // is caught and the result stays "0".
            String targetCategoryArray[] = TargetCategoryId.split(",");
            targetCategoryArrayString = targetCategoryArray[productType.ordinal()];
        }catch (Exception e){}

        return targetCategoryArrayString;
    }

    public void setTargetCategoryId(String targetCategoryId) {
        this.TargetCategoryId = targetCategoryId;
    }

    public Boolean getVisible() {
        return Visible;
    }

    public void setVisible(Boolean visible) {
        Visible = visible;
    }

    /**
     * The slot read from TargetCategoryId follows the declaration order of these constants, so
     * reordering them swaps the two ids.
     */
    public enum ProductType{
        CATEGORY,
        MANUFACTURE
    }

    public int getCategoryId(){
       // Recomputed from TargetCategoryId on every call, overwriting the field each time.
       CategoryId = Utility.parseIntFromDigitsText(getTargetCategoryId(ProductType.CATEGORY));
       return CategoryId;
    }

    public int getManufactureId(){
        ManufactureId = Utility.parseIntFromDigitsText(getTargetCategoryId(ProductType.MANUFACTURE));
        return ManufactureId;
    }

}
