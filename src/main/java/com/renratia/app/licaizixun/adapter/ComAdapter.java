/*
 * Binds each ListInfo to an item_list row, showing its title and its newstime as a formatted date
 * and time.
 */
package com.renratia.app.licaizixun.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.bean.ListInfo;
import com.torvatec.utils.DateFormatUtils;

import java.util.List;

public class ComAdapter extends BaseQuickAdapter<ListInfo ,BaseViewHolder> {

    public ComAdapter(List<ListInfo> data) {
        super(R.layout.item_list, data);
    }

    /**
     * Called for each bound row. Seconds are multiplied by 1000 to milliseconds before formatting,
     * so 1500000000 becomes 1500000000000.
     */
    @Override
    protected void convert(BaseViewHolder helper, ListInfo item) {
        // newstime must be a numeric string of Unix seconds. Long.parseLong throws
        // NumberFormatException on null, empty or non-digit values.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, DateFormatUtils.formatWithYMDHm(Long.parseLong(item.getNewstime()) * 1000));
    }

    /**
     * Only delegates to the parent, so behaviour is unchanged.
     */
    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
