package cn.evlera.android.sdk.model;

public class BaseModel implements IBaseModel {
    private static final long serialVersionUID = 1L;
}
