package com.velvetia.bajajdigital.features.home.models;

import com.velvetia.bajajdigital.services.model.Status;

public class ManufacturerList {
    private Status Status;
    private Manufacturer[] ManufacturerList;

    public Status getStatus ()
    {
        return Status;
    }

    public void setStatus (Status Status)
    {
        this.Status = Status;
    }

    /**
     * Despite the name, these accessors read and write the ManufacturerList array.
     */
    public Manufacturer[] getProductList ()
    {
        return ManufacturerList;
    }

    public void setProductList (Manufacturer[] ManufacturerList)
    {
        this.ManufacturerList = ManufacturerList;
    }

}
