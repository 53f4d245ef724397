package com.seldalix.tongchengyixue.model;

/**
 * One cell: a check-in day (day holds its points, typeDay its state, date the day of month, week
 * the weekday) or a benefit tile (day holds the title, typeDay the icon).
 */
public class CheckInBean {
    private String day;
    private int typeDay;
    private String date;
    private String week;

    public CheckInBean(String day, int typeDay, String date, String week) {
        this.day = day;
        this.typeDay = typeDay;
        this.date = date;
        this.week = week;
    }

    public CheckInBean(String day, int typeDay) {
        this.day = day;
        this.typeDay = typeDay;
    }

    public String getDay() {
        return day;
    }

    public int getTypeDay() {
        return typeDay;
    }

    public void setTypeDay(int typeDay) {
        this.typeDay = typeDay;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }
}
