/*
 * Resolves a key by its name through ToonApplication's static context, so it works only after the
 * application's onCreate has run.
 */
package biz.obralin.toonrunner.Game;

import android.content.Context;

import biz.obralin.toonrunner.ToonApplication;

/** The game's texts: each key is the name of a string resource, whose {param} tokens take values. */
public class LooneyLocalization {
    public static String Translate(String key) {
        Context context = ToonApplication.getAppContext();
        // A name with no matching resource gives id 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }

    public static String Translate(String key, String param, int value) {
        // String.replace swaps every match of the token, and text without the token comes back
        // unchanged.
        return Translate(key).replace("{" + param + "}", String.valueOf(value));
    }
}
