// Stand-in for Unity Ads' player metadata: collects the server id, and commit logs it (tag "UnityAds").
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

public class PlayerMetaData {
    private String serverId;

    public PlayerMetaData(Context context) {
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void commit() {
        Log.i("UnityAds", "metadata {player.server_id=" + serverId + "}");
    }
}
