/*
 * A plain ListView that offers only the constructor layout inflation calls.
 */
package com.meldelix.looney;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LooneyListView extends ListView {
    public LooneyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
