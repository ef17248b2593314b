/*
 * Stand-in for the XiaoMi push SDK (not the real thing): a local device push service that hands the app a token.
 */
package com.xiaomi.mipush.sdk;

import java.util.Collections;
import java.util.List;

public class MiPushCommandMessage {

    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    MiPushCommandMessage(String command, String argument, long resultCode) {
        this.command = command;
        this.arguments = argument == null ? Collections.<String>emptyList() : Collections.singletonList(argument);
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    /**
     * 0: the command succeeded.
     */
    public long getResultCode() {
        return resultCode;
    }

    /**
     * Always null here, whatever the result code; the SDK passes on the push service's failure
     * reason.
     */
    public String getReason() {
        return null;
    }

    @Override
    public String toString() {
        return "command=" + command + ", arguments=" + arguments;
    }
}
