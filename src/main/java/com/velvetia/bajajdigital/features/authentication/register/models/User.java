package com.velvetia.bajajdigital.features.authentication.register.models;

import com.velvetia.bajajdigital.services.model.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

	@SerializedName("CustomerId")
	@Expose
	private Integer CustomerId;
	@SerializedName("Email")
	@Expose
	private String Email;
	@SerializedName("PhoneNumber")
	@Expose
	private String PhoneNumber;
	@SerializedName("IsActive")
	@Expose
	private Boolean IsActive;
	@SerializedName("IsEmailVerified")
	@Expose
	private Boolean IsEmailVerified;
	@SerializedName("FirstName")
	@Expose
	private String FirstName;
	@SerializedName("LastName")
	@Expose
	private String LastName;
	@SerializedName("RegisteredType")
	@Expose
	private String RegisteredType;
	@SerializedName("CartCount")
	@Expose
	private Integer CartCount;
	@SerializedName("WishListCount")
	@Expose
	private Integer WishListCount;
	@SerializedName("AvailbleRewardsPoints")
	@Expose
	private Integer AvailbleRewardsPoints;
	@SerializedName("DisplayRewardPoints")
	@Expose
	private Boolean DisplayRewardPoints;
	/**
	 * The field shares its name with its type, and Java resolves each by context.
	 */
	@SerializedName("Status")
	@Expose
	private Status Status;
	/**
	 * Starts as an empty list so callers can iterate without a null check. It becomes null only if
	 * setCustomerRoleList or an explicit JSON null supplies one.
	 */
	@SerializedName("CustomerRoleList")
	@Expose
	private List<CustomerRoleList> CustomerRoleList = new ArrayList<CustomerRoleList>();

	/**
	 * 
	 * @return The CustomerId
	 */
	public Integer getCustomerId() {
		return CustomerId;
	}

	/**
	 * 
	 * @param CustomerId
	 *            The CustomerId
	 */
	public void setCustomerId(Integer CustomerId) {
		this.CustomerId = CustomerId;
	}

	/**
	 * 
	 * @return The Email
	 */
	public String getEmail() {
		return Email;
	}

	/**
	 * 
	 * @param Email
	 *            The Email
	 */
	public void setEmail(String Email) {
		this.Email = Email;
	}

	/**
	 * 
	 * @return The PhoneNumber
	 */
	public String getPhoneNumber() {
		return PhoneNumber;
	}

	/**
	 * 
	 * @param PhoneNumber
	 *            The PhoneNumber
	 */
	public void setPhoneNumber(String PhoneNumber) {
		this.PhoneNumber = PhoneNumber;
	}

	/**
	 * 
	 * @return The IsActive
	 */
	public Boolean getIsActive() {
		return IsActive;
	}

	/**
	 * 
	 * @param IsActive
	 *            The IsActive
	 */
	public void setIsActive(Boolean IsActive) {
		this.IsActive = IsActive;
	}

	/**
	 * 
	 * @return The IsEmailVerified
	 */
	public Boolean getIsEmailVerified() {
		return IsEmailVerified;
	}

	/**
	 * 
	 * @param IsEmailVerified
	 *            The IsEmailVerified
	 */
	public void setIsEmailVerified(Boolean IsEmailVerified) {
		this.IsEmailVerified = IsEmailVerified;
	}

	/**
	 * 
	 * @return The FirstName
	 */
	public String getFirstName() {
		return FirstName;
	}

	/**
	 * 
	 * @param FirstName
	 *            The FirstName
	 */
	public void setFirstName(String FirstName) {
		this.FirstName = FirstName;
	}

	/**
	 * 
	 * @return The LastName
	 */
	public String getLastName() {
		return LastName;
	}

	/**
	 * 
	 * @param LastName
	 *            The LastName
	 */
	public void setLastName(String LastName) {
		this.LastName = LastName;
	}

	/**
	 * 
	 * @return The RegisteredType
	 */
	public String getRegisteredType() {
		return RegisteredType;
	}

	/**
	 * 
	 * @param RegisteredType
	 *            The RegisteredType
	 */
	public void setRegisteredType(String RegisteredType) {
		this.RegisteredType = RegisteredType;
	}

	/**
	 * 
	 * @return The CartCount
	 */
	public Integer getCartCount() {
		return CartCount;
	}

	/**
	 * 
	 * @param CartCount
	 *            The CartCount
	 */
	public void setCartCount(Integer CartCount) {
		this.CartCount = CartCount;
	}

	/**
	 * 
	 * @return The WishListCount
	 */
	public Integer getWishListCount() {
		return WishListCount;
	}

	/**
	 * 
	 * @param WishListCount
	 *            The WishListCount
	 */
	public void setWishListCount(Integer WishListCount) {
		this.WishListCount = WishListCount;
	}

	/**
	 * 
	 * @return The AvailbleRewardsPoints
	 */
	public Integer getAvailbleRewardsPoints() {
		return AvailbleRewardsPoints;
	}

	/**
	 * 
	 * @param AvailbleRewardsPoints
	 *            The AvailbleRewardsPoints
	 */
	public void setAvailbleRewardsPoints(Integer AvailbleRewardsPoints) {
		this.AvailbleRewardsPoints = AvailbleRewardsPoints;
	}

	/**
	 * 
	 * @return The DisplayRewardPoints
	 */
	public Boolean getDisplayRewardPoints() {
		return DisplayRewardPoints;
	}

	/**
	 * 
	 * @param DisplayRewardPoints
	 *            The DisplayRewardPoints
	 */
	public void setDisplayRewardPoints(Boolean DisplayRewardPoints) {
		this.DisplayRewardPoints = DisplayRewardPoints;
	}

	/**
	 * 
	 * @return The CustomerRoleList
	 */
	public List<CustomerRoleList> getCustomerRoleList() {
		return CustomerRoleList;
	}

	/**
	 * 
	 * @param CustomerRoleList
	 *            The CustomerRoleList
	 */
	public void setCustomerRoleList(List<CustomerRoleList> CustomerRoleList) {
		this.CustomerRoleList = CustomerRoleList;
	}

	/**
	 * 
	 * @return The Status
	 */
	public Status getStatus() {
		return Status;
	}

	/**
	 * 
	 * @param Status
	 *            The Status
	 */
	public void setStatus(Status Status) {
		this.Status = Status;
	}

}
