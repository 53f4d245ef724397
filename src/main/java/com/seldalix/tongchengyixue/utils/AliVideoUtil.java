/*
 * Turns the five definition codes into Chinese labels for display; any other code comes back
 * unchanged.
 */
package com.seldalix.tongchengyixue.utils;

/**
 * The names shown for the video service's definition codes.
 */
public class AliVideoUtil {

    public static String getDefinition(String definition) {
        // A null code throws NullPointerException, since a switch on a String calls its hashCode.
        switch (definition) {
            case "FD":
                return "流畅";
            case "LD":
                return "标清";
            case "SD":
                return "高清";
            case "HD":
                return "超清";
            case "OD":
                return "原画";
            default:
                return definition;
        }
    }
}
