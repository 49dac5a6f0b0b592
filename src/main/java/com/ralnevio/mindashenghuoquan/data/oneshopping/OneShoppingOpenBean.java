package com.ralnevio.mindashenghuoquan.data.oneshopping;

/**
 * An open term of a lottery item: total shares and those still to take, one yuan each.
 */
public class OneShoppingOpenBean {
    public int id;
    public int term_id;
    public String name;
    public String pic;
    /**
     * Shares taken so far are total minus remain: total 100 and remain 30 gives 70.
     */
    public int total;
    public int remain;
    /** Shares of it in a user's cart. */
    public int count;

    public int getId() { return id; }

    public int getTerm_id() { return term_id; }
}
