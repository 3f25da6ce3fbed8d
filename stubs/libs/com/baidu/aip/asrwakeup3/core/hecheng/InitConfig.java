// Stand-in for Baidu's speech sample helper (com.baidu.aip.asrwakeup3.core.hecheng): the settings
// an engine is started with, kept for AutoCheck.
package com.baidu.aip.asrwakeup3.core.hecheng;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

public class InitConfig {
    final String appId;
    final TtsMode ttsMode;
    final Map<String, String> params;

    /**
     * Keeps no appKey, secretKey or listener, unlike the sample's class.
     */
    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.ttsMode = ttsMode;
        this.params = params;
    }
}
