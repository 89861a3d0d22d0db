/*
 * Collects the feedback form's name, phone, email, suggestion text and chosen topics, and getJSON
 * turns them into one JSONObject for the request body. The topic list starts empty, so a form sent
 * with no topics carries an empty array.
 */
package com.velvetia.bajajdigital.features.account.feedback.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback entered by the user, sent as the JSON built by getJSON.
 */
public class FeedbackRequest {
    private String Name;
    private String Phone;
    private String Email;
    private String Suggestion;
    private List<String> Topics = new ArrayList<String>();

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    /**
     * Returns the list itself, so a caller who adds topics to it changes what getJSON sends.
     */
    public List<String> getTopics() {
        return Topics;
    }

    public void setTopics(List<String> topics) {
        Topics = topics;
    }

    /**
     * Body of the save-feedback request; keys are the field names and Topics is an array.
     */
    public JSONObject getJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put drops the key when the value is null, so a field never set is missing
            // from the body rather than sent as null.
            jsonObject.put("Name", Name);
            jsonObject.put("Phone", Phone);
            jsonObject.put("Email", Email);
            jsonObject.put("Suggestion", Suggestion);
            jsonObject.put("Topics", new JSONArray(Topics));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
