/*
 * Holds one page of coupons in data, together with the total page count. Recharge fields and card
 * key fields sit side by side in each entry, so the fields of the other kind stay null. The card
 * key kind reuses CardKeyBean.CardKeyTypeBean.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of the user's coupons (personalCoupon) and the number of pages.
 */
public class PersonalCouponBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Total pages: with pages numbered from 1 and totalPage 3, loading stops after page 3; it
         * reads 0 when the field never arrived.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * A coupon: RECHARGE (rechargeType, rechargeState, exchangeValue) or CARD_KEY (cardKeyType,
         * and cardKeyId once a key was issued for it); expireState UNEXPIRED or EXPIRED.
         */
        public static class ListBean {
            private String id;
            /**
             * Compared as plain text; a value other than RECHARGE or CARD_KEY falls into neither
             * group.
             */
            private String type;
            private String rechargeType;
            private String rechargeState;
            /**
             * A string, not a boolean or enum, so a check compares the exact text, e.g.
             * "EXPIRED".equals(getExpireState()), which also stays false on null.
             */
            private String expireState;
            /**
             * Kept as text; turning it into a number is left to the caller and fails on null.
             */
            private String exchangeValue;
            private String expireTime;
            /**
             * Test it for null before use; a CARD_KEY coupon without it has no key to show.
             */
            private String cardKeyId;
            private CardKeyBean.CardKeyTypeBean cardKeyType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRechargeType() {
                return rechargeType;
            }

            public void setRechargeType(String rechargeType) {
                this.rechargeType = rechargeType;
            }

            public String getRechargeState() {
                return rechargeState;
            }

            public void setRechargeState(String rechargeState) {
                this.rechargeState = rechargeState;
            }

            public String getExpireState() {
                return expireState;
            }

            public void setExpireState(String expireState) {
                this.expireState = expireState;
            }

            public String getExchangeValue() {
                return exchangeValue;
            }

            public void setExchangeValue(String exchangeValue) {
                this.exchangeValue = exchangeValue;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public String getCardKeyId() {
                return cardKeyId;
            }

            public void setCardKeyId(String cardKeyId) {
                this.cardKeyId = cardKeyId;
            }

            public CardKeyBean.CardKeyTypeBean getCardKeyType() {
                return cardKeyType;
            }

            public void setCardKeyType(CardKeyBean.CardKeyTypeBean cardKeyType) {
                this.cardKeyType = cardKeyType;
            }
        }
    }
}
