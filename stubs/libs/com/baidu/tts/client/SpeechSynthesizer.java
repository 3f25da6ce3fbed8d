// Stand-in for the Baidu TTS SDK (com.baidu.tts.client): the speech engine. Nothing is synthesized
// or played and no key is checked: calls return 0 (success). Once initTts has run, speak(text)
// keeps the text as the engine's last utterance and tells the listener onSpeechStart then
// onSpeechFinish on the calling thread; before initTts, or after release, speak returns -1.
// Test hook (not in the real SDK): getLastUtterance() returns the text last spoken.
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private volatile SpeechSynthesizerListener listener;
    private volatile boolean ready;
    private volatile String lastUtterance;
    private int utterances;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        ready = true;
        return 0;
    }

    public int speak(String text) {
        if (!ready) {
            return -1;
        }
        lastUtterance = text;
        String utteranceId;
        synchronized (this) {
            utteranceId = String.valueOf(utterances++);
        }
        SpeechSynthesizerListener current = listener;
        if (current != null) {
            current.onSpeechStart(utteranceId);
            current.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        ready = false;
        listener = null;
        return 0;
    }

    public String getLastUtterance() {
        return lastUtterance;
    }
}
