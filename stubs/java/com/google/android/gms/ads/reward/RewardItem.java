// Stand-in for AdMob's reward item: what a watched rewarded video grants (the project reads none of it).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
