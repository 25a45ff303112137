/*
 * Gson target for the entries answer passed to menuData2: each entry has a name and a fourLevel
 * list of named items, which Menu3Adapter joins into one row.
 */
package com.cyberia.test.ui.bean;

import java.util.List;

public class MenuByIdBean extends BaseBean<List<MenuByIdBean.DataBean>> {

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
