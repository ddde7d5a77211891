package com.kwai.chat.kwailink.constants;

/**
 * Command names the link itself knows. Pushes are the commands the server sends unasked; they
 * carry the "Push." prefix (e.g. "Push.Arya.Base").
 */
public class KwaiLinkCmd {
    public static final String PING = "Basic.Ping";
    public static final String PUSH_PREFIX = "Push.";

    public static boolean isPushCmd(String cmd) {
        return cmd != null && cmd.startsWith(PUSH_PREFIX);
    }

    public static boolean isPingCmd(String cmd) {
        return PING.equals(cmd);
    }
}
