/*
 * Models a reply holding a command name, an error code and a nested data object whose only field
 * is error text, all stored as strings.
 */
package com.meldatia.meldatia.bean;

public class NotLoginBean{
    private String cmd;
    private String errCode;
    private DataBean data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A fresh outer bean has data null, so getData().getErr() throws until setData supplies a
     * DataBean.
     */
    public static class DataBean {
        private String Err;

        public String getErr() {
            return Err;
        }

        public void setErr(String Err) {
            this.Err = Err;
        }
    }
}
