/*
 * Holds the parsed reply of a category list request: a Status and a list of Category entries, each
 * pairing an Integer id with a name. Nothing is filled in by the class itself, so every getter
 * returns null until its setter has run.
 */
package com.velvetia.bajajdigital.features.sidemenu.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.List;

/**
 * Response of the category list requests (40/43). Field names are the JSON keys.
 */
public class CategoryListResponse {

    private Status Status;
    /**
     * Stays null when the reply has no categories, so a caller has to check it before iterating.
     */
    private List<Category> Categories;

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    public List<Category> getCategories() {
        return Categories;
    }

    public void setCategories(List<Category> categories) {
        Categories = categories;
    }

    /**
     * Static, so a Category can be built without an enclosing response; Id is a boxed Integer and
     * can be null.
     */
    public static class Category {

        private Integer Id;
        private String Name;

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
    }
}
