/*
 * Mutable holder that StatusParser fills from a status reply: a success flag, a code and up to
 * four text fields. Only code and success can be read back through this class; detail, extra, info
 * and data have setters but no getters.
 */
package com.fenlavo.tivit.data.model;

public final class ParseResult {
    protected String code;
    protected boolean success;
    protected String detail;
    protected String extra;
    protected String info;
    protected String data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
