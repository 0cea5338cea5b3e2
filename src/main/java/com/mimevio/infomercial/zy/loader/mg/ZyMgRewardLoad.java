package com.mimevio.infomercial.zy.loader.mg;

/**
 * An Mg reward slot: LanmeLor has no rewarded video, so the slot is served by its interstitial.
 */
public class ZyMgRewardLoad extends ZyMgInsertLoad {
}
