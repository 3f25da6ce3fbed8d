// Stand-in for the Baidu TTS SDK (com.baidu.tts.chainofresponsibility.logger): switches the
// engine's logging, which this stand-in does not have.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    private LoggerProxy() {
    }

    public static void printable(boolean printable) {
    }
}
