/*
 * Holds the server endpoint URLs as static strings. They are built from one base URL when the
 * class loads and rebuilt each time setBaseUrl is called.
 */
package cn.evlera.android.sdk.config;

final public class ApiUrls {
	public static String authorizeUrl;
	public static String tokenUrl;
	public static String refreshUrl;
	public static String macUrl;
	public static String uploadUrl;

	static {
		setBaseUrl("https://api.example");
	}

	public static void setBaseUrl(String baseUrl) {
		ApiUrls.authorizeUrl = baseUrl + "/oauth/authorize";
		ApiUrls.tokenUrl = baseUrl + "/oauth/token";
		// Refresh uses the same path as tokenUrl.
		ApiUrls.refreshUrl = baseUrl + "/oauth/token";
		ApiUrls.macUrl = baseUrl + "/1/bongInfo/mac";
		ApiUrls.uploadUrl = baseUrl + "/1/pipeline/data/upload";
	}
}
