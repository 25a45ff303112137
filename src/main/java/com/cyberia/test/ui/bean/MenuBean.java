/*
 * Gson target for the titles answer: data is a list of titles, each with its second-level items.
 * Gson matches fields by name, so secondmenu and mid_id must equal the JSON keys exactly.
 */
package com.cyberia.test.ui.bean;

import java.util.List;

public class MenuBean extends BaseBean<List<MenuBean.DataBean>> {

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
