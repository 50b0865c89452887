/*
 * Holds an integer event code, such as CODE_HOME, set once at construction and read back.
 */
package com.valvorix.video.receiver;

public class RxbusEvent {
    public static final int CODE_HOME = 2;

    int eventCode;

    public RxbusEvent(int code){
        eventCode = code;
    }

    public int getEventCode() {
        return eventCode;
    }
}
