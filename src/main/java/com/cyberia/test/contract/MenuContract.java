/*
 * Callbacks MenuPresenter uses to deliver each parsed server answer to a screen on the UI thread.
 */
package com.cyberia.test.contract;

import com.cyberia.test.ui.bean.MenuBean;
import com.cyberia.test.ui.bean.MenuByIdBean;
import com.cyberia.test.ui.bean.OpenCityBean;

public interface MenuContract {

    interface IView {
        void menuData1(MenuBean menuBean);

        void menuData2(MenuByIdBean menuById);

        void cityId(OpenCityBean openCityBean);
    }
}
