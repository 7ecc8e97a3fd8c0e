// Stand-in for Umeng game analytics: no analytics server here, so each call logs what it is handed.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Nothing is sent or stored: each static call only builds one log line from its arguments, so call
 * order has no effect here.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel(" + level + ")");
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay(" + money + ", " + coin + ", " + source + ")");
    }

    public static void bonus(double coin, int trigger) {
        Log.i(TAG, "bonus(" + coin + ", " + trigger + ")");
    }

    public static void buy(String item, int number, double price) {
        Log.i(TAG, "buy(" + item + ", " + number + ", " + price + ")");
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel(" + level + ")");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent(" + eventId + ", " + map + ")");
    }
}
