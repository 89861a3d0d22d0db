/*
 * Holds the pre-order products reply. Each Data entry pairs one model name with its colour names,
 * while City and Quantity are flat lists of choices, all with plain accessors.
 */
package com.velvetia.bajajdigital.features.preorder.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the pre-order products request: the models with their colours, and the cities and
 * quantities to choose from.
 */
public class PreOrderProductsResponse {
    /**
     * The lists start empty, so a freshly built object can be iterated at once; the setters may
     * replace them with any list, null included.
     */
    private List<Data> Data = new ArrayList<Data>();
    private List<String> City = new ArrayList<String>();
    private List<String> Quantity = new ArrayList<String>();
    /**
     * The field shares its type's name; in expressions here, Status means the field.
     */
    private Status Status;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        Data = data;
    }

    public List<String> getCity() {
        return City;
    }

    public void setCity(List<String> city) {
        City = city;
    }

    public List<String> getQuantity() {
        return Quantity;
    }

    public void setQuantity(List<String> quantity) {
        Quantity = quantity;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    /**
     * Static, so entries are built without an outer response. Color, unlike the outer lists, has
     * no initial value and is null until set.
     */
    public static class Data {
        private String Model;
        private ArrayList<String> Color;

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public ArrayList<String> getColor() {
            return Color;
        }

        public void setColor(ArrayList<String> color) {
            Color = color;
        }
    }
}
