/*
 * One taker of a red packet, with the amount taken kept as text.
 */
package com.ralnevio.mindashenghuoquan.data.red;

public class GetRedPacketPepoleBean {
    public String nickname;
    public String money;
    public String time;
}
