/*
 * Lists a title's second-level items; tapping a name fires the adapter's child-click listener, and
 * the row at selectPosition, 0 by default, is drawn selected.
 */
package com.cyberia.test.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyberia.test.ui.bean.MenuBean;
import com.lajifenlei.com.R;

import java.util.List;

public class Menu2Adapter extends BaseQuickAdapter<MenuBean.DataBean.SecondmenuBean, BaseViewHolder> {

    public int selectPosition = 0;

    public Menu2Adapter(List<MenuBean.DataBean.SecondmenuBean> data) {
        super(R.layout.item_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean.DataBean.SecondmenuBean item) {
        helper.setText(R.id.tv_name, item.getName()).addOnClickListener(R.id.tv_name);
        // A changed selectPosition shows only once the rows rebind.
        helper.itemView.setSelected(helper.getLayoutPosition() == selectPosition);
    }
}
