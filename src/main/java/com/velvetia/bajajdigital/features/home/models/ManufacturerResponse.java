/*
 * Models a manufacturer reply: a status plus a list of manufacturer entries, each with a name, SE
 * name, picture, id and several loosely typed fields. The entry class and CustomProperties are
 * inner classes, not static nested ones. So code that creates them with new needs an enclosing
 * ManufacturerResponse. The inner ManufacturerList is a different type from the top-level
 * ManufacturerList in this package.
 */
package com.velvetia.bajajdigital.features.home.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerResponse {
    /**
     * Starts as an empty list, so the getter returns non-null unless a setter passes null. The
     * field name differs from the names its accessors use.
     */
    private List<ManufacturerList> ManufactureApiModelList = new ArrayList<ManufacturerList>();

    public List<ManufacturerList> getManufacturerList() {
        return ManufactureApiModelList;
    }

    public void setManufacturerList(List<ManufacturerList> ManufacturerList) {
        this.ManufactureApiModelList = ManufacturerList;
    }

    private Status Status;
    public Status getStatus() {
        return Status;
    }
    public void setStatus(Status Status) {
        this.Status = Status;
    }

    /**
     * Every field is private with one getter and one setter, and none of them check or change
     * values.
     */
    public class ManufacturerList {

        private String Name;
        /**
         * Typed as Object, so whatever value arrives is kept without a fixed type; the same holds
         * for the other Object fields.
         */
        private Object Description;
        private Object MetaKeywords;
        private Object MetaDescription;
        private Object MetaTitle;
        private String SeName;
        private PictureModel PictureModel;
        /**
         * These three lists start empty rather than null.
         */
        private List<Object> PagingFilteringContext = new ArrayList<Object>();
        private List<Object> FeaturedProducts = new ArrayList<Object>();
        private List<Object> Products = new ArrayList<Object>();
        private CustomProperties CustomProperties;
        /**
         * Boxed, so it stays null until an id is set.
         */
        private Integer Id;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public Object getMetaKeywords() {
            return MetaKeywords;
        }

        public void setMetaKeywords(Object MetaKeywords) {
            this.MetaKeywords = MetaKeywords;
        }

        public Object getMetaDescription() {
            return MetaDescription;
        }

        public void setMetaDescription(Object MetaDescription) {
            this.MetaDescription = MetaDescription;
        }

        public Object getMetaTitle() {
            return MetaTitle;
        }

        public void setMetaTitle(Object MetaTitle) {
            this.MetaTitle = MetaTitle;
        }

        public String getSeName() {
            return SeName;
        }

        public void setSeName(String SeName) {
            this.SeName = SeName;
        }

        public PictureModel getPictureModel() {
            return PictureModel;
        }

        public void setPictureModel(PictureModel PictureModel) {
            this.PictureModel = PictureModel;
        }

        public List<Object> getPagingFilteringContext() {
            return PagingFilteringContext;
        }

        public void setPagingFilteringContext(List<Object> PagingFilteringContext) {
            this.PagingFilteringContext = PagingFilteringContext;
        }

        public List<Object> getFeaturedProducts() {
            return FeaturedProducts;
        }

        public void setFeaturedProducts(List<Object> FeaturedProducts) {
            this.FeaturedProducts = FeaturedProducts;
        }

        public List<Object> getProducts() {
            return Products;
        }

        public void setProducts(List<Object> Products) {
            this.Products = Products;
        }

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public CustomProperties getCustomProperties() {
            return CustomProperties;
        }

        public void setCustomProperties(CustomProperties CustomProperties) {
            this.CustomProperties = CustomProperties;
        }

    }

    /**
     * Has no fields and only gives the CustomProperties property a type.
     */
    public class CustomProperties {

    }
}
