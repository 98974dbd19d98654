// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
package com.game.usdk.listener;

public interface GameULoginListener {
    void loginSuccess(com.game.usdk.model.GameUser user);

    void loginFail(int error, String msg);
}
