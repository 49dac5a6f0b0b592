package com.ralnevio.mindashenghuoquan.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;
import com.ralnevio.mindashenghuoquan.data.red.GetRedPacketPepoleBean;
import com.ralnevio.mindashenghuoquan.data.red.RedpacketDetailBean;

import java.util.List;

/**
 * Red packet requests. Every parameter is sent as text, so numbers go through String.valueOf.
 */
public class RedPacketHelper {
    /** A red packet as the user sees it, with the first page of takers; replies 5123. */
    public static void getLuckyMomenyDetail(BaseActivity activity, String id, String userId) {
        HttpRequest.post(activity, 5123, "redpacket/detail", RedpacketDetailBean.class, "id", id, "user_id", userId);
    }

    /** A page (30 a page, from 0) of a red packet's takers; replies 5124. */
    public static void getLuckyMomenyDetailList(BaseActivity activity, String id, int page) {
        // The anonymous TypeToken subclass keeps the list's element type past erasure. A plain
        // List.class could not say what each entry is.
        HttpRequest.post(activity, 5124, "redpacket/takers", new TypeToken<List<GetRedPacketPepoleBean>>() {
        }.getType(), "id", id, "page", String.valueOf(page));
    }

    /** The red packets the user took, each with the amount taken in my_money; replies 5125. */
    public static void getMyRedPackets(BaseActivity activity, String userId) {
        HttpRequest.post(activity, 5125, "redpacket/mine", new TypeToken<List<RedpacketDetailBean>>() {
        }.getType(), "user_id", userId);
    }
}
