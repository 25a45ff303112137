package com.cyberia.test.ui.bean;

public class OpenCityBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int isOpen;

        public String getId() {
            return id;
        }

        public int getIsOpen() {
            return isOpen;
        }
    }
}
