package com.meldelix.looney;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the experiments service: the variant a test or a try gives each experiment,
 * 0 (control) for the others.
 */
public class LooneyExperiments {
    public static final Map<String, Integer> variants = new HashMap<String, Integer>();

    public static int getExperiment(String name) {
        Integer variant = variants.get(name);
        return variant == null ? 0 : variant;
    }
}
