// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();

    void payFail(int error, String msg);
}
