/*
 * Shows a product's existing reviews and a form for posting a new one. onCreate binds the views,
 * shows the registered-users label only when no user is logged in, preselects the five-star button
 * and asks the RequestFactory for the review list of the product id passed in the intent.
 * Submitting checks that title and text are non-empty, maps the checked button to a rating from 1
 * to 5 and sends the filled SubmitReviewsModel. Results come back through OnDataLoadListener: the
 * one-argument success callback rebuilds the review list, while the two-argument one and onFailure
 * only show toasts.
 */
package com.velvetia.bajajdigital.features.user.address.models;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.product.models.RelatedProducts;
import com.velvetia.bajajdigital.features.product.models.SubmitReviewsModel;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.FuturaRegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsActivity extends Activity implements OnDataLoadListener, RadioGroup.OnCheckedChangeListener {

    ImageView close_white;
    TextView customername;
    TextView existingreviews_lbl;
    TextView productreviewdes;
    TextView productreviewtitle;
    private LinearLayout existing_reviews;
    private EditText reviewtitle;
    private  EditText reviewdescription;
    private Button email_submit;
    private RequestFactory requestFactory;
    private List<RelatedProducts> relatedcontentproductList = new ArrayList<>();
    private SubmitReviewsModel submitReviewModel = new SubmitReviewsModel();
    private RadioGroup mradioGroup;
    /**
     * Rating sent with a review; starts at 5 and is set again on each submit, so if no button is
     * checked it keeps the value from the last submit.
     */
    int rating = 5;
    private TextView registered_users;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, or the lookups below return null.
        setContentView(R.layout.reviews_layout);

        registered_users = (TextView) findViewById(R.id.registered_users) ;
        if (BDManager.getInstance().isUserLoggedIn()){
            registered_users.setVisibility(View.GONE);
        } else {
           registered_users.setVisibility(View.VISIBLE);
        }
        close_white = (ImageView)findViewById(R.id.closeBtn);
        existingreviews_lbl = (TextView)findViewById(R.id.existingreviews_lbl);
        close_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewsActivity.this.finish();
            }
        });

        mradioGroup = (RadioGroup) findViewById(R.id.mradioGroup);
        // Checking five here matches the starting rating of 5, so an untouched form submits five
        // stars.
        mradioGroup.check(R.id.five);

        // The activity is passed as both context and listener, so responses to this factory's
        // requests arrive in the callbacks of this class.
        requestFactory = new RequestFactory(this, this);
        existing_reviews = (LinearLayout)findViewById(R.id.existing_reviews);
        email_submit = (Button)findViewById(R.id.email_submit);
        reviewtitle = (EditText)findViewById(R.id.reviewtitle);
        reviewdescription = (EditText) findViewById(R.id.reviewdescription);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId",getIntent().getIntExtra("productId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Product id comes from the intent extra; when the extra is missing the request goes out
        // for id 0.
        requestFactory.sendRequest(RequestFactory.PRODUCT_REVIEWS_LIST,0,getIntent().getIntExtra("productId", 0));

        email_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both tests reject only an empty field, so a title of spaces passes. Title is
                // checked first, so with both fields empty only the title toast shows.
                if (!(reviewtitle.getText().toString().equals("")) && (reviewtitle.getText().length() != 0)) {
                    if (!(reviewdescription.getText().toString().equals("")) && (reviewdescription.getText().length() != 0)) {

                        // map the checked radio button to a star rating
                        if (mradioGroup.getCheckedRadioButtonId() == R.id.one) {
                            rating = 1;
                        } else if (mradioGroup.getCheckedRadioButtonId() == R.id.two) {
                            rating = 2;
                        } else if (mradioGroup.getCheckedRadioButtonId() == R.id.three) {
                            rating = 3;
                        } else if (mradioGroup.getCheckedRadioButtonId() == R.id.four) {
                            rating = 4;
                        } else if (mradioGroup.getCheckedRadioButtonId() == R.id.five) {
                            rating = 5;
                        }
                        // Customer and product ids default to 0 when the intent lacks them; the
                        // same model object is reused, so each tap overwrites the values from the
                        // last one.
                        submitReviewModel.setCustomerId(getIntent().getIntExtra("customerId",0));
                        submitReviewModel.setProductId(getIntent().getIntExtra("productId",0));
                        submitReviewModel.setProductRating(rating);
                        submitReviewModel.setReviewText(reviewdescription.getText().toString());
                        submitReviewModel.setTitle(reviewtitle.getText().toString());
                        requestFactory.sendRequest(RequestFactory.ADD_PRODUCT_REVIEW, 0, submitReviewModel);
                    } else {
                        Toast.makeText(ReviewsActivity.this, "Please enter review text to proceed further!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ReviewsActivity.this, "Please enter review title to proceed further!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public void onSucess(Object object) {
        // Starts as an empty array so that if the response does not parse or has no ProductReviews
        // key, the loop runs zero times and the list area is simply cleared.
        JSONArray arr = new JSONArray();
        JSONObject finalobj= null;
        try {
            JSONObject obj = new JSONObject(object.toString());
            arr = obj.getJSONArray("ProductReviews");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout llchild = new LinearLayout(this);
        llchild.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < arr.length(); i++) {
                // The heading appears only when there is at least one review; nothing here hides
                // it again.
                existingreviews_lbl.setVisibility(View.VISIBLE);
                try {
                    finalobj = arr.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                FuturaRegularTextView productreviewtitle = new FuturaRegularTextView(this);
                FuturaRegularTextView productreviewdes = new FuturaRegularTextView(this);
                FuturaRegularTextView customername = new FuturaRegularTextView(this);
                // Indicator style together with setEnabled(false) gives a read-only bar that shows
                // a rating rather than taking one.
                RatingBar ratingBar = new RatingBar(this, null, android.R.attr.ratingBarStyleIndicator);
                ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ratingBar.setNumStars(5);
                ratingBar.setEnabled(false);


                Drawable drawable = ratingBar.getProgressDrawable();
                // Tints the stars gold while keeping their existing shape.
                drawable.setColorFilter(
                        Color.parseColor("#ffd700"), PorterDuff.Mode.SRC_ATOP);
                productreviewtitle.setTextColor(getResources().getColor(R.color.black));
                productreviewdes.setTextColor(getResources().getColor(R.color.black));
                customername.setTextColor(getResources().getColor(R.color.black));
                try {
                    // A ProductRating of 4 fills four of the five stars; if any key in this block
                    // is missing, the JSONException skips the setters after it, but the review's
                    // views are still added below.
                    ratingBar.setRating(finalobj.getInt("ProductRating"));
                    productreviewtitle.setText(finalobj.getString("Title"));
                    productreviewdes.setText(finalobj.getString("ReviewText"));
                    // Byline reads From: <customer> | Date: <review time>, with both values taken
                    // as text from the response.
                    customername.setText("From: "+finalobj.getString("CustomerName")+" | "+"Date: "+finalobj.getString("ReviewDateTime"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                productreviewtitle.setBackgroundColor(getResources().getColor(R.color.gray_light));

                // setPadding takes pixels, so these gaps change with screen density, while
                // setTextSize(16) below is in scaled pixels.
                productreviewtitle.setPadding(10,10,10,10);
                productreviewdes.setPadding(10,10,10,10);
                customername.setPadding(10,10,10,20);
                productreviewtitle.setAllCaps(true);
                ratingBar.setPadding(0,10,0,10);
                productreviewtitle.setTextSize(16);
                // Explicit indexes fix the order: title, stars, text, byline.
                ll.addView(productreviewtitle, 0);
                ll.addView(ratingBar, 1);
                ll.addView(productreviewdes,2);
                ll.addView(customername,3);
                llchild.addView(ll);
            }
        // Clearing first means a repeated list response replaces the shown reviews instead of
        // stacking a second copy.
        existing_reviews.removeAllViews();
        existing_reviews.addView(llchild);
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // Shows the posted message whatever requestCode is, and makes no new list request.
        Toast.makeText(ReviewsActivity.this, "Your review has been posted!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Object object) {
        // Every failure gets this same message, whatever the object says about the cause.
        Toast.makeText(ReviewsActivity.this, "Only registered users can submit their reviews!", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-checks the id the group already reports as checked; the rating is read from the group
        // only when submit is tapped.
        mradioGroup.check(checkedId);
    }
}
