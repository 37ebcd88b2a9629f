/*
 * Pairs a CinemaTicket with a count kept as text. It has no XStream alias, so XStream would name
 * it by its full class name.
 */
package com.belvenix.mgk.dto;

import java.io.Serializable;

/**
 * 影院票bean
 */
public class OrderBean implements Serializable{
    private CinemaTicket mCinemaTicket;
    private String count;
    public CinemaTicket getmCinemaTicket() {
        return mCinemaTicket;
    }
    public void setmCinemaTicket(CinemaTicket mCinemaTicket) {
        this.mCinemaTicket = mCinemaTicket;
    }
    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
}
