package com.brarilin.tourism.business.usercenter.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 用户统计数据：余额、时长、优惠券、通话次数、购买状态
 */
public class UserStaticsEntity extends BaseHttpResultBean {

    public UserStaticsInfo data;

    public UserStaticsInfo getData() {
        return data;
    }

    /**
     * Figures for the signed-in user, held as received; no unit conversion or range check is done
     * here.
     */
    public static class UserStaticsInfo {
        /**
         * Coins returned to the user's balance, announced once when above zero.
         */
        public int iolBalance;
        /**
         * Whether the user has ever bought a package.
         */
        public boolean purchased;
        /**
         * Whether the user has ever placed an order (a call).
         */
        public boolean ordered;
        public int couponCount;
        public int callTimes;
        /**
         * Remaining voice minutes.
         */
        public int time;
        /**
         * Remaining text/picture minutes.
         */
        public int textTime;
        public int coin;
        public String coinTip;
        /**
         * Package gifts that can still be shared.
         */
        public int coinShareNum;
        /**
         * The most coins the user may give to a friend.
         */
        public int shareMaxCoin;

        public int getIolBalance() {
            return iolBalance;
        }

        public boolean isPurchased() {
            return purchased;
        }

        public boolean isOrdered() {
            return ordered;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getCallTimes() {
            return callTimes;
        }

        /**
         * Voice orders may call only while this is above zero; every other order type checks
         * getTextTime instead.
         */
        public int getTime() {
            return time;
        }

        /**
         * Read for every non-voice order type, machine orders included, when deciding whether a
         * call may start.
         */
        public int getTextTime() {
            return textTime;
        }

        public int getCoin() {
            return coin;
        }

        public String getCoinTip() {
            return coinTip;
        }

        public int getCoinShareNum() {
            return coinShareNum;
        }

        public int getShareMaxCoin() {
            return shareMaxCoin;
        }
    }
}
