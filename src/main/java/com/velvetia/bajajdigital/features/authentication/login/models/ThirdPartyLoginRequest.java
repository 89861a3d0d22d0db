/*
 * Holds the data sent for a third-party login: the user's names, email and phone, customer and
 * guest customer ids, the provider name, external identifiers and OAuth tokens. Each field has a
 * plain getter and setter that stores the value as given, with no checks. Implementing
 * Serializable lets the whole object travel as an Intent extra, which is how
 * CaptureEmailPhoneActivity receives it.
 */
package com.velvetia.bajajdigital.features.authentication.login.models;

import java.io.Serializable;

public class ThirdPartyLoginRequest implements Serializable{
	private String FirstName;
	private String LastName;
	private String Email;
	/**
	 * Both ids are boxed Integers, so they stay null until set, and unboxing a null into an int
	 * throws.
	 */
	private Integer CustomerId;
	private Integer GuestCustomerId;
	/**
	 * Stays null until the phone capture screen fills it in just before the request is sent.
	 */
	private String Phone;
	private String ProviderSystemName;
	private String ExternalIdentifier;
	private String ExternalDisplayIdentifier;
	
	/**
	 * The two token values are held separately, and either may be null if the caller never sets
	 * it.
	 */
	private String OAuthToken;
	private String OAuthAccessToken;

	
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public Integer getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(Integer customerId) {
		CustomerId = customerId;
	}
	public Integer getGuestCustomerId() {
		return GuestCustomerId;
	}
	public void setGuestCustomerId(Integer guestCustomerId) {
		GuestCustomerId = guestCustomerId;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getProviderSystemName() {
		return ProviderSystemName;
	}
	public void setProviderSystemName(String providerSystemName) {
		ProviderSystemName = providerSystemName;
	}
	public String getExternalIdentifier() {
		return ExternalIdentifier;
	}
	public void setExternalIdentifier(String externalIdentifier) {
		ExternalIdentifier = externalIdentifier;
	}
	public String getExternalDisplayIdentifier() {
		return ExternalDisplayIdentifier;
	}
	public void setExternalDisplayIdentifier(String externalDisplayIdentifier) {
		ExternalDisplayIdentifier = externalDisplayIdentifier;
	}
	public String getOAuthToken() {
		return OAuthToken;
	}
	public void setOAuthToken(String oAuthToken) {
		OAuthToken = oAuthToken;
	}
	public String getOAuthAccessToken() {
		return OAuthAccessToken;
	}
	public void setOAuthAccessToken(String oAuthAccessToken) {
		OAuthAccessToken = oAuthAccessToken;
	}
	
}
