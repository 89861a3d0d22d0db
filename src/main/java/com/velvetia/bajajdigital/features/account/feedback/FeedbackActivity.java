/*
 * Shows a scrolling feedback form: one radio-button card for each question fetched from the
 * service, followed by a single card for the user's name, phone, email and suggestion. onCreate
 * builds the list and sends GET_FEEDBACK_DATA. The two-argument success callback turns the reply
 * into display items and resets all selection state. Radio clicks record each answer in a list of
 * texts and a map of button ids that share the same topic index. The save button checks that every
 * topic has an answer and the fields are valid, then sends FEEDBACK_SAVE. A Status delivered to
 * the one-argument callback shows its message and closes the screen.
 */
package com.velvetia.bajajdigital.features.account.feedback;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.feedback.models.FeedbackDisplayItem;
import com.velvetia.bajajdigital.features.account.feedback.models.FeedbackRequest;
import com.velvetia.bajajdigital.features.account.feedback.models.FeedbackResponse;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements OnDataLoadListener {

    private GridLayoutManager gridLayoutManager;
    private RecyclerView recList;
    private TransparentProgressDialog progressDialog;
    private CardAdapter feedbackListAdapter;
    private RequestFactory requestFactory;
    /**
     * Holds one item per question plus a trailing blank item for the user card, so its size is
     * always topicsCount + 1 once data has loaded.
     */
    private ArrayList<FeedbackDisplayItem> recyclerViewData = new ArrayList<>();
    /**
     * Answer text for each topic, indexed by topic index and seeded with "" per question, so set()
     * in the radio listener never goes out of range.
     */
    private List<String> selectedTopicOptions = new ArrayList<>();
    /**
     * Static, so the count and the map below are shared by every instance of this activity and
     * live on after it closes; each data load clears and refills them.
     */
    private static int topicsCount = 0;
    /**
     * Maps topic index to the view id of the chosen radio button; its size equals topicsCount only
     * when every topic has an answer, and binding uses it to restore the checked button.
     */
    private static HashMap<Integer, Integer> selectedTopicOptionsPositionMap = new HashMap<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ImageView closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter must be attached before the request goes out, because the success callback
        // calls notifyDataSetChanged on it.
        setupSubViews();

        progressDialog = new TransparentProgressDialog(this);
        requestFactory = new RequestFactory(this, this);

        // The dialog stays up until one of the callbacks below dismisses or hides it.
        progressDialog.show();
        requestFactory.sendRequest(RequestFactory.GET_FEEDBACK_DATA, 0, null);
    }

    private void setupSubViews() {
        recList = findViewById(R.id.cardList);
        recList.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(this, 1);
        recList.setLayoutManager(gridLayoutManager);

        feedbackListAdapter = new CardAdapter();
        recList.setAdapter(feedbackListAdapter);
    }


    @Override
    public void onSucess(Object serviceData) {
        progressDialog.dismiss();

        // A Status reply ends the screen: its message is shown and finish() returns to the
        // previous activity.
        if (serviceData != null && serviceData instanceof Status) {
            Status status = (Status) serviceData;
            Utility.showToast(this, status.getDisplayMessage());
            finish();
        }
    }

    @Override
    public void onSucess(Object serviceData, int requestCode) {
        progressDialog.hide();

        if (serviceData != null) {
            if (serviceData instanceof FeedbackResponse) {
                FeedbackResponse feedbackResponse = (FeedbackResponse) serviceData;

                // The question count drives validation and the scroll target, so it is set before
                // the rows are rebuilt.
                topicsCount = feedbackResponse.getFeedbackQuestions().size();

                recyclerViewData.clear();
                selectedTopicOptions.clear();
                // Clearing all three collections together keeps the answer list, the position map
                // and the rows in step on a reload.
                selectedTopicOptionsPositionMap.clear();

                for (int i = 0; i < feedbackResponse.getFeedbackQuestions().size(); i++) {
                    String topic = feedbackResponse.getFeedbackQuestions().get(i);
                    FeedbackDisplayItem feedbackDisplayItem = new FeedbackDisplayItem();
                    feedbackDisplayItem.setTopic(topic);
                    // The topic index equals the adapter position of this row, which lets the
                    // listener (keyed by topic index) and onBindViewHolder (keyed by position)
                    // read the same map entries.
                    feedbackDisplayItem.setTopicIndex(i);
                    // Every topic shares the same options list; binding reads entries 0 to 4, so
                    // the list needs at least five options.
                    feedbackDisplayItem.setOptions(feedbackResponse.getFeedbackOptions());

                    recyclerViewData.add(feedbackDisplayItem);
                    selectedTopicOptions.add("");
                }

                //dummy datamodel to show User info panel
                recyclerViewData.add(new FeedbackDisplayItem());

                feedbackListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Object serviceLayerError) {
        // Only a BDError shows a message; any other failure just hides the dialog.
        progressDialog.hide();

        if (serviceLayerError != null) {
            if (serviceLayerError instanceof BDError) {
                BDError error = (BDError) serviceLayerError;
                Utility.showToast(this, error.getErrorMessage());
            }
        }
    }


    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TOPIC_VIEW = 0;
        private static final int USER_VIEW = 1;
        /**
         * Position the save button scrolls to when validation fails; it is recomputed on every
         * failed click.
         */
        private int scrollToPosition = 0;

        @Override
        public int getItemCount() {
            return (null != recyclerViewData ? recyclerViewData.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the user card, so this relies on the blank item appended
            // after the topics; with an empty list the count is 0 and this is never called.
            if (position < recyclerViewData.size() - 1) {
                return TOPIC_VIEW;
            } else {
                return USER_VIEW;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TOPIC_VIEW) {
                View v =
                        LayoutInflater.from(viewGroup.getContext()).
                                inflate(R.layout.feedback_topic, viewGroup, false);
                viewHolder = new TopicCardViewHolder(v);
            } else {
                View v =
                        LayoutInflater.from(viewGroup.getContext()).
                                inflate(R.layout.feedback_user_details, viewGroup, false);
                viewHolder = new UserCardViewHolder(v);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vh, int index) {

            if (vh instanceof TopicCardViewHolder) {

                final TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder) vh;
                final FeedbackDisplayItem displayItem = recyclerViewData.get(index);

                topicCardViewHolder.topic.setText(displayItem.getTopic());

                topicCardViewHolder.option_1.setText(displayItem.getOptions().get(0));
                topicCardViewHolder.option_2.setText(displayItem.getOptions().get(1));
                topicCardViewHolder.option_3.setText(displayItem.getOptions().get(2));
                topicCardViewHolder.option_4.setText(displayItem.getOptions().get(3));
                topicCardViewHolder.option_5.setText(displayItem.getOptions().get(4));

                // Holders are recycled, so the group must be set or cleared each time; otherwise a
                // reused card would keep the previous topic's checked button.
                if (selectedTopicOptionsPositionMap.containsKey(index)) {
                    topicCardViewHolder.radio_group.check(selectedTopicOptionsPositionMap.get(index));
                } else {
                    topicCardViewHolder.radio_group.clearCheck();
                }

                // Listeners are rebound on every bind so a recycled button writes to the topic now
                // shown, not the one it was first bound to.
                setOnClickListener(topicCardViewHolder.option_1, displayItem.getTopicIndex());
                setOnClickListener(topicCardViewHolder.option_2, displayItem.getTopicIndex());
                setOnClickListener(topicCardViewHolder.option_3, displayItem.getTopicIndex());
                setOnClickListener(topicCardViewHolder.option_4, displayItem.getTopicIndex());
                setOnClickListener(topicCardViewHolder.option_5, displayItem.getTopicIndex());

            } else {

                final UserCardViewHolder userCardViewHolder = (UserCardViewHolder) vh;

                // For a logged-in user the fields are filled from the stored profile and locked;
                // otherwise they stay editable and empty.
                if (BDManager.getInstance().isUserLoggedIn()) {
                    User userInfo = BDManager.getInstance().getUserInfo();

                    userCardViewHolder.name.setText(userInfo.getFirstName());
                    userCardViewHolder.name.setEnabled(false);
                    userCardViewHolder.phone_number.setText(userInfo.getPhoneNumber());
                    userCardViewHolder.phone_number.setEnabled(false);
                    userCardViewHolder.email.setText(userInfo.getEmail());
                    userCardViewHolder.email.setEnabled(false);
                }

                userCardViewHolder.save_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFieldsInputValid(userCardViewHolder)) {

                            //Scroll to Unanswered question, else to the user card with the error
                            scrollToPosition = topicsCount;
                            for (int i = 0; i < topicsCount; i++) {
                                if (!selectedTopicOptionsPositionMap.containsKey(i)) {
                                    scrollToPosition = i;
                                    break;
                                }
                            }
                            recList.smoothScrollToPosition(scrollToPosition);
                            return;
                        }

                        FeedbackRequest feedbackRequest = new FeedbackRequest();
                        feedbackRequest.setName(userCardViewHolder.name.getText().toString());
                        feedbackRequest.setPhone(userCardViewHolder.phone_number.getText().toString());
                        feedbackRequest.setEmail(userCardViewHolder.email.getText().toString());
                        feedbackRequest.setSuggestion(userCardViewHolder.suggestions.getText().toString());
                        // The list holds one answer per topic in topic order, because validation
                        // above has already ensured none is left as "".
                        feedbackRequest.setTopics(selectedTopicOptions);

                        progressDialog.show();
                        requestFactory.sendRequest(RequestFactory.FEEDBACK_SAVE, 0, feedbackRequest.getJSON());

                    }
                });
            }
        }

        private void setOnClickListener(final RadioButton radioButton, final int topicIndex) {
            if (radioButton != null) {
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the text and the button id are stored: the text is sent with the
                        // request, and the id restores the checked state on rebind.
                        selectedTopicOptions.set(topicIndex, radioButton.getText().toString());
                        selectedTopicOptionsPositionMap.put(topicIndex, radioButton.getId());
                    }
                });
            }
        }

        /**
         * Checks run in order and stop at the first failure, so only one error is shown per click:
         * first unanswered topics, then an empty name, an empty phone, a phone rejected by
         * Utility.isValidPhoneNumber, and finally an email that does not match
         * Patterns.EMAIL_ADDRESS.
         */
        private boolean isFieldsInputValid(final UserCardViewHolder userCardViewHolder) {

            boolean isValid = true;

            if (selectedTopicOptionsPositionMap.size() != topicsCount) {
                Utility.showToast(FeedbackActivity.this, "Please select an option from each statement for submission");
                isValid = false;
            } else if (userCardViewHolder.name.getText().toString().trim().equals("")) {
                userCardViewHolder.name.setError(getString(R.string.empty_name_error));
                userCardViewHolder.name.requestFocus();
                isValid = false;
            } else if (userCardViewHolder.phone_number.getText().toString().trim().isEmpty()) {
                userCardViewHolder.phone_number.setError(getString(R.string.empty_phone_no_error));
                userCardViewHolder.phone_number.requestFocus();
                isValid = false;
            } else if (!Utility.isValidPhoneNumber(userCardViewHolder.phone_number.getText().toString().trim())) {
                userCardViewHolder.phone_number.setError(getString(R.string.phone_no_error));
                userCardViewHolder.phone_number.requestFocus();
                isValid = false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(userCardViewHolder.email.getText().toString()).matches()) {
                userCardViewHolder.email.setError(getString(R.string.invalid_email_error));
                userCardViewHolder.email.requestFocus();
                isValid = false;
            }

            return isValid;
        }

        /**
         * Binds the feedback_topic layout: a question label and a radio group of exactly five
         * options.
         */
        public class TopicCardViewHolder extends RecyclerView.ViewHolder {

            TextView topic;
            RadioGroup radio_group;
            RadioButton option_1;
            RadioButton option_2;
            RadioButton option_3;
            RadioButton option_4;
            RadioButton option_5;

            public TopicCardViewHolder(View view) {
                super(view);
                topic = (TextView) view.findViewById(R.id.topic);
                radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
                option_1 = (RadioButton) view.findViewById(R.id.option_1);
                option_2 = (RadioButton) view.findViewById(R.id.option_2);
                option_3 = (RadioButton) view.findViewById(R.id.option_3);
                option_4 = (RadioButton) view.findViewById(R.id.option_4);
                option_5 = (RadioButton) view.findViewById(R.id.option_5);
            }
        }

        /**
         * Binds the feedback_user_details layout, including the save button whose click submits
         * the whole form.
         */
        public class UserCardViewHolder extends RecyclerView.ViewHolder {

            EditText name;
            EditText phone_number;
            EditText email;
            EditText suggestions;
            Button save_btn;

            public UserCardViewHolder(View view) {
                super(view);
                name = (EditText) view.findViewById(R.id.name);
                phone_number = (EditText) view.findViewById(R.id.phone_number);
                email = (EditText) view.findViewById(R.id.email);
                suggestions = (EditText) view.findViewById(R.id.suggestions);
                save_btn = (Button) view.findViewById(R.id.save_continue_btn);
            }
        }
    }
}
