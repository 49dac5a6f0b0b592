/*
 * Requests the current user's red packets through RedPacketHelper and renders each as one line of
 * title and amount.
 */
package com.ralnevio.mindashenghuoquan.activity;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.RedPacketHelper;
import com.ralnevio.mindashenghuoquan.data.red.RedpacketDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets the logged-in user took, with the amount of each.
 */
public class MyRedPacketActivity extends BaseTextListActivity {
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我的红包");
    }

    @Override
    protected void request() {
        // Needs a logged-in user, since the result of getLoginUser() is dereferenced directly.
        RedPacketHelper.getMyRedPackets(this, mAppcation.getLoginUser().id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> lines(Object obj) {
        List<String> lines = new ArrayList<>();
        // obj is cast unchecked, so it must be a List of RedpacketDetailBean; for example title
        // "X" with getMy_money 3.5 gives "X 3.5元".
        for (RedpacketDetailBean packet : (List<RedpacketDetailBean>) obj) {
            lines.add(packet.getTitle() + " " + packet.getMy_money() + "元");
        }
        return lines;
    }
}
