package cn.evlera.android.sdk.model.bong;

/**
 * Bong Device type Enum
 */
public enum BongType {

    bong1(101001), bong2(101002), bongx(101003), bongxx(101004);

    private int pid;

    BongType(int pid) {
        this.pid = pid;
    }

    /**
     * An unknown pid falls back to bong2 and never to null. For example, 999 yields bong2, whose
     * getPid is 101002.
     */
    public static BongType getTypeByPid(int pid) {
        switch (pid) {
            case 101001:
                return bong1;
            case 101002:
                return bong2;
            case 101003:
                return bongx;
            case 101004:
                return bongxx;
            default:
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
