/*
 * Maps each server environment to its host URL. Daily uses a separate test host, while PreDeploy
 * and Product share one host.
 */
package cn.evlera.android.sdk.config;

/**
 * 环境枚举类：预产环境，测试环境
 *
 */
public enum Environment { 
    /**测试环境*/
    Daily, 
    /**预产环境,灰度*/
    PreDeploy, 
    /**生产环境*/
    Product; 

    public final String getHostUrl() {    
    	 switch (this) {   
	         case Daily: return "http://test-api.example";   
	         case PreDeploy: return "https://api.example";
	         case Product: return "https://api.example"; 
    	 }   
    	 // Needed because the compiler does not treat a switch over an enum as exhaustive.
    	 return "https://api.example";   
     }   
}
