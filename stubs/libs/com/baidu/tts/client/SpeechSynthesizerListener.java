// Stand-in for the Baidu TTS SDK (com.baidu.tts.client): told when an utterance starts and ends
// playing.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);
}
