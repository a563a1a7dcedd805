/*
 * Common parameters for API calls. They are filled from the current user session rather than from
 * the caller.
 */
package cn.evlera.android.sdk.model.api;

import cn.evlera.android.sdk.BongManager;

/**
 * 调用API方法的公共参数对象
 */
public class ApiBaseParam extends BaseParam {

    /**
     * 授权access_token
     */
    public String access_token;
    public String uid;

    public ApiBaseParam() {
        this(null);
    }

    /**
     * The argument goes only to the parent. The public field is always replaced with the session
     * token, and IllegalArgumentException is thrown when no session is valid.
     */
    public ApiBaseParam(String access_token) {
        super(access_token);

        if (!BongManager.isSessionValid()) {
            throw new IllegalArgumentException("No User Authorized! 用户未授权授权");
        }
        this.access_token = BongManager.getAccessToken();
        this.uid = BongManager.getUid();
    }
}
