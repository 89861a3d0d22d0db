/*
 * Groups raw specification and manufacturer maps with the lowest and highest product price in a
 * listing. The lists start empty, and the boxed prices start null.
 */
package com.velvetia.bajajdigital.features.product.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterResource {
    public List<Map> SpecificationgroupModelList = new ArrayList<>();
    public List<Map> ManufactureModelList = new ArrayList<>();
    public Integer ProductMinimumPriceInList;
    public Integer ProductMaximumPriceInList;

}
