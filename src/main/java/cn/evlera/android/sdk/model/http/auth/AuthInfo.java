package cn.evlera.android.sdk.model.http.auth;

import cn.evlera.android.sdk.model.BaseModel;

/**
 * 授权信息
 */
public class AuthInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String appId;
    public String accessToken;
    public String expiresIn;
    public String refreshToken;
    public String refreshTokenExpiration;
    public String tokenType;
    public String scope;
    public String uid;

    public AuthInfo(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "appId='" + appId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", refreshTokenExpiration='" + refreshTokenExpiration + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", scope='" + scope + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
