/*
 * Holds a status and an array of Manufacturer objects. It is a separate type from the inner
 * ManufacturerResponse.ManufacturerList, even though the simple names match.
 */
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

    public Manufacturer[] getManufacturerList ()
    {
        return ManufacturerList;
    }

    public void setManufacturerList (Manufacturer[] ManufacturerList)
    {
        this.ManufacturerList = ManufacturerList;
    }

}
