// Stand-in for an internal Baidu TTS SDK enum (com.baidu.tts.f.h): the language, of which the
// app's com/baidu/tts/m/d.java reads ZH.a(). The code string is this stand-in's own.
package com.baidu.tts.f;

public enum h {
    ZH("ZH");

    private final String code;

    h(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
