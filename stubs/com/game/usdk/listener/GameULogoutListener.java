// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
package com.game.usdk.listener;

public interface GameULogoutListener {
    void logoutSuccess();

    void logoutFail(int error, String msg);
}
