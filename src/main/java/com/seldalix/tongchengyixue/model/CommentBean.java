/*
 * Nests a book's comments two levels deep. The outer data holds a list, and each list entry
 * carries the comment text, its creation time as text and the user who wrote it. The user part
 * keeps nickname, username and avatar as separate strings. Readers walk data, then list, then
 * user, and any level may be null while unset.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * A book's comments with their writers.
 */
public class CommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String content;
            /**
             * A timestamp string, stored without parsing.
             */
            private String createdAt;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class UserBean {
                private String nickname;
                private String username;
                /**
                 * A plain string; nothing here checks or loads it.
                 */
                private String avatar;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
