/*
 * Holds one status payload: a numeric code plus display message, reference number, internal error
 * message and title. It can be built empty and filled through setters, or seeded from a BDError's
 * code and message. It renders either as a debug string or as a JSONObject whose keys match the
 * field names exactly. It is Serializable, so every field type must stay serializable too.
 */
package com.velvetia.bajajdigital.services.model;

import com.velvetia.bajajdigital.features.error.models.BDError;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class for the {@link Status} object
 */
public class Status implements Serializable {
	
	/** Status code of the status object */
	private Integer StatusCode;
	/** Message to display for the status object */
	private String DisplayMessage;
	/** Reference number of the status object */
	private String RefNumber;
	/** Internal error message of the status object */
	private String InternalErrorMessage;
	/** Message title of the status object */
	private String MessageTitle;

	public Status(){
	}

	/**
	 * Copies only the code and message; the reference number, internal error message and title
	 * stay null until set. The error must be non-null, because its getters are called directly.
	 */
	public Status(BDError error){
		StatusCode = error.getErrorCode();
		DisplayMessage = error.getErrorMessage();
	}

	public Integer getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(Integer statusCode) {
		StatusCode = statusCode;
	}

	public String getDisplayMessage() {
		return DisplayMessage;
	}

	public void setDisplayMessage(String displayMessage) {
		DisplayMessage = displayMessage;
	}

	public String getRefNumber() {
		return RefNumber;
	}

	public void setRefNumber(String refNumber) {
		RefNumber = refNumber;
	}

	public String getInternalErrorMessage() {
		return InternalErrorMessage;
	}

	public void setInternalErrorMessage(String internalErrorMessage) {
		InternalErrorMessage = internalErrorMessage;
	}

	public String getMessageTitle() {
		return MessageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		MessageTitle = messageTitle;
	}

	@Override
	public String toString() {
		return "Status{" +
				"StatusCode=" + StatusCode +
				", DisplayMessage='" + DisplayMessage + '\'' +
				", RefNumber='" + RefNumber + '\'' +
				", InternalErrorMessage='" + InternalErrorMessage + '\'' +
				", MessageTitle='" + MessageTitle + '\'' +
				'}';
	}

	/**
	 * Key spelling matters to whoever reads the JSON, because each key repeats its field name
	 * verbatim. With org.json, putting a null value removes that key, so null fields are absent
	 * from the result rather than written as JSON null.
	 */
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StatusCode", StatusCode);
			jsonObject.put("DisplayMessage", DisplayMessage);
			jsonObject.put("RefNumber", RefNumber);
			jsonObject.put("InternalErrorMessage", InternalErrorMessage);
			jsonObject.put("MessageTitle", MessageTitle);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the half-built object is dropped and an empty one is returned
			// instead, so callers always receive a non-null JSONObject.
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}
}
