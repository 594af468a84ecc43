// Stand-in for the chat SDK's (com.meiqia) agent (a person or a robot of the service).
package com.meiqia.meiqiasdk.model;

public class Agent {
    private final String nickname;
    private final String avatar;
    private final boolean robot;

    public Agent(String nickname, String avatar, boolean robot) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.robot = robot;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isRobot() {
        return robot;
    }
}
