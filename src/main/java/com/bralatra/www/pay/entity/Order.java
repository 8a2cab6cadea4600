/*
 * Carries the trade number that the pay tasks hand to the payment SDKs.
 */
package com.bralatra.www.pay.entity;

public class Order {

    private String paraTradeNo;

    public String getParaTradeNo() { return paraTradeNo; }
    public void setParaTradeNo(String paraTradeNo) { this.paraTradeNo = paraTradeNo; }
}
