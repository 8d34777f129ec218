/*
 * A ColorDrawable fixed at one colour, made with no arguments.
 */
package com.meldelix.looney.map;

import android.graphics.drawable.ColorDrawable;

/** The map's plain background. */
class LooneyGenericBackground extends ColorDrawable
{
    LooneyGenericBackground()
    {
        super(0xFF4FC3F7);
    }
}
