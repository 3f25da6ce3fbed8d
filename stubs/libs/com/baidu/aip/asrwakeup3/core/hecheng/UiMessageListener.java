// Stand-in for Baidu's speech sample helper (com.baidu.aip.asrwakeup3.core.hecheng): a speech
// listener that reports start and end of each utterance as a text message to a Handler (if any).
package com.baidu.aip.asrwakeup3.core.hecheng;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizerListener;

public class UiMessageListener implements SpeechSynthesizerListener {
    private final Handler handler;

    public UiMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        send("播放开始:" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        send("播放结束:" + utteranceId);
    }

    private void send(String text) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, text));
        }
    }
}
