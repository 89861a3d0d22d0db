/*
 * Plain data holder pairing one topic label and its position with the answer options offered for
 * that topic; nothing is validated or derived, and the setters keep the given references as they
 * are.
 */
package com.velvetia.bajajdigital.features.account.feedback.models;

import java.util.List;

public class FeedbackDisplayItem {
    private Integer TopicIndex;
    private String Topic;
    private List<String> Options;

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public Integer getTopicIndex() {
        return TopicIndex;
    }

    public void setTopicIndex(Integer topicIndex) {
        TopicIndex = topicIndex;
    }

    public List<String> getOptions() {
        return Options;
    }

    public void setOptions(List<String> options) {
        Options = options;
    }
}
