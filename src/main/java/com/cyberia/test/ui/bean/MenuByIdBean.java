package com.cyberia.test.ui.bean;

import java.util.List;

public class MenuByIdBean {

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
        private List<FourLevelBean> fourLevel;

        public String getName() {
            return name;
        }

        public List<FourLevelBean> getFourLevel() {
            return fourLevel;
        }

        public static class FourLevelBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
