/*
 * Role data the game sends through updateGameRoleData. ChannelTest expects empty fields to receive
 * channel defaults, and roletype to decide whether a report is made.
 */
package com.galderen.sdk_juhe.bean;

public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String gulidName;
    public String rolePower;
    public String jobName;
    /** "0" a new role, "1" or "2" an update. */
    public String roletype;
}
