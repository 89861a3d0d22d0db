/*
 * Holds a parsed reward points reply: a list of per-entry records plus the points balance and a
 * minimum balance, each paired with an amount kept as a string. The getters return the stored
 * references, with no copy made. RewardPointsFragment in this document reads only the entry list
 * and the per-entry getters.
 */
package com.velvetia.bajajdigital.features.user.rewards.models;

import java.util.List;

public class RewardPointsResponse {
    /**
     * The fragment copies these entries into its own list on each successful load, so later
     * changes to this list do not reach the screen.
     */
    private List<RewardPointsInfo> RewardPoints;
    private Integer RewardPointsBalance;
    private String RewardPointsAmount;
    private Integer MinimumRewardPointsBalance;
    private String MinimumRewardPointsAmount;

    public Integer getRewardPointsBalance() {
        return RewardPointsBalance;
    }

    public void setRewardPointsBalance(Integer rewardPointsBalance) {
        RewardPointsBalance = rewardPointsBalance;
    }

    public String getRewardPointsAmount() {
        return RewardPointsAmount;
    }

    public void setRewardPointsAmount(String rewardPointsAmount) {
        RewardPointsAmount = rewardPointsAmount;
    }

    public Integer getMinimumRewardPointsBalance() {
        return MinimumRewardPointsBalance;
    }

    public void setMinimumRewardPointsBalance(Integer minimumRewardPointsBalance) {
        MinimumRewardPointsBalance = minimumRewardPointsBalance;
    }

    public String getMinimumRewardPointsAmount() {
        return MinimumRewardPointsAmount;
    }

    public void setMinimumRewardPointsAmount(String minimumRewardPointsAmount) {
        MinimumRewardPointsAmount = minimumRewardPointsAmount;
    }


    public List<RewardPointsInfo> getRewardPoints() {
        return RewardPoints;
    }

    public void setRewardPoints(List<RewardPointsInfo> rewardPoints) {
        RewardPoints = rewardPoints;
    }

    /**
     * A non-static inner class, so creating an instance in code needs an enclosing
     * RewardPointsResponse.
     */
    public class RewardPointsInfo {
        /**
         * Signed: the fragment shows positive values as earned, and zero or negative values as
         * redeemed with the sign removed.
         */
        private Integer Points;
        /**
         * Running balance after this entry, shown as is on each card.
         */
        private Integer PointsBalance;
        private String Message;
        /**
         * Kept as the raw string; the fragment formats it through Utility.parseDateString when
         * binding.
         */
        private String CreatedOn;

        public Integer getPoints() {
            return Points;
        }

        public void setPoints(Integer points) {
            Points = points;
        }

        public Integer getPointsBalance() {
            return PointsBalance;
        }

        public void setPointsBalance(Integer pointsBalance) {
            PointsBalance = pointsBalance;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setCreatedOn(String createdOn) {
            CreatedOn = createdOn;
        }
    }
}
