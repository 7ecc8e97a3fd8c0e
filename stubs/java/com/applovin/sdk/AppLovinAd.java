// Stand-in for an AppLovin ad: what a load hands over and a show is given.
package com.applovin.sdk;

public class AppLovinAd {
    AppLovinAd() {
    }
}
