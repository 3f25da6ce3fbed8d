// Stand-in for an internal Baidu TTS SDK enum (com.baidu.tts.f.d): the text encoding, of which the
// app's com/baidu/tts/m/d.java uses UTF8, a() and b(). Here a() is the charset name and b() a
// short tag; both strings are this stand-in's own.
package com.baidu.tts.f;

public enum d {
    UTF8("UTF-8", "utf8");

    private final String name;
    private final String tag;

    d(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String a() {
        return name;
    }

    public String b() {
        return tag;
    }
}
