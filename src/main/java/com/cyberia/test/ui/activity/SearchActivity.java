/*
 * The editor action sends the trimmed word and a city id to MenuPresenter.getMenu2, and menuData2
 * shows the answer's entries through Menu3Adapter on the UI thread. Of the three IView callbacks
 * only menuData2 does anything here.
 */
package com.cyberia.test.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyberia.test.contract.MenuContract;
import com.cyberia.test.presenter.MenuPresenter;
import com.cyberia.test.ui.adapter.Menu3Adapter;
import com.cyberia.test.ui.bean.MenuBean;
import com.cyberia.test.ui.bean.MenuByIdBean;
import com.cyberia.test.ui.bean.OpenCityBean;
import com.cyberia.test.utils.SharepreferenceUtils;
import com.lajifenlei.com.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Finds the entries of the stored city whose items match the word typed. */
public class SearchActivity extends Activity implements MenuContract.IView {

    /**
     * Starts empty; each successful answer replaces its list through setNewData.
     */
    private final Menu3Adapter menu3Adapter = new Menu3Adapter(new ArrayList<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        RecyclerView rvResult = findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        menu3Adapter.bindToRecyclerView(rvResult);
        MenuPresenter presenter = new MenuPresenter(this, this);
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            // Whitespace-only input trims to empty and sends no request.
            String word = view.getText().toString().trim();
            if (!TextUtils.isEmpty(word)) {
                String cityId = SharepreferenceUtils.getInfo("cityId", this);
                HashMap<String, String> params = new HashMap<>();
                params.put("keyword", word);
                // getInfo gives "" when nothing is stored, so the query falls back to cityId 3; a
                // stored "1" is sent as is.
                params.put("cityId", TextUtils.isEmpty(cityId) ? "3" : cityId);
                presenter.getMenu2(params);
            }
            // Returning true marks every editor action as handled, even one that sent nothing.
            return true;
        });
    }

    @Override
    public void menuData2(MenuByIdBean menuById) {
        // Any code other than 200 keeps the previous results on screen.
        if (menuById.getCode() == 200) {
            menu3Adapter.setNewData(menuById.getData());
        }
    }

    @Override
    public void menuData1(MenuBean menuBean) {
    }

    @Override
    public void cityId(OpenCityBean openCityBean) {
    }
}
