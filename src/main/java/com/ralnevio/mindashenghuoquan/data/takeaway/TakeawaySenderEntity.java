package com.ralnevio.mindashenghuoquan.data.takeaway;

import java.io.Serializable;

/**
 * A sender's id, picture, nickname and phone, in private fields that only the getters read; being
 * Serializable, it can travel as an Intent extra.
 */
public class TakeawaySenderEntity implements Serializable {
    private String id;
    private String pic;
    private String nickName;
    private String phone;

    public String getId() { return id; }

    public String getPic() { return pic; }

    public String getNickName() { return nickName; }

    public String getPhone() { return phone; }
}
