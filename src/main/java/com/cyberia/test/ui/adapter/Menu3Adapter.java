/*
 * Each row shows the entry's name, a line break, then its fourLevel names joined with "、": entry
 * 果皮 with items 香蕉皮 and 西瓜皮 reads "果皮\n香蕉皮、西瓜皮".
 */
package com.cyberia.test.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyberia.test.ui.bean.MenuByIdBean;
import com.lajifenlei.com.R;

import java.util.ArrayList;
import java.util.List;

public class Menu3Adapter extends BaseQuickAdapter<MenuByIdBean.DataBean, BaseViewHolder> {

    public Menu3Adapter(List<MenuByIdBean.DataBean> data) {
        super(R.layout.item_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuByIdBean.DataBean item) {
        List<String> names = new ArrayList<>();
        // An empty fourLevel list leaves just the name and a trailing line break.
        for (MenuByIdBean.DataBean.FourLevelBean fourLevel : item.getFourLevel()) {
            names.add(fourLevel.getName());
        }
        helper.setText(R.id.tv_name, item.getName() + "\n" + TextUtils.join("、", names));
    }
}
