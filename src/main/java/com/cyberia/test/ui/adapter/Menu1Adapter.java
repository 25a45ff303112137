/*
 * Each bind marks the row at selectPos and, only for the row at isSelectValue, builds a
 * Menu2Adapter over that title's second-level items; an item tap reaches OnMenu2Listener with that
 * adapter, the item index and the title's position. Both fields are public and read only while
 * rows bind, so a caller that changes them has to rebind the rows, for example with
 * notifyDataSetChanged.
 */
package com.cyberia.test.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyberia.test.ui.bean.MenuBean;
import com.lajifenlei.com.R;

import java.util.List;

/** The titles: selectPos is marked, and isSelectValue shows its second-level items. */
public class Menu1Adapter extends BaseQuickAdapter<MenuBean.DataBean, BaseViewHolder> {

    public int selectPos = 0;

    public int isSelectValue = -1;

    private OnMenu2Listener menu2Listener;

    public Menu1Adapter(List<MenuBean.DataBean> data) {
        super(R.layout.item_menu1, data);
    }

    public void setItemMenu2Listener(OnMenu2Listener listener) {
        menu2Listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean.DataBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.getName()).addOnClickListener(R.id.ll_body);
        helper.itemView.setSelected(position == selectPos);
        RecyclerView rvMenu2 = helper.getView(R.id.rv_menu2);
        // Hiding on every other row matters because a recycled row view keeps the last row's
        // visibility.
        if (position != isSelectValue) {
            rvMenu2.setVisibility(View.GONE);
            return;
        }
        // Built anew on each bind, so its selectPosition restarts at 0.
        Menu2Adapter menu2Adapter = new Menu2Adapter(item.getSecondmenu());
        menu2Adapter.setOnItemChildClickListener((adapter, view, itemIndex) -> {
            if (menu2Listener != null) {
                menu2Listener.Item(menu2Adapter, itemIndex, position);
            }
        });
        rvMenu2.setLayoutManager(new LinearLayoutManager(rvMenu2.getContext()));
        menu2Adapter.bindToRecyclerView(rvMenu2);
        rvMenu2.setVisibility(View.VISIBLE);
    }

    public interface OnMenu2Listener {
        void Item(Menu2Adapter menu2Adapter, int itemIndex, int titlePosition);
    }
}
