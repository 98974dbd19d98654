// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
// Sign-in and exit are plain dialogs, and billing always answers unpaid.
package com.game.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

import java.util.UUID;

public class GameUSDK {
    private static final String TAG = "GameUSDK";
    private static GameUSDK instance;
    private GameUSwitchAccountListener switchAccountListener;

    public static GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void init(Activity activity, GameUInitListener listener) {
        listener.initSuccess();
    }

    public void login(Activity activity, GameULoginListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("Sign in")
                .setCancelable(false)
                .setPositiveButton("Sign in", (dialog, which) ->
                        listener.loginSuccess(new GameUser(UUID.randomUUID().toString())))
                .setNegativeButton("Cancel", (dialog, which) -> listener.loginFail(-1, "cancelled"))
                .show());
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        listener.logoutSuccess();
        if (switchAccountListener != null) {
            switchAccountListener.logoutSuccess();
        }
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        listener.payFail(-1, "unpaid: order " + order.getCpOrderId() + ", amount " + order.getRealPayMoney());
    }

    public void reportData(GameUGameData data) {
        Log.d(TAG, "reportData: " + data);
    }

    public void exit(Activity activity, GameUExitListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exitSuccess())
                .setNegativeButton("Cancel", null)
                .show());
    }

    public String getAppId() {
        return "stub-app";
    }

    public String getPlatformId() {
        return "stub-platform";
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }
}
