// Plain stand-in for the Hyphenate chat service client: no server is reached; login always succeeds.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Answers onSuccess on a new background thread, as the real service answers off the main thread.
     */
    public void login(String user, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }).start();
    }

    /** Does nothing. */
    public void logout(boolean unbindToken) {
    }

    public GroupManager groupManager() {
        return new GroupManager();
    }

    public ChatManager chatManager() {
        return new ChatManager();
    }

    public static class GroupManager {
        /** Does nothing. */
        public void loadAllGroups() {
        }
    }

    public static class ChatManager {
        /** Does nothing. */
        public void loadAllConversations() {
        }
    }
}
