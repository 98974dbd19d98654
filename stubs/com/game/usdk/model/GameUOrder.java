// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
package com.game.usdk.model;

public class GameUOrder {
    private String cpOrderId, productId, productName, serverName, roleId, roleName, orderTime, sign, ext;
    private int realPayMoney, radio, serverId;

    public String getCpOrderId() { return cpOrderId; }
    public int getRealPayMoney() { return realPayMoney; }

    public void setCpOrderId(String v) { cpOrderId = v; }
    public void setProductId(String v) { productId = v; }
    public void setProductName(String v) { productName = v; }
    public void setRealPayMoney(int v) { realPayMoney = v; }
    public void setRadio(int v) { radio = v; }
    public void setServerId(int v) { serverId = v; }
    public void setServerName(String v) { serverName = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setOrderTime(String v) { orderTime = v; }
    public void setSign(String v) { sign = v; }
    public void setExt(String v) { ext = v; }
}
