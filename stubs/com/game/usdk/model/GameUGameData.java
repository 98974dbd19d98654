// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
package com.game.usdk.model;

public class GameUGameData {
    private String zoneId, zoneName, roleId, roleName, partyName, vipLevel, roleCTime, roleLevelMTime;
    private int dataType, balance, roleLevel;

    public void setDataType(int v) { dataType = v; }
    public void setZoneId(String v) { zoneId = v; }
    public void setZoneName(String v) { zoneName = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setBalance(int v) { balance = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setRoleCTime(String v) { roleCTime = v; }
    public void setRoleLevelMTime(String v) { roleLevelMTime = v; }

    @Override
    public String toString() {
        return "zone=" + zoneId + " " + zoneName + ", role=" + roleId + " " + roleName + ", level=" + roleLevel;
    }
}
