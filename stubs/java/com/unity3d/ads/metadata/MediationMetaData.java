// Stand-in for Unity Ads' mediation metadata: collects name, version and ordinal, and commit logs them (tag "UnityAds").
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediationMetaData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MediationMetaData(Context context) {
    }

    public void setName(String name) {
        values.put("mediation.name", name);
    }

    public void setVersion(String version) {
        values.put("mediation.version", version);
    }

    public void setOrdinal(int ordinal) {
        values.put("mediation.ordinal", ordinal);
    }

    public void commit() {
        Log.i("UnityAds", "metadata " + values);
    }
}
