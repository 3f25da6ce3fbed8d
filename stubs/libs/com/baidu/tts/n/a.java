// Stand-in for an internal Baidu TTS SDK class (com.baidu.tts.n.a): the empty base class the
// app's com/baidu/tts/m/d.java extends, so that file compiles where it stands.
package com.baidu.tts.n;

public class a<T> {
}
