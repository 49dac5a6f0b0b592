package com.ralnevio.mindashenghuoquan.data.oneshopping;

import com.ralnevio.mindashenghuoquan.data.home.AppAdvEntity;

import java.util.List;

/**
 * The lottery index: recently ended terms, ads, and a page of open terms.
 */
public class OneShoppingIndexBean {
    /**
     * Nothing here sets these lists. Any list the reply leaves out stays null, so check before
     * use.
     */
    private List<OneShoppingEndBean> endlist;
    private List<AppAdvEntity> adlist;
    private List<OneShoppingOpenBean> openlist;

    public List<OneShoppingEndBean> getEndlist() { return endlist; }

    public List<AppAdvEntity> getAdlist() { return adlist; }

    public List<OneShoppingOpenBean> getOpenlist() { return openlist; }
}
