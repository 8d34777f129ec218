package com.meldelix.looney;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the analytics service: records the counter of each ztCount it gets. */
public class LooneyTrackConstants {
    public static final List<Integer> counted = new ArrayList<Integer>();

    public static void ztCount(int counter, int value) {
        counted.add(counter);
    }

    public static void ztCount(int counter, String counterName, String action, String detail1, String detail2, String detail3, String detail4, int value) {
        counted.add(counter);
    }
}
