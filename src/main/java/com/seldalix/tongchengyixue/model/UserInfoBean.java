/*
 * Wraps the extended user reply: DataBean holds a UserBean with the username and nickname, the
 * point balance, the earlier avatars as strings and the mall page URL.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The answer to getUserExtend: the user, the point balance, the avatars used before and the
 * points mall page.
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        /**
         * A string, not a number, so any arithmetic on the balance needs parsing; the point fields
         * of the other beans here are ints.
         */
        private String point;
        /**
         * Plain strings, one per earlier avatar, in whatever order the reply gives; null when
         * absent.
         */
        private List<String> historyAvatars;
        private String mallUrl;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public List<String> getHistoryAvatars() {
            return historyAvatars;
        }

        public void setHistoryAvatars(List<String> historyAvatars) {
            this.historyAvatars = historyAvatars;
        }

        public String getMallUrl() {
            return mallUrl;
        }

        public void setMallUrl(String mallUrl) {
            this.mallUrl = mallUrl;
        }
    }

    /**
     * Declared beside DataBean, not inside it, and holds only the two names.
     */
    public static class UserBean {
        private String username;
        private String nickname;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
