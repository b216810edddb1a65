package com.WelveRen.app.listening.helper;

/**
 * Stand-in for the lesson data's content protection, which is not rebuilt: the sample lesson DB
 * stores its titles and file names as they are, and this hands the stored text on unchanged.
 */
public class Encryption {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final String decryptDefault(String text) {
            return text;
        }
    }
}
