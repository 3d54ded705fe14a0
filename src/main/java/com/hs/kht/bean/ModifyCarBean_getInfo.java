/*
 * Lazily created process-wide holder for the jingying and carno strings, which both start empty.
 */
package com.hs.kht.bean;

public class ModifyCarBean_getInfo {
    private String jingying;
    private String carno;

    private ModifyCarBean_getInfo() {
        jingying = "";
        carno = "";
    }

    private static ModifyCarBean_getInfo mModifyCarBean_getInfo;

    public static ModifyCarBean_getInfo instance() {
        if (mModifyCarBean_getInfo == null) {
            synchronized (ModifyCarBean_getInfo.class) {
                if (mModifyCarBean_getInfo == null) {
                    mModifyCarBean_getInfo = new ModifyCarBean_getInfo();
                }
            }
        }
        return mModifyCarBean_getInfo;
    }

    /**
     * Puts a new holder with empty strings in the static field; this object keeps its old values,
     * so callers must call instance() again.
     */
    public void clear() {
        mModifyCarBean_getInfo = new ModifyCarBean_getInfo();
    }

    public String getJingying() {
        return jingying;
    }

    public void setJingying(String jingying) {
        this.jingying = jingying;
    }


    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }
}
