package com.velvetia.bajajdigital.features.product.models;

import com.velvetia.bajajdigital.features.home.models.PictureModel;

import java.util.ArrayList;
import java.util.List;

public class ProductListResponse {

	/**
	 * Both lists start empty rather than null, so a fresh instance can be iterated at once. The
	 * setters can still put null back.
	 */
	private List<Product> ProductApiModelList = new ArrayList<Product>();
	/**
	 * There is no setter. Only code that fills fields directly can set this; otherwise the getter
	 * returns null.
	 */
	private FilterResource FilterResource;
	/**
	 * This is the services.model Status, not this package's own Status. The full name avoids the
	 * clash.
	 */
	private com.velvetia.bajajdigital.services.model.Status Status;

	private int Id;
	private String Name;
	/**
	 * The field has the same name as its type. In expressions inside this class the name means the
	 * field, so static members of PictureModel need the qualified type name.
	 */
	private PictureModel PictureModel;
	private List<Product> ManufactureApiModelList = new ArrayList<Product>();

/**
 * 
 * @return
 *     The ProductApiModelList
 */
public List<Product> getProductApiModelList() {
	// Returns the live list, not a copy. Changes made by the caller show up here.
	return ProductApiModelList;
}

/**
 * 
 * @param ProductList
 *     The ProductApiModelList
 */
public void setProductApiModelList(List<Product> ProductList) {
	this.ProductApiModelList = ProductList;
}

/**
 * 
 * @return
 *     The FilterResource
 */
public FilterResource getFilterResource() {
	return FilterResource;
}

/**
 * 
 * @return
 *     The Status
 */
public com.velvetia.bajajdigital.services.model.Status getStatus() {
	return Status;
}

/**
 * 
 * @param Status
 *     The Status
 */
public void setStatus(com.velvetia.bajajdigital.services.model.Status Status) {
	this.Status = Status;
}

/**
 * 
 * @return
 *     The Id
 */
public int getId() {
	return Id;
}

/**
 * 
 * @param Id
 *     The Id
 */
public void setId(int Id) {
	this.Id = Id;
}

/**
 * 
 * @return
 *     The Name
 */
public String getName() {
	return Name;
}

/**
 * 
 * @param Name
 *     The Name
 */
public void setName(String Name) {
	this.Name = Name;
}

/**
 * 
 * @return
 *     The PictureModel
 */
public PictureModel getPictureModel() {
	return PictureModel;
}

/**
 * 
 * @param PictureModel
 *     The PictureModel
 */
public void setPictureModel(PictureModel PictureModel) {
	this.PictureModel = PictureModel;
}

public List<Product> getManufactureApiModelList() {
	return ManufactureApiModelList;
}

public void setManufactureApiModelList(List<Product> ManufactureApiModelList) {
	this.ManufactureApiModelList = ManufactureApiModelList;
}

}
