/*
 * A takeaway shop from the shop reply; being Serializable, it can be put in an Intent or Bundle
 * extra.
 */
package com.ralnevio.mindashenghuoquan.data.takeaway;

import java.io.Serializable;

public class TakeAwayOutShopBean implements Serializable {
    public int id;
    public int prod_count;
    public String name;
    public String address;
}
