package com.cyberia.test.ui.bean;

/** The server's answer: code 200 with the data, else another code and a message. */
public class BaseBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
