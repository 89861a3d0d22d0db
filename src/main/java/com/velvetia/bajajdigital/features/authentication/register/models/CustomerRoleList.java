/*
 * Gson model for one element of the CustomerRoleList array, holding only its RoleId.
 */
package com.velvetia.bajajdigital.features.authentication.register.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class CustomerRoleList {

	@SerializedName("RoleId")
	@Expose
	private Integer RoleId;

	public Integer getRoleId() {
		return RoleId;
	}

	public void setRoleId(Integer roleId) {
		RoleId = roleId;
	}
}
