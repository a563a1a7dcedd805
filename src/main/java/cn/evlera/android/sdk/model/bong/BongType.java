/*
 * Lists the band models, each tied to a product id from BongConst. getTypeByPid maps an id back to
 * its type.
 */
package cn.evlera.android.sdk.model.bong;

import cn.evlera.android.sdk.BongConst;

/**
 * Bong Device type Enum
 */
public enum BongType {

    bong1(BongConst.PID_INT_1), bong2(BongConst.PID_INT_2), bongx(BongConst.PID_INT_X), bongxx(BongConst.PID_INT_XX);

    private int pid;

    BongType(int pid) {
        this.pid = pid;
    }

    public static BongType getTypeByPid(int pid) {
        switch (pid) {
            case BongConst.PID_INT_1:
                return bong1;
            case BongConst.PID_INT_2:
                return bong2;
            case BongConst.PID_INT_X:
                return bongx;
            case BongConst.PID_INT_XX:
                return bongxx;
            default:
                // Any unknown pid falls back to bong2 instead of failing.
                return bong2;
        }
    }

    /**
     * True only for bongx and bongxx.
     */
    public final boolean isBongXorXX(){
        boolean b=false;
        switch (this){
            case bongx:b = true;break;
            case bongxx:b = true;break;
            default:break;
        }
        return b;
    }

    public final int getPid() {
           return pid;
       }
}
