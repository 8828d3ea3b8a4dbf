/*
 * Callback for dictation outcomes: recognized text, stop, and errors.
 */
package com.fenmero.lib_voice_text;

public interface IVoice {
    void success(String text);

    void stop();

    void error(String msg);
}
