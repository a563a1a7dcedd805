package cn.evlera.android.sdk.model.api;

/**
 * 用code换取token的请求参数
 */
public class GetTokenParam extends BaseParam {

	public String client_id;
	public String client_secret;
	public String code;
	public String grant_type = "authorization_code";
	public String redirect_uri;

	public GetTokenParam(String clientId, String clientSecret, String code) {
		this.client_id = clientId;
		this.client_secret = clientSecret;
		this.code = code;
	}
}
