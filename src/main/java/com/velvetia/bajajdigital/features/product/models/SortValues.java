/*
 * One sort option with an id, a display name and a selected flag. It is Serializable so instances
 * can be written as a serialized object.
 */
package com.velvetia.bajajdigital.features.product.models;

import java.io.Serializable;

public class SortValues implements Serializable {
	public SortValues() {
	}

	/**
	 * Leaves isSelected at its default false; only the three-argument constructor or setIsSelected
	 * changes it.
	 */
	public SortValues(Integer sortId, String sortName) {
		SortId = sortId;
		SortName = sortName;

	}

	private Integer SortId;
	private String SortName;
	private boolean isSelected;

	public SortValues(Integer sortId, String sortName, boolean isSelected) {
		SortId = sortId;
		SortName = sortName;
		this.isSelected = isSelected;
	}

	public Integer getSortId() {
		return SortId;
	}

	public void setSortId(Integer sortId) {
		SortId = sortId;
	}

	public String getSortName() {
		return SortName;
	}

	public void setSortName(String sortName) {
		SortName = sortName;
	}

	/**
	 * Getter and setter names differ: reading uses isSelected, writing uses setIsSelected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
