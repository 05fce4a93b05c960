/*
 * Contract for a text-to-speech engine that reports completion through ICallBack.
 */
package com.meldatia.meldatia.map.util;

public interface TTS {
    void init();
    void setCallback(ICallBack callback);
    void playText(String text);
    void stopSpeak();
    void destroy();
    boolean isPlaying();
}
