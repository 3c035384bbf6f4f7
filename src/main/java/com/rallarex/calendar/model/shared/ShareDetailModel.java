/*
 * Holds a total plus a list of ListBean rows, each carrying ids, contact and profile fields, and
 * finish and delete times as text. The outer class and ListBean are plain mutable beans whose
 * setters store values as given.
 */
package com.rallarex.calendar.model.shared;

import java.util.List;

public class ShareDetailModel {

    /**
     * total is stored apart from list, so it need not equal list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so rows can be built with new ShareDetailModel.ListBean() and hold no
     * hidden reference to an outer instance.
     */
    public static class ListBean {
        /**
         * All twelve fields are Strings, flags such as is_finish and del included, so compare them
         * with equals rather than == and expect null for any field never set.
         */
        private String is_finish;
        private String mobile;
        private String create_time;
        private String headimgurl;
        private String nickname;
        private String uuid;
        private String id;
        private String u_id;
        /**
         * finish_time and del_time are raw text with no parsing here, so ordering them or doing
         * date math needs a parse step in the reader.
         */
        private String finish_time;
        private String del;
        private String del_time;
        private String invite_u_id;

        public String getIs_finish() {
            return is_finish;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUuid() {
            return uuid;
        }

        public String getId() {
            return id;
        }

        public String getU_id() {
            return u_id;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getDel() {
            return del;
        }

        public String getDel_time() {
            return del_time;
        }

        public String getInvite_u_id() {
            return invite_u_id;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setDel(String del) {
            this.del = del;
        }

        public void setDel_time(String del_time) {
            this.del_time = del_time;
        }

        public void setInvite_u_id(String invite_u_id) {
            this.invite_u_id = invite_u_id;
        }
    }
}
