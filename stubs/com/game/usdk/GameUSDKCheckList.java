// Stand-in for the GameUSDK channel SDK, which no registry serves: only the members this project calls.
package com.game.usdk;

public class GameUSDKCheckList {
    public static boolean isDebug;
    public static boolean isSandbox;
}
