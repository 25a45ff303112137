package com.cyberia.test.ui.bean;

import java.util.List;

public class MenuBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<SecondmenuBean> secondmenu;

        public String getName() {
            return name;
        }

        public List<SecondmenuBean> getSecondmenu() {
            return secondmenu;
        }

        public static class SecondmenuBean {
            private String mid_id;
            private String name;

            public String getMid_id() {
                return mid_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
