/*
 * Holds one errand order as Gson reads it from a reply's data: the status codes the class comment
 * lists, two addresses with contacts and coordinates, the fees and the times. Only orderStatus and
 * finishTime have setters, so every other field keeps the value it was read with. Serializable
 * lets the order go through Java serialization.
 */
package com.ralnevio.mindashenghuoquan.data.delivery;

import com.ralnevio.mindashenghuoquan.data.takeaway.TakeawaySenderEntity;

import java.io.Serializable;

/**
 * An errand order. senderStatus: 0 waiting for a courier, 1 taken, 2 picked up, 3 delivered;
 * orderStatus: 1 unpaid, 2, 3 and 5 paid, 6 finished. time is the server's time of the reply.
 */
public class RunnerOrderBean implements Serializable {
    private String userId;
    private String orderId;
    private String orderNo;
    /**
     * A missing value stays 0, which is none of the orderStatus codes in the class comment.
     */
    private int orderStatus;
    /**
     * A missing senderStatus also reads as 0, which is the same as waiting for a courier.
     */
    private int senderStatus;
    private TakeawaySenderEntity sender;
    /**
     * These money amounts are doubles, while bfee, wfee, dfee and tfee below are kept as strings.
     */
    private double totalFee;
    private double balance;
    private double actualFee;
    private String plannedDate;
    private String plannedTime;
    private String addTime;
    /**
     * All dates and times are kept as the strings read; nothing in this class parses them.
     */
    private String time;
    private String sentTime;
    private String finishTime;
    private String goodsName;
    private String faddress;
    private String fcontact;
    private String fmobile;
    /**
     * Missing coordinates stay 0.0, so a point at 0,0 can stand for none being given.
     */
    private double flatitude;
    private double flongitude;
    private String taddress;
    private String tcontact;
    private String tmobile;
    private double tlatitude;
    private double tlongitude;
    private String wname;
    private String tname;
    private String bfee;
    private String wfee;
    private String dfee;
    private String tfee;
    private String remarks;
    private String payWay;

    public String getUserId() { return userId; }

    public String getOrderId() { return orderId; }

    public String getOrderNo() { return orderNo; }

    public int getOrderStatus() { return orderStatus; }

    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }

    public int getSenderStatus() { return senderStatus; }

    public TakeawaySenderEntity getSender() { return sender; }

    public double getTotalFee() { return totalFee; }

    public double getBalance() { return balance; }

    public double getActualFee() { return actualFee; }

    public String getPlannedDate() { return plannedDate; }

    public String getPlannedTime() { return plannedTime; }

    public String getAddTime() { return addTime; }

    public String getTime() { return time; }

    public String getSentTime() { return sentTime; }

    public void setFinishTime(String finishTime) { this.finishTime = finishTime; }

    public String getGoodsName() { return goodsName; }

    public String getFaddress() { return faddress; }

    public String getFcontact() { return fcontact; }

    public String getFmobile() { return fmobile; }

    public double getFlatitude() { return flatitude; }

    public double getFlongitude() { return flongitude; }

    public String getTaddress() { return taddress; }

    public String getTcontact() { return tcontact; }

    public String getTmobile() { return tmobile; }

    public double getTlatitude() { return tlatitude; }

    public double getTlongitude() { return tlongitude; }

    public String getWname() { return wname; }

    public String getTname() { return tname; }

    public String getBfee() { return bfee; }

    public String getWfee() { return wfee; }

    public String getDfee() { return dfee; }

    public String getTfee() { return tfee; }

    public String getRemarks() { return remarks; }

    public String getPayWay() { return payWay; }
}
