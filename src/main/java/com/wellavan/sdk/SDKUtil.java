/*
 * Concrete bridge for a channel SDK reached through GameUSDK: it sets the SDK up, turns the page's
 * login, pay, role-report and exit calls into SDK calls, and sends init, login and account-switch
 * results back through SDKMgs. InitSDK registers the switch-account listener, then runs onCreate
 * and init, retrying init on failure. Pay and SubmitInfo parse the page's JSON into SDK objects on
 * the UI thread and skip the SDK call when a required key is missing or mistyped. Exit does
 * nothing until init has completed, and ends the process once the SDK confirms.
 */
package com.wellavan.sdk;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.wellavan.jjzsgzj.sssf.MainActivity;
import com.wellavan.sdk.tools.Logger;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil extends SDKBase{

    /**
     * The activity given to InitSDK; every GameUSDK call here passes it, so InitSDK must run
     * before Login, Pay or Exit.
     */
    private MainActivity mac;
    private static SDKUtil ins;

    /**
     * Lazily created shared instance; loginFail goes through it to start login again.
     */
    public static SDKUtil GetIns() {
        if (null == ins)
            ins = new SDKUtil();
        return ins;
    }

    public SDKUtil() {

    }

    private final String TAG = "MainActivity";
    /**
     * false selects the production SDK, no sandbox and SDK log level 5; true would select debug,
     * sandbox and level 2.
     */
    private final boolean IS_DEBUG = false;

    @Override
    public void InitSDK(Bundle savedInstanceState, final MainActivity mac) {
        // 正式SDK
        GameUSDKCheckList.isDebug = IS_DEBUG;
        // 测试沙箱
        GameUSDKCheckList.isSandbox = IS_DEBUG;
        //Log打印
        LoggerU.setDebug(IS_DEBUG);
        LoggerU.setDebugLevel(IS_DEBUG ? 2 : 5);
        // SDK环境初始化
        Log.d(TAG, "sdk init");
        this.mac = mac;
        // sdk切换账号回调
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {

            // A successful account switch reaches the page as doSwitchUser with succ true and an
            // empty data.sid.
            @Override
            public void logoutSuccess() {
                // 账号切换成功
                SDKMgs.GetIns().DoSwitchUser(true, "");
            }

            // No message is sent here, so the page is not told of the failure.
            @Override
            public void logoutFail(int error, String msg) {
                // 账号切换失败
            }
        });

        // sdk初始化
        GameUSDK.getInstance().onCreate(mac, savedInstanceState);
        Log.d(TAG, "sdk onCreate");

        // init runs after onCreate; only its success path sends doInit, which also sets the SDKMgs
        // init flag that Exit checks.
        GameUSDK.getInstance().init(mac, new GameUInitListener() {
            @Override
            public void initSuccess() {
                // 初始化成功
                Log.d(TAG, "sdk init ok");
                SDKMgs.GetIns().DoInit();
            }

            @Override
            public void initFail(int error, String msg) {
                // 初始化失败，重新初始化
                errLog("sdk init fail: code=" + error + ", msg=" + msg);
                // Retries init alone, after a pause, for as long as init keeps failing. The
                // listener registration and onCreate are not run again.
                final GameUInitListener retry = this;
                // Uses the handler stored by InitInfo, so InitInfo must have run before a failure
                // arrives; attempts are spaced 3000 ms apart.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameUSDK.getInstance().init(SDKUtil.this.mac, retry);
                    }
                }, 3000);
            }
        });
    }

    protected void errLog(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    @JavascriptInterface
    public void Login() {
        // The page learns the outcome only through the doLogin message sent on success; a failure
        // sends no message.
        GameUSDK.getInstance().login(mac, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                // 登录成功
                String userInfo = "{\"gameid\":\"" + GameUSDK.getInstance().getAppId() + "\",";
                userInfo += "\"token\":\"" + user.getToken() + "\",";
                userInfo += "\"channelname\":\"" + GameUSDK.getInstance().getPlatformId() + "\",";
                userInfo += "\"andriod\":\"andriod\"";
                userInfo += "}";

                Log.d(TAG, "login ok: info=" + userInfo);
                SDKMgs.GetIns().DoLogin(true, userInfo);
            }

            @Override
            public void loginFail(int error, String msg) {
                // 登录失败/取消登录，重新登录
                // Every failure, a cancel included, opens the login again at once. The loop ends
                // only on success.
                SDKUtil.GetIns().Login();

                errLog("login fail: code=" + error + ", msg=" + msg);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void Logout() {
        // Both callbacks are empty, so a logout started here sends no doLogout to the page.
        GameUSDK.getInstance().logout(mac, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                // 注销成功
            }

            @Override
            public void logoutFail(int error, String msg) {
                // 注销失败
            }
        });
    }

    @Override
    @JavascriptInterface
    public void Pay(final String msg) {
        // Parsing and the SDK call run on the UI thread through the activity from InitInfo,
        // whatever thread the page's call arrives on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final GameUOrder order = new GameUOrder();
                // A parse failure ends the call here with no SDK call and no message to the page.
                if (!setPayData(msg, order)) {
                    return;
                }
                Log.d(TAG, "pay ok: money=" + order);
                // Both pay results are only logged; nothing is sent to the page.
                GameUSDK.getInstance().pay(mac, order, new GameUPayListener() {
                    @Override
                    public void paySuccess() {
                        //游戏可以根据游戏自身需求设置相关的逻辑

                        Log.d(TAG, "pay ok: money=" + order.getRealPayMoney() + ", order=" + order.getCpOrderId());
                    }

                    @Override
                    public void payFail(int error, String msg) {
                        //游戏可以根据游戏自身需求设置相关的逻辑

                        Log.d(TAG, "pay fail: code=" + error + ", msg" + msg);
                    }
                });
            }
        });

    }

    protected boolean setPayData(String msg, GameUOrder order) {
        Log.d(TAG, "msg=" + msg);
        // A missing or mistyped key returns false, and Pay then does not go ahead with the
        // incomplete order. amount and ratio are read as int, so 6.5 becomes 6.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Keys are read in this order and the first bad one stops parsing, leaving the order
            // half filled; the caller then drops it.
            order.setCpOrderId(jsonObject.getString("orderid"));
            order.setProductId(jsonObject.getString("itemid"));
            order.setProductName(jsonObject.getString("itemname"));
            order.setRealPayMoney(jsonObject.getInt("amount"));
            order.setRadio(jsonObject.getInt("ratio"));
            // srvid is read as an int here but as a string in setSubmitUserInfoData; org.json
            // converts between the two, so "12" and 12 both work in each place.
            order.setServerId(jsonObject.getInt("srvid"));
            order.setServerName(jsonObject.getString("srvname"));
            order.setRoleId(jsonObject.getString("roleid"));
            order.setRoleName(jsonObject.getString("rolename"));
            order.setOrderTime(jsonObject.getString("ordertime"));
            order.setSign(jsonObject.getString("sign"));
            order.setExt(jsonObject.getString("extdata"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected boolean setSubmitUserInfoData(String msg, GameUGameData gameData) {
        // Same rule as setPayData: a bad key returns false, and SubmitInfo then reports nothing.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // action from the page's JSON becomes the SDK data type of this report.
            gameData.setDataType(jsonObject.getInt("action"));
            gameData.setZoneId(jsonObject.getString("srvid"));
            gameData.setZoneName(jsonObject.getString("srvname"));
            gameData.setRoleId(jsonObject.getString("roleid"));
            gameData.setRoleName(jsonObject.getString("rolename"));
            gameData.setPartyName(jsonObject.getString("guildname"));
            gameData.setVipLevel(jsonObject.getString("vip"));
            gameData.setBalance(jsonObject.getInt("yuanbao"));
            gameData.setRoleLevel(jsonObject.getInt("level"));
            gameData.setRoleCTime(jsonObject.getString("createtime"));
            gameData.setRoleLevelMTime(jsonObject.getString("leveltime"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    @JavascriptInterface
    public void SubmitInfo(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameUGameData gameData = new GameUGameData();
                if (!setSubmitUserInfoData(msg, gameData)) {
                    return;
                }
                //游戏可以根据游戏自身需求设置相关的逻辑
                GameUSDK.getInstance().reportData(gameData);

                Log.d(TAG, "submit=" + msg);
            }
        });

    }

    @Override
    public void Exit() {
        // Before DoInit has run, the call is ignored and the app keeps running.
        if(!SDKMgs.GetIns().IsInit())
        {
            return;
        }
        // Only exitSuccess is handled; when it fires, the activity is finished and the process
        // ends.
        GameUSDK.getInstance().exit(mac, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                //游戏可以根据游戏自身需求设置相关的逻辑
                ExitGame();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void GamePoint(String msg) {
        try {
            Log.e("FJWL", "GamePoint : " + msg + "\n");
            // The parsed object is thrown away: this only checks that msg is JSON and logs the
            // outcome.
            new JSONObject(msg);
        } catch (JSONException e) {
            Logger.Log("GamePoint failed - JSONException: " + e.toString()
                    + "\n");
        } catch (IllegalArgumentException exception) {
            Logger.Log("GamePoint failed - 传入参数错误异常处理 IllegalArgumentException: "
                    + exception.toString() + "\n");

        } catch (Exception e) {
            Logger.Log("GamePoint failed - Exception: " + e.toString() + "\n");
        }
    }

    @Override
    public void ExitGame() {
        // finish is called first, then System.exit(0) ends the process.
        mac.finish();
        System.exit(0);
        super.ExitGame();
    }

    @Override
    public boolean HasExit() {
        return true;
    }

}
