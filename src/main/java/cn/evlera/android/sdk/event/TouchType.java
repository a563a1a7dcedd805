package cn.evlera.android.sdk.event;

import cn.evlera.android.sdk.BongConst;

/**
 * bongX / bongXX 触控区
 */
public enum TouchType {
    Nothing(BongConst.TRIGER_NOTHING),
    Center(BongConst.TRIGER_CENTER),
    Top(BongConst.TRIGER_TOP),
    Bottom(BongConst.TRIGER_BOTTOM),
    Left(BongConst.TRIGER_LEFT),
    Right(BongConst.TRIGER_RIGHT);

    private int id;

    TouchType(int id) {
        this.id = id;
    }

    /**
     * An unknown id gives Nothing.
     */
    public static TouchType getTypeByID(byte id) {
        for (TouchType type : values()) {
            if (type.id == id) return type;
        }
        return Nothing;
    }
}
