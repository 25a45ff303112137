/*
 * Gson target for the city lookup: data holds the city's id and an int isOpen.
 */
package com.cyberia.test.ui.bean;

public class OpenCityBean extends BaseBean<OpenCityBean.DataBean> {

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
