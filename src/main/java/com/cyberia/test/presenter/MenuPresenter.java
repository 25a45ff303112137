/*
 * Each public method builds a relative path with an encoded query and hands it, with a bean class
 * and the matching IView callback, to get, which fetches and parses on a new thread per call, so
 * answers can arrive in any order.
 */
package com.cyberia.test.presenter;

import android.app.Activity;
import android.net.Uri;

import com.cyberia.test.contract.MenuContract;
import com.cyberia.test.ui.bean.MenuBean;
import com.cyberia.test.ui.bean.MenuByIdBean;
import com.cyberia.test.ui.bean.OpenCityBean;
import com.google.gson.Gson;
import com.lajifenlei.com.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.Consumer;

/** Asks the app's server (R.string.server_url) off the main thread; answers on the UI thread. */
public class MenuPresenter {

    private final Activity activity;

    private final MenuContract.IView view;

    public MenuPresenter(Activity activity, MenuContract.IView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Uri.encode percent-encodes the name, so "a b" is sent as "a%20b".
     */
    public void getCityId(String city) {
        get("city?name=" + Uri.encode(city), OpenCityBean.class, view::cityId);
    }

    public void getMenu1(String cityId) {
        get("menu1?cityId=" + Uri.encode(cityId), MenuBean.class, view::menuData1);
    }

    public void getMenu2(HashMap<String, String> params) {
        Uri.Builder path = Uri.parse("menu2").buildUpon();
        // appendQueryParameter encodes each key and value; their order follows HashMap iteration,
        // not insertion order.
        params.forEach(path::appendQueryParameter);
        get(path.toString(), MenuByIdBean.class, view::menuData2);
    }

    private <T> void get(String path, Class<T> type, Consumer<T> answer) {
        // The path is appended as is, so server_url must end with a slash.
        String url = activity.getString(R.string.server_url) + path;
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                T bean = new Gson().fromJson(reader, type);
                activity.runOnUiThread(() -> answer.accept(bean));
            } catch (Exception e) {
                // On any failure the stack trace is printed and the view gets no call.
                e.printStackTrace();
            }
        }, "MenuPresenter").start();
    }
}
