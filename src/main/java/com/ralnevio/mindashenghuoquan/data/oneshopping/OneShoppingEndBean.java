package com.ralnevio.mindashenghuoquan.data.oneshopping;

/**
 * An ended term of a lottery item, with its winner.
 */
public class OneShoppingEndBean {
    public int id;
    public int term_id;
    public String name;
    public String pic;
    public String price;
    public String winner;
    /**
     * lucky_code and end_time are kept as the server's text.
     */
    public String lucky_code;
    public String end_time;

    public int getId() { return id; }

    public int getTerm_id() { return term_id; }
}
