package com.fenmero.xw.business.main;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Placeholder for the app's own icon font (the "{a-zu..}" keys of the bottom tabs, LarkBottomFragment): its art is not
 * part of the decompiled source, so assets/iconfont.ttf is a stand-in, a copy of DejaVu Sans, which has no glyphs at
 * these codes (its missing-glyph box shows). With the real iconfont.ttf in its place, only the characters below need
 * to be set to its codes.
 */
public class LarkIconModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconfont.ttf";
    }

    @Override
    public Icon[] characters() {
        return LarkIcons.values();
    }

    public enum LarkIcons implements Icon {
        a_zu20('\ue600'),
        a_zu21('\ue601'),
        a_zu22('\ue602');

        private final char character;

        LarkIcons(char character) {
            this.character = character;
        }

        @Override
        public String key() {
            return name().replace('_', '-');
        }

        @Override
        public char character() {
            return character;
        }
    }
}
