/*
 * Builds the payment step of checkout, where the user picks cash on delivery, online payment or
 * Bajaj Finance, and decides what each option shows from boolean flags in the fragment arguments.
 * The three radio buttons are not clickable; taps on their rows set all three states, so the
 * fragment, not a RadioGroup, keeps the selection. The initial choice is set in two passes: the
 * gift card / COD check first, then the online payment check, which has the last word. On pay, a
 * Bajaj Finance choice starts BajajEmiActivity with customer, address and reward data. Any other
 * choice writes the chosen radio id and the reward flag into the argument bundle and hands it to
 * the host activity's OnCheckoutListener. The host activity is cast to both HeaderInfo and
 * OnCheckoutListener, so it must implement both.
 */
package com.velvetia.bajajdigital.features.checkout.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.checkout.payment.models.BajajEmiActivity;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.interfaces.HeaderInfo;
import com.velvetia.bajajdigital.interfaces.OnCheckoutListener;
import com.velvetia.bajajdigital.utils.BDAnalytics;
import com.velvetia.bajajdigital.utils.Utility;

public class CheckOutPaymentOptionsFragment extends BaseFragment {

    private TextView paymentAmount;
    private Button payNowBtn;
    private SharedPreferences preferences;

    private RadioGroup radioGroup;
    private RadioButton COD;
    private RadioButton PAYU;
    private RadioButton BAJAJ_FINANCE;
    private LinearLayout radioCOD_layout;
    private LinearLayout radioPAYU_layout;
    private LinearLayout radioBAJAJ_FINANCE_layout;
    private CheckBox cbRewardPoints;
    private TextView tvRewardPoints;
	private HeaderInfo headerInfo;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The cast is unchecked, so a host activity that does not implement HeaderInfo throws
		// ClassCastException here, when the view is created.
		headerInfo = (HeaderInfo) getActivity();
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// the container; the SuppressLint on this method silences that lint warning.
		View v = inflater.inflate(R.layout.checkout_payment, null);
        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.billingHeader);

        // The three step squares in the billing header: squares 1 and 2 get a white check icon
        // added as a child, and square 3 gets a white "3" at 24sp.
        RelativeLayout square1 = (RelativeLayout) frameLayout.findViewById(R.id.square1);
        Utility.setBackground(square1, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
        TextView square1Label = (TextView) frameLayout.findViewById(R.id.square1Label);
        square1Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
        ImageView square1Icon = new ImageView(getActivity());
        Utility.setBackground(square1Icon, ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_white_48dp));
        ViewGroup.LayoutParams square1IconParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        square1Icon.setLayoutParams(square1IconParams);
        square1.setGravity(Gravity.CENTER);
        square1.addView(square1Icon);

        RelativeLayout square2 = (RelativeLayout) frameLayout.findViewById(R.id.square2);
        Utility.setBackground(square2, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
        TextView square2Label = (TextView) frameLayout.findViewById(R.id.square2Label);
        square2Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
        ImageView square2Icon = new ImageView(getActivity());
        Utility.setBackground(square2Icon, ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_white_48dp));
        ViewGroup.LayoutParams square2IconParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        square2Icon.setLayoutParams(square2IconParams);
        square2.setGravity(Gravity.CENTER);
        square2.addView(square2Icon);

        RelativeLayout square3 = (RelativeLayout) frameLayout.findViewById(R.id.square3);
        Utility.setBackground(square3, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
        TextView square3Label = (TextView) frameLayout.findViewById(R.id.square3Label);
        square3Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
        TextView square3Text = new TextView(getActivity());
        square3Text.setText("3");
        square3Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        square3Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        ViewGroup.LayoutParams square3TextParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        square3Text.setLayoutParams(square3TextParams);
        square3.setGravity(Gravity.CENTER);
        square3.addView(square3Text);

        radioCOD_layout = (LinearLayout) v.findViewById(R.id.ll_radioCOD);
        radioPAYU_layout = (LinearLayout) v.findViewById(R.id.ll_radioPAYU);
        radioBAJAJ_FINANCE_layout = (LinearLayout) v.findViewById(R.id.ll_radioBAJAJ_FINANCE);

        COD = (RadioButton) v.findViewById(R.id.radioCOD);
        PAYU = (RadioButton) v.findViewById(R.id.radioPAYU);
        BAJAJ_FINANCE = (RadioButton) v.findViewById(R.id.radioBAJAJ_FINANCE);

        // Touches on the buttons themselves are ignored so that only the row listeners below
        // change the selection; each listener sets all three states, which keeps exactly one
        // checked after any tap.
        COD.setClickable(false);
        PAYU.setClickable(false);
        BAJAJ_FINANCE.setClickable(false);

        radioCOD_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COD.setChecked(true);
                PAYU.setChecked(false);
                BAJAJ_FINANCE.setChecked(false);
                BDAnalytics.trackScreenEvent(
                        getActivity().getString(R.string.CHECKOUT_COD),
                        "click", "Cash on Delivery");
            }
        });

        radioPAYU_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COD.setChecked(false);
                PAYU.setChecked(true);
                BAJAJ_FINANCE.setChecked(false);
                BDAnalytics.trackScreenEvent(
                        getActivity().getString(R.string.CHECKOUT_ONLINEPAYMENT),
                        "click", "Online Payment");
            }
        });

        // Unlike the other two rows, this row sends no analytics event.
        radioBAJAJ_FINANCE_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COD.setChecked(false);
                PAYU.setChecked(false);
                BAJAJ_FINANCE.setChecked(true);
            }
        });

        paymentAmount = (TextView) v.findViewById(R.id.paymentAmount);
        payNowBtn = (Button) v.findViewById(R.id.payNowBtn);
        radioGroup = (RadioGroup) v.findViewById(R.id.radioPayment);
        TextView tvCODAlert=(TextView)v.findViewById(R.id.tv_COD_alert);

        // getBoolean returns false for a missing key, so a bundle with none of the three flags
        // also takes this branch: pay is disabled and greyed, all rows are hidden and the notice
        // text replaces the options.
        if(!(getArguments().getBoolean("IS_COD_ENABLED")) &&
                !(getArguments().getBoolean("IS_ONLINE_PAYMENT_ENABLED"))
                &&
                !(getArguments().getBoolean("IS_BAJAJ_FINANCE_ENABLED"))){
            payNowBtn.setEnabled(false);
            payNowBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.main_grey));

        radioCOD_layout.setVisibility(View.GONE);
        radioPAYU_layout.setVisibility(View.GONE);
        radioBAJAJ_FINANCE_layout.setVisibility(View.GONE);
        tvCODAlert.setVisibility(View.VISIBLE);
        tvCODAlert.setText("Payment Options are disabled temporarily for this Order. Please try again later.");
            tvCODAlert.setTextColor(getActivity().getResources().getColor(R.color.black));
        }else{
            payNowBtn.setEnabled(true);
            payNowBtn.setBackgroundColor(getActivity().getResources().getColor(R.color.main_color));

            // For a gift card order or with COD off, the COD row stays visible but is greyed and
            // unselectable, and PAYU is checked for now; the online payment block below may still
            // change that.
            if(getArguments().getBoolean("IS_GIFT_CARD_ORDER") || (!(getArguments().getBoolean("IS_COD_ENABLED")))){
                tvCODAlert.setVisibility(View.VISIBLE);
                radioCOD_layout.setClickable(false);
                COD.setEnabled(false);
                COD.setChecked(false);
                COD.setTextColor(getActivity().getResources().getColor(R.color.main_grey));
                PAYU.setChecked(true);
                BAJAJ_FINANCE.setChecked(false);
            }
            else{
                tvCODAlert.setVisibility(View.GONE);
                radioCOD_layout.setClickable(true);
                COD.setEnabled(true);
                COD.setChecked(true);
                COD.setTextColor(getActivity().getResources().getColor(R.color.gray_dk));
                PAYU.setChecked(false);
                BAJAJ_FINANCE.setChecked(false);
            }

            // Only visibility is set here; the Bajaj Finance checked state is settled by the block
            // that follows.
            if(!(getArguments().getBoolean("IS_BAJAJ_FINANCE_ENABLED"))){
                radioBAJAJ_FINANCE_layout.setVisibility(View.GONE);
            }else{
                radioBAJAJ_FINANCE_layout.setVisibility(View.VISIBLE);
            }
            // This block runs after the COD block, so its selection wins. With online payment on,
            // PAYU ends checked. With it off, COD ends checked where the COD block left it
            // enabled, and an enabled Bajaj Finance otherwise.
            if(!(getArguments().getBoolean("IS_ONLINE_PAYMENT_ENABLED"))){
                radioPAYU_layout.setVisibility(View.GONE);
                COD.setChecked(COD.isEnabled());
                PAYU.setChecked(false);
                PAYU.setTextColor(getActivity().getResources().getColor(R.color.main_grey));
                BAJAJ_FINANCE.setChecked(!COD.isEnabled() && getArguments().getBoolean("IS_BAJAJ_FINANCE_ENABLED"));
            }else{
                radioPAYU_layout.setVisibility(View.VISIBLE);
                COD.setChecked(false);
                PAYU.setChecked(true);
                PAYU.setTextColor(getActivity().getResources().getColor(R.color.gray_dk));
                BAJAJ_FINANCE.setChecked(false);
            }
        }
        //---------------------------[ Reward Points Checkbox ]-----------------------------------//
        RelativeLayout rewardPointsLayout = (RelativeLayout) v.findViewById(R.id.rewardPointsLayout);
        cbRewardPoints = (CheckBox) v.findViewById(R.id.cb_rewardPoints);
        tvRewardPoints = (TextView) v.findViewById(R.id.tv_reward_points);

        // The user is final so the pay listener can read its customer id later, when the button is
        // clicked.
        final User user = BDManager.getInstance().getUserInfo();
        // The points are shown only for a non-empty value other than "0"; for example "250" shows
        // the row with 250 points and Rs. 250, so one point is shown as one rupee.
        String rewardPoints = user.getAvailbleRewardsPoints().toString();
        if (rewardPoints != null && !rewardPoints.isEmpty() && !rewardPoints.equals("0")) {
            rewardPointsLayout.setVisibility(View.VISIBLE);
            tvRewardPoints.setText("Use my reward points, "+rewardPoints+" reward points (Rs. "+ rewardPoints+") available");

        } else {
            rewardPointsLayout.setVisibility(View.GONE);
        }

        //------------------------[ Reward Points Checkbox end ]---------------------------------//

        paymentAmount.setText(getArguments().getString("TOTAL"));

        payNowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Bajaj Finance path leaves the checkout flow through a separate activity and
                // never calls onChange, so the checkout header and step stay as they were.
                if (BAJAJ_FINANCE.isChecked() == true) {

                    Intent i = new Intent(getActivity(), BajajEmiActivity.class);
                    i.putExtra("id", user.getCustomerId());
                    i.putExtra("shippingaddress", getArguments().getString("Shipping_Address_ID"));
                    i.putExtra("billingaddress", getArguments().getString("Billing_Address_ID"));
                    // The reward choice goes to the EMI screen as the string "1" or "0", not as a
                    // boolean.
                    i.putExtra("isrewardapplied", cbRewardPoints.isChecked() ? "1" : "0");

                    startActivity(i);
                } else {
                    // This is the fragment's own arguments bundle, so the two keys added below
                    // also remain on this fragment after the hand-off.
                    Bundle bundle = getArguments();
                    // The value is a layout id such as R.id.radioPAYU, or -1 when nothing is
                    // checked.
                    bundle.putInt("selectedPaymentOption", getCheckedRadioButtonId());
                    bundle.putBoolean("applyRewardPoints", cbRewardPoints.isChecked());
                    headerInfo.setCurrentHeader("Payment");
                    ((OnCheckoutListener) getActivity()).onChange(2, bundle);
                    BDAnalytics.trackScreenEvent(
                            getActivity().getString(R.string.CHECKOUT_CONTINUE),
                            "click","Continue");
                }
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Derives the selection from the buttons directly because they are managed by hand; checks run
     * COD, PAYU, Bajaj Finance and the first checked one wins, so if two were ever checked COD
     * would take priority.
     */
    private int getCheckedRadioButtonId() {
        if (COD.isChecked()) {
            return R.id.radioCOD;
        } else if (PAYU.isChecked()) {
            return R.id.radioPAYU;
        } else if (BAJAJ_FINANCE.isChecked()) {
            return R.id.radioBAJAJ_FINANCE;
        } else {
            return -1;
        }
    }


}
