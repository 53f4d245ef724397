/*
 * Wraps one card key answer in a data field; the key, its description, its expiry text and its
 * kind sit in DataBean, and the kind carries only a source string. CardKeyTypeBean is also the
 * card key kind of PersonalCouponBean's coupon entries, so changing it changes both.
 */
package com.seldalix.tongchengyixue.model;

/**
 * The answer to card_key: a card key issued to the user, with its kind, description and expiry.
 */
public class CardKeyBean {
    /**
     * Null until set, so callers check it before reading the key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private CardKeyTypeBean cardKeyType;
        private String description;
        /**
         * Kept as text exactly as given; nothing here parses or compares dates.
         */
        private String expireDate;
        private String key;

        public CardKeyTypeBean getCardKeyType() {
            return cardKeyType;
        }

        public void setCardKeyType(CardKeyTypeBean cardKeyType) {
            this.cardKeyType = cardKeyType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /** The kind of a card key: its source (JIN_DONG_E_CARD, XIMALAYA_FM). */
    public static class CardKeyTypeBean {
        private String source;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
