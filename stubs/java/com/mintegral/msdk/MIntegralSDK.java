package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK's MIntegralSDK (no registry serves the SDK). It keeps the
 * configuration it is given; it reaches no server, and every ad load answers "no fill".
 */
public class MIntegralSDK {

    private Map<String, String> mConfiguration;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        mConfiguration = configuration;
    }
}
