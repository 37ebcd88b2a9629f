/*
 * Holds three order values (name, date and amount) as plain strings, set and read through getters
 * and setters with no parsing or checks.
 */
package com.belvenix.mgk.dto;

public class piaoxing {

    String orderName;

    String orderdate;


    String  orderAount;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getOrderAount() {
        return orderAount;
    }

    public void setOrderAount(String orderAount) {
        this.orderAount = orderAount;
    }
}
