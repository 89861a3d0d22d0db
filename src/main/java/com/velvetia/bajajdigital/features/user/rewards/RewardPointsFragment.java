/*
 * Shows the signed-in customer's reward point history as a one-column card list. onCreateView
 * inflates the layout, wires the RecyclerView to the inner CardAdapter, and then sends a request
 * through RequestFactory with this fragment as the listener, but only when BDManager returns a
 * user. onSucess replaces the shared rewardPointsList, which the adapter reads directly by
 * position, notifies the adapter and switches between the list and the empty-content text.
 * onFailure puts the error message into that same text instead, and onResume sets the activity
 * title.
 */
package com.velvetia.bajajdigital.features.user.rewards;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.authentication.register.models.User;
import com.velvetia.bajajdigital.features.common.BDManager;
import com.velvetia.bajajdigital.features.common.base.BaseActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.user.rewards.models.RewardPointsResponse;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;

public class RewardPointsFragment extends BaseFragment implements OnDataLoadListener {


    public static final String ID = "CATEGORY_OR_MANUFACTURER_ID";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    private RecyclerView recList;
    private GridLayoutManager gridLayoutManager;
    private CardAdapter productListAdapter;
    private TextView emptyContent;
    /**
     * Shared by the fragment and CardAdapter; the adapter keeps no copy, so every change here must
     * be followed by notifyDataSetChanged for the rows to match.
     */
    private ArrayList<RewardPointsResponse.RewardPointsInfo> rewardPointsList = new ArrayList<RewardPointsResponse.RewardPointsInfo>();
    private String LOG_TAG = "Main Fragment";

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from the container are not applied to the
        // root; the lint suppression above covers this.
        View v = inflater.inflate(R.layout.orders_container, null);
        emptyContent = (TextView) v.findViewById(R.id.emptyContent);
        setHasOptionsMenu(true);
        // The adapter and list view are set up before the request is sent, because the response
        // callbacks use productListAdapter, recList and emptyContent.
        setupView(v);
        User user = BDManager.getInstance().getUserInfo();
        RequestFactory requestFactory = new RequestFactory(this, getActivity());
        // Without a user no request is sent, so the list stays empty and the list and empty-text
        // visibilities keep their layout defaults.
        if (user != null) {
            // request 14 loads the customer's reward points
            requestFactory.sendRequest(RequestFactory.ORDER_REWARD_POINTS_USAGE, 0, user.getCustomerId());
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setupView(View view) {
        recList = (RecyclerView) view.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        // A span count of 1 makes the grid lay cards out as a single vertical column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        productListAdapter = new CardAdapter(recList);
        recList.setAdapter(productListAdapter);
    }


    @Override
    public void onSucess(Object object) {
        // A null activity means the fragment is no longer attached, so the response is dropped
        // without touching the views.
        if (object != null && getActivity() != null) {
            RewardPointsResponse rewardPointsResponse = (RewardPointsResponse) object;
            // Entries are replaced, not appended, so a repeated load does not show them twice.
            rewardPointsList.clear();
            rewardPointsList.addAll(rewardPointsResponse.getRewardPoints());
            productListAdapter.notifyDataSetChanged();
            // An empty reply hides the list and shows the empty-content text; any entries reverse
            // this, so only one of the two is visible after a load.
            if (rewardPointsList.size() == 0) {
                emptyContent.setVisibility(View.VISIBLE);
                recList.setVisibility(View.GONE);
            } else {
                emptyContent.setVisibility(View.GONE);
                recList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSucess(Object object, int requestCode) {

    }


    @Override
    public void onFailure(Object object) {
        if (object != null) {
            if (object instanceof BDError && getActivity() != null) {
                BDError error = (BDError) object;
                String message = error.getErrorMessage();

                // Only a non-empty message changes the screen; an empty one leaves the views as
                // they were.
                if (!message.isEmpty()) {
                    recList.setVisibility(View.GONE);
                    emptyContent.setVisibility(View.VISIBLE);
                    emptyContent.setText(message);
                }

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requires the host activity to be a BaseActivity, or the cast fails when the fragment
        // resumes.
        Utility.setTitle((BaseActivity) getActivity(), "Reward Points");
    }

    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

        private RecyclerView recyclerView;

        public CardAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public CardAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.reward_points_row, viewGroup, false);

            return new CardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CardAdapter.CardViewHolder viewHolder, int i) {

            // Positions come from getItemCount, so i is always within the shared list's current
            // size.
            RewardPointsResponse.RewardPointsInfo rewardPointsInfo = rewardPointsList.get(i);
            viewHolder.dateValue.setText("" + Utility.parseDateString(rewardPointsInfo.getCreatedOn()));
            viewHolder.pointsBalanceValue.setText("" + rewardPointsInfo.getPointsBalance());
            // The sign of Points picks the header: 50 shows "Points Earned:" 50, while -30 shows
            // "Points Redeemed:" 30 after multiplying by -1. Zero also takes the redeemed branch
            // and shows 0, and a null value shows "Points Earned:" 0.
            if (rewardPointsInfo.getPoints() != null) {
                if (rewardPointsInfo.getPoints() > 0) {
                    viewHolder.pointsRedeemedOrEarnedHeader.setText("Points Earned:");
                    viewHolder.pointsRedeemedOrEarnedValue.setText("" + rewardPointsInfo.getPoints());
                } else {
                    // redeemed points come as negative values
                    viewHolder.pointsRedeemedOrEarnedHeader.setText("Points Redeemed:");
                    viewHolder.pointsRedeemedOrEarnedValue.setText("" + rewardPointsInfo.getPoints() * -1);
                }
            } else {
                viewHolder.pointsRedeemedOrEarnedHeader.setText("Points Earned:");
                viewHolder.pointsRedeemedOrEarnedValue.setText("0");

            }

            viewHolder.messageValue.setText("" + rewardPointsInfo.getMessage());

        }


        @Override
        public int getItemCount() {
            // Returns the shared list's size, so the count follows each replacement made in
            // onSucess.
            return rewardPointsList.size();
        }

        public class CardViewHolder extends RecyclerView.ViewHolder {

            TextView dateValue;
            TextView pointsRedeemedOrEarnedHeader;
            TextView pointsRedeemedOrEarnedValue;
            TextView messageValue;
            TextView pointsBalanceValue;

            /**
             * The row's TextViews are looked up once per holder, so binding a recycled row does
             * not search the view tree again.
             */
            public CardViewHolder(View itemView) {
                super(itemView);
                Log.d(LOG_TAG, "cardviewholder");
                dateValue = (TextView) itemView.findViewById(R.id.date_value);
                pointsRedeemedOrEarnedHeader = (TextView) itemView.findViewById(R.id.point_redeemed_or_earned_header);
                pointsRedeemedOrEarnedValue = (TextView) itemView.findViewById(R.id.point_redeemed_or_earned_value);
                messageValue = (TextView) itemView.findViewById(R.id.message_value);
                pointsBalanceValue = (TextView) itemView.findViewById(R.id.points_balance_value);

            }
        }
    }
}
