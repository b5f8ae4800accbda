// Stand-in for the ad SDK, which is not served: it shows no ad. See README.md.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
