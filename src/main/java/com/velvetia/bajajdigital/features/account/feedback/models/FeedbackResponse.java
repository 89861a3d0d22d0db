/*
 * Holds a feedback payload of question texts and option texts together with a result Status; it
 * has no logic, and the lists passed to the setters are stored by reference without copying.
 */
package com.velvetia.bajajdigital.features.account.feedback.models;

import com.velvetia.bajajdigital.services.model.Status;

import java.util.List;

public class FeedbackResponse {
    private List<String> FeedbackQuestions;
    private List<String> FeedbackOptions;
    /**
     * The field has the same name as its type, and Java still reads Status in the getter's return
     * type and the setter's parameter as the type.
     */
    private Status Status;

    public List<String> getFeedbackQuestions() {
        return FeedbackQuestions;
    }

    public void setFeedbackQuestions(List<String> feedbackQuestions) {
        FeedbackQuestions = feedbackQuestions;
    }

    public List<String> getFeedbackOptions() {
        return FeedbackOptions;
    }

    public void setFeedbackOptions(List<String> feedbackOptions) {
        FeedbackOptions = feedbackOptions;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

}
