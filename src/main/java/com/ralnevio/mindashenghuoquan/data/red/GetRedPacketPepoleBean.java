package com.ralnevio.mindashenghuoquan.data.red;

/**
 * Someone who took a share of a red packet.
 */
public class GetRedPacketPepoleBean {
    public String nickname;
    public String money;
    public String time;
}
