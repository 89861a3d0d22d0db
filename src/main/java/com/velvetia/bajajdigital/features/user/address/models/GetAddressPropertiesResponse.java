/*
 * Carries the four choice lists for countries, states, cities and pin codes together with a
 * Status, using the same list types that Address holds, so each list can be handed straight to the
 * matching Address setter.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import java.util.ArrayList;
import java.util.List;

public class GetAddressPropertiesResponse {

    /**
     * Lists start empty, so a response whose lists were never set still yields empty lists instead
     * of null; a setter given null replaces that.
     */
    private List<AvailableCountry> AvailableCountries = new ArrayList<>();
    private List<AvailableState>AvailableStates = new ArrayList<>();
    private List<AvailableCity>AvailableCities = new ArrayList<>();
    private List<AvailablePinCode>AvailablePinCodes = new ArrayList<>();
    /**
     * No initializer, so this is null until setStatus runs.
     */
    private com.velvetia.bajajdigital.services.model.Status Status;

    /**
     * Returns the stored list itself; the same holds for every list getter here.
     */
    public List<AvailableCountry> getAvailableCountries() {
        return AvailableCountries;
    }

    public void setAvailableCountries(List<AvailableCountry> availableCountries) {
        AvailableCountries = availableCountries;
    }

    public List<AvailableState> getAvailableStates() {
        return AvailableStates;
    }

    public void setAvailableStates(List<AvailableState> availableStates) {
        AvailableStates = availableStates;
    }

    public List<AvailableCity> getAvailableCities() {
        return AvailableCities;
    }

    public void setAvailableCities(List<AvailableCity> availableCities) {
        AvailableCities = availableCities;
    }

    public List<AvailablePinCode> getAvailablePinCodes() {
        return AvailablePinCodes;
    }

    public void setAvailablePinCodes(List<AvailablePinCode> availablePinCodes) {
        AvailablePinCodes = availablePinCodes;
    }

    public com.velvetia.bajajdigital.services.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.velvetia.bajajdigital.services.model.Status status) {
        Status = status;
    }

}
