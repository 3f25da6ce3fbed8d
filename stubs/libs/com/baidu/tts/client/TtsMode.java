// Stand-in for the Baidu TTS SDK (com.baidu.tts.client): the engine's synthesis modes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    MIX
}
