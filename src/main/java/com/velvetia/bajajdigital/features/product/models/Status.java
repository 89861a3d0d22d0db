/*
 * Holds a result status, made up of a numeric code, a message to display, a reference number, an
 * internal error message and a message title. It has only accessors and no check on the code.
 * ProductSortListMain uses this type, while ProductListResponse uses the services package's Status
 * instead.
 */
package com.velvetia.bajajdigital.features.product.models;

public class Status{
	/**
	 * Primitive, so a status whose code is never set reads 0.
	 */
	private int StatusCode;
	private String DisplayMessage;
	private String RefNumber;
	private String InternalErrorMessage;
	private String MessageTitle;

	public int getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(int StatusCode) {
		this.StatusCode = StatusCode;
	}

	public String getDisplayMessage() {
		return DisplayMessage;
	}

	public void setDisplayMessage(String DisplayMessage) {
		this.DisplayMessage = DisplayMessage;
	}

	public String getRefNumber() {
		return RefNumber;
	}

	public void setRefNumber(String RefNumber) {
		this.RefNumber = RefNumber;
	}

	/**
	 * Kept apart from DisplayMessage, which carries the text meant for display.
	 */
	public String getInternalErrorMessage() {
		return InternalErrorMessage;
	}

	public void setInternalErrorMessage(String InternalErrorMessage) {
		this.InternalErrorMessage = InternalErrorMessage;
	}

	public String getMessageTitle() {
		return MessageTitle;
	}

	public void setMessageTitle(String MessageTitle) {
		this.MessageTitle = MessageTitle;
	}
}
