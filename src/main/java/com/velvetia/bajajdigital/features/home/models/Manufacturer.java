/*
 * Holds one manufacturer's id, name, SeName and picture, with getters and setters that only read
 * and write the fields, with no checks, so any of them may be null.
 */
package com.velvetia.bajajdigital.features.home.models;

/**
 * One manufacturer of ManufacturerList.
 */
public class Manufacturer {
    private Integer Id;
    private String Name;
    private String SeName;
    /**
     * The field shares its type's name; inside this class, the bare name PictureModel in an
     * expression means the field, not the type.
     */
    private PictureModel PictureModel;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSeName() {
        return SeName;
    }

    public void setSeName(String seName) {
        SeName = seName;
    }

    public PictureModel getPictureModel() {
        return PictureModel;
    }

    public void setPictureModel(PictureModel pictureModel) {
        PictureModel = pictureModel;
    }
}
