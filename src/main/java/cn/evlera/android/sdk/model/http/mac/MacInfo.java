/*
 * Result holding a device MAC string and a pid on top of ResultInfo, whose own toString output is
 * appended.
 */
package cn.evlera.android.sdk.model.http.mac;

import cn.evlera.android.sdk.model.http.ResultInfo;

public class MacInfo extends ResultInfo {
    public String bongMac;
    public int pid;

    @Override
    public String toString() {
        return "MacInfo{" +
                "bongMac='" + bongMac + '\'' +
                ", pid=" + pid +
                "} " + super.toString();
    }
}
