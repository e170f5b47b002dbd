/*
 * Holds a status flag, a message, an int code and a Result object, all behind plain accessors. The
 * boolean accessor is named getStatus rather than isStatus. An unset status reads as false and an
 * unset code as 0.
 */
package com.app.EdugorillaTest1.Modals;

public class Response {

    private boolean status;
    private String msg;
    private int code;
    private Result result;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
