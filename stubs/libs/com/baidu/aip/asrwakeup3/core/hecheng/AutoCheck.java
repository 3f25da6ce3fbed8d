// Stand-in for Baidu's speech sample helper (com.baidu.aip.asrwakeup3.core.hecheng): the setup
// self-check. It checks nothing; check() sends the handler one message (what 100, obj this) whose
// debug message describes the configuration it was given.
package com.baidu.aip.asrwakeup3.core.hecheng;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class AutoCheck {
    private static final AutoCheck INSTANCE = new AutoCheck();

    private String debugMessage = "";

    private AutoCheck() {
    }

    public static AutoCheck getInstance(Context context) {
        return INSTANCE;
    }

    public void check(InitConfig config, Handler handler) {
        synchronized (this) {
            debugMessage = "AutoCheck stand-in, nothing checked: mode " + config.ttsMode
                    + ", appId " + (config.appId == null || config.appId.isEmpty() ? "empty" : "set")
                    + ", params " + config.params;
        }
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    public synchronized String obtainDebugMessage() {
        return debugMessage;
    }
}
