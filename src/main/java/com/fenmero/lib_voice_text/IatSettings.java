/*
 * Constant names for the dictation SharedPreferences file and the keys read from it, such as
 * accent and punctuation settings.
 */
package com.fenmero.lib_voice_text;

public class IatSettings {
    public static final String PREFER_NAME = "com.fenmero.lib_voice_text";
    public static final String LANGUAGE_PREFERENCE = "iat_language_preference";
    public static final String VADBOS_PREFERENCE = "iat_vadbos_preference";
    public static final String VADEOS_PREFERENCE = "iat_vadeos_preference";
    public static final String PUNC_PREFERENCE = "iat_punc_preference";
}
