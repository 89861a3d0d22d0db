/*
 * Builds a tree of filter options from raw maps. A parent filter takes a list of maps and turns
 * each map it recognizes into a child Filter whose parentId is the parent's id. Specification and
 * manufacturer children get a name and an id. Price children get a min and max through the second
 * constructor instead. Children are built with null values, so construction stops after one level.
 */
package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Filter
{
    public String name;
    public String id;
    public String parentId;
    public FilterType filterType;
    public int minPrice;
    public int maxPrice;
    public List<Filter> values = new ArrayList<>();

    /**
     * The filterType argument is stored for this filter only. Each child's type comes from the
     * keys its map holds.
     */
    public Filter(String name, String id, String parentId, FilterType filterType, List<Map> values) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.filterType = filterType;
        // A null or empty list leaves values empty; child filters always take this path because
        // they pass null.
        if (values != null && values.size() > 0) {
            for (Map m : values) {
                // Keys are checked in this order, so a map holding both the specification pair and
                // the manufacturer pair becomes a SPECIFICATION child, and a map matching no pair
                // is skipped. For example, {ManufactureName: X, ManufactureId: 7} under parent id
                // "brand" gives a MANUFACTURE child named X, with id "7" and parentId "brand".
                if (m.containsKey("SpecificationAttributeName") && m.containsKey("SpecificationAttributeId")) {
                    Filter model = new Filter(m.get("SpecificationAttributeName").toString(),
                            m.get("SpecificationAttributeId").toString(), id, FilterType.SPECIFICATION, null);
                    this.values.add(model);
                } else if (m.containsKey("ManufactureName") && m.containsKey("ManufactureId")) {
                    Filter model = new Filter(m.get("ManufactureName").toString(), m.get("ManufactureId").toString(), id, FilterType.MANUFACTURE, null);
                    this.values.add(model);
                } else if (m.containsKey("min") && m.containsKey("max")) {
                    Filter model = new Filter(Utility.parseIntFromDigitsText(m.get("min").toString()),
                            Utility.parseIntFromDigitsText(m.get("max").toString())
                            , id, FilterType.PRICE);
                    this.values.add(model);
                }
            }
        }
    }

    /**
     * Leaves name and id null and values empty. Only the price range, the parent link and the type
     * are set.
     */
    public Filter(int minPrice, int maxPrice, String parentId, FilterType filterType) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.parentId = parentId;
        this.filterType = filterType;

    }

    public enum FilterType {
        SPECIFICATION, MANUFACTURE, PRICE
    }
}
