/*
 * Stand-in for the game part of the app's own server, which is not in the project: it lists the
 * hot games and where their apk files and the app's update are downloaded from. That is
 * getDownloadBase(), a setting that points at this machine. Not the real server.
 */
package com.norvevik.lyygame.data.net.server;

import com.norvevik.lyygame.data.net.protocol.game.GameBean;

import java.util.Arrays;
import java.util.List;

public class GameServer {

    private static final GameServer INSTANCE = new GameServer();

    private String mDownloadBase = "http://127.0.0.1:8080/";

    public static GameServer get() {
        return INSTANCE;
    }

    public String getDownloadBase() {
        return mDownloadBase;
    }

    public void setDownloadBase(String downloadBase) {
        mDownloadBase = downloadBase;
    }

    public List<GameBean> getHotGames() {
        return Arrays.asList(
                new GameBean("星际战舰", "com.norvevik.games.starship", "驾驶战舰探索星系。", "12.5M",
                        mDownloadBase + "com.norvevik.games.starship.apk"),
                new GameBean("方块消除", "com.norvevik.games.blocks", "三个相同方块连成一线即可消除。", "",
                        mDownloadBase + "com.norvevik.games.blocks.apk"));
    }

    public String getUpdateUrl() {
        return mDownloadBase + "lyygame.apk";
    }
}
