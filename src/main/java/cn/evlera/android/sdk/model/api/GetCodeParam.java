/*
 * Request parameters for fetching an OAuth authorization code. response_type is fixed to code.
 */
package cn.evlera.android.sdk.model.api;

/**
 * 获取code的请求参数
 */
public class GetCodeParam extends BaseParam {

	private String response_type = "code";
	public String client_id;
	public String redirect_uri;
	public String state;

	public GetCodeParam(String clientId) {
		this.client_id = clientId;
	}
}
