/*
 * Holds one role report from the game, passed to the plug-in through IUser.submitRoleEvent.
 */
package com.zenrotor.huounion.sdk.user;

/** A role report from the game. */
public class HuoUnionUserInfo {
    /**
     * Every value is stored exactly as given; nothing here checks for null or empty strings.
     */
    private String event;
    private String serverId;
    private String serverName;
    /**
     * int fields default to 0 and String fields to null when the game never sets them.
     */
    private int onlineTime;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleVip;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVip(int roleVip) {
        this.roleVip = roleVip;
    }
}
