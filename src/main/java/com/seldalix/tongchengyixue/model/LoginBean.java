/*
 * Holds the login result in data as two strings, a token and a username; both are out of reach
 * when data is null, so callers check data first.
 */
package com.seldalix.tongchengyixue.model;

/**
 * The answer to login: the user's token and name.
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        private String username;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
