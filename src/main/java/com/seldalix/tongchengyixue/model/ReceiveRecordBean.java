package com.seldalix.tongchengyixue.model;

/**
 * The answer to receive_record: whether this month's benefit of one kind was claimed
 * ("UNRECEIVED" or "RECEIVED").
 */
public class ReceiveRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
