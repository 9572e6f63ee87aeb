/*
 * The order the game passes to pay. ChannelTest expects roleId and attach to be joined into the
 * channel's extras, for example "1001@ORD9@android".
 */
package com.galderen.sdk_juhe.bean;

public class PayParam {
    public String serverid;
    public String servername;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public String vipLevel;
    public String attach;
    public String productName;
    public String productDesc;
    /** A decimal string, e.g. "6.00". */
    public String money;
}
