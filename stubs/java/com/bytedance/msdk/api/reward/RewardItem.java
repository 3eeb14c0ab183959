// Stand-in for the GroMore reward of a rewarded video.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
