/*
 * Pairs one AdBiddingBean with the ad loader object that goes with it, so that both can be passed
 * around as a single value. Each two-argument constructor stores the bean plus exactly one loader,
 * chosen at compile time by the static type of the second argument, and leaves every other loader
 * field null. Getters hand back the stored references and setters replace them; nothing in the
 * class checks, copies or combines the values. To learn which loader an instance carries, a caller
 * has to test the getters for a non-null result.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding;

import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.baidu.BaiduSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjBannerLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjDrawNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.csj.CsjSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsDrawNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ks.KsSplashLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.xlx.XlxSpeakRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhBannerLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhInsertLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhNativeLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhRewardLoad;
import com.zensario.ahkh.eggad.zyn.task.adv.ylh.YlhSplashLoad;

/**
 * Plain mutable holder with no equals, hashCode or toString overrides, so two instances holding
 * the same bean and loader are still different objects and print in the default Object form. It
 * has no synchronization, so if an instance is shared across threads, whether set values are
 * visible depends on how the caller hands it over.
 */
public class BackAdBiddingBean {

    /**
     * The one field every two-argument constructor fills, though a null argument is stored as
     * given.
     */
    private AdBiddingBean adBiddingBean;

    /**
     * Loader fields grouped by package, twenty-one in all. In an instance built through a
     * two-argument constructor, at most one of them holds a value and the rest stay null until a
     * setter is called.
     */
    private YlhBannerLoad ylhBannerLoad;
    private YlhInsertLoad ylhInsertLoad;
    private YlhNativeLoad ylhNativeLoad;
    private YlhRewardLoad ylhRewardLoad;
    private YlhSplashLoad ylhSplashLoad;

    /**
     * Six loaders, the largest group; it is the only group with both a banner and a draw-native
     * loader.
     */
    private CsjBannerLoad csjBannerLoad;
    private CsjDrawNativeLoad csjDrawNativeLoad;
    private CsjInsertLoad  csjInsertLoad;
    private CsjNativeLoad csjNativeLoad;
    private CsjRewardLoad csjRewardLoad;
    private CsjSplashLoad csjSplashLoad;

    /**
     * Unlike its siblings this field drops the Load suffix, and its accessors are getBaiduReward
     * and setBaiduReward, so a search for a getBaiduRewardLoad accessor will find nothing.
     */
    private BaiduRewardLoad baiduReward;
    private BaiduSplashLoad baiduSplashLoad;
    private BaiduInsertLoad baiduInsertLoad;
    private BaiduNativeLoad baiduNativeLoad;

    /**
     * Five loaders; this group has a draw-native loader but no banner loader.
     */
    private KsInsertLoad ksInsertLoad;
    private KsRewardLoad ksRewardLoad;
    private KsSplashLoad ksSplashLoad;
    private KsDrawNativeLoad ksDrawNativeLoad;
    private KsNativeLoad ksNativeLoad;

    /**
     * The only loader from its package that this holder can carry, and it has a single constructor
     * and accessor pair.
     */
    private XlxSpeakRewardLoad xlxSpeakRewardLoad;

    /**
     * Leaves the bean and every loader null, so an instance made this way needs setAdBiddingBean
     * and at least one loader setter before any getter returns something other than null.
     */
    public BackAdBiddingBean() {
    }

    /**
     * The overloads differ only in the second parameter type, so Java picks one by the static type
     * of the loader argument. A bare null literal as second argument matches every overload and
     * fails to compile as ambiguous, while a typed null, such as a YlhBannerLoad variable holding
     * null, selects this overload and stores null.
     */
    public BackAdBiddingBean(AdBiddingBean adBiddingBean, YlhBannerLoad ylhBannerLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ylhBannerLoad = ylhBannerLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, YlhInsertLoad ylhInsertLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ylhInsertLoad = ylhInsertLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, YlhNativeLoad ylhNativeLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ylhNativeLoad = ylhNativeLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, YlhRewardLoad ylhRewardLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ylhRewardLoad = ylhRewardLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, YlhSplashLoad ylhSplashLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ylhSplashLoad = ylhSplashLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, CsjBannerLoad csjBannerLoad) {
        this.adBiddingBean = adBiddingBean;
        this.csjBannerLoad = csjBannerLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, CsjDrawNativeLoad csjDrawNativeLoad) {
        this.adBiddingBean = adBiddingBean;
        this.csjDrawNativeLoad = csjDrawNativeLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, CsjInsertLoad csjInsertLoad) {
        this.adBiddingBean = adBiddingBean;
        this.csjInsertLoad = csjInsertLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, CsjNativeLoad csjNativeLoad) {
        this.adBiddingBean = adBiddingBean;
        this.csjNativeLoad = csjNativeLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, CsjRewardLoad csjRewardLoad) {
        this.adBiddingBean = adBiddingBean;
        this.csjRewardLoad = csjRewardLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, CsjSplashLoad csjSplashLoad) {
        this.adBiddingBean = adBiddingBean;
        this.csjSplashLoad = csjSplashLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, BaiduRewardLoad baiduReward) {
        this.adBiddingBean = adBiddingBean;
        this.baiduReward = baiduReward;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, BaiduSplashLoad baiduSplashLoad) {
        this.adBiddingBean = adBiddingBean;
        this.baiduSplashLoad = baiduSplashLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, BaiduInsertLoad baiduInsertLoad) {
        this.adBiddingBean = adBiddingBean;
        this.baiduInsertLoad = baiduInsertLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, BaiduNativeLoad baiduNativeLoad) {
        this.adBiddingBean = adBiddingBean;
        this.baiduNativeLoad = baiduNativeLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, KsInsertLoad ksInsertLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ksInsertLoad = ksInsertLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, KsDrawNativeLoad ksDrawNativeLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ksDrawNativeLoad = ksDrawNativeLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, KsRewardLoad ksRewardLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ksRewardLoad = ksRewardLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, KsSplashLoad ksSplashLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ksSplashLoad = ksSplashLoad;
    }

    public BackAdBiddingBean(AdBiddingBean adBiddingBean, KsNativeLoad ksNativeLoad) {
        this.adBiddingBean = adBiddingBean;
        this.ksNativeLoad = ksNativeLoad;
    }

    /**
     * Last overload; supporting another loader type means adding a field, a constructor like this
     * one and a getter and setter pair, since nothing else maps loader types to fields.
     */
    public BackAdBiddingBean(AdBiddingBean adBiddingBean, XlxSpeakRewardLoad xlxSpeakRewardLoad) {
        this.adBiddingBean = adBiddingBean;
        this.xlxSpeakRewardLoad = xlxSpeakRewardLoad;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by
     * every holder that shares the same bean.
     */
    public AdBiddingBean getAdBiddingBean() {
        return adBiddingBean;
    }

    /**
     * Returns null unless this instance was built with, or later given, a YlhBannerLoad; every
     * loader getter below works the same way for its own type.
     */
    public YlhBannerLoad getYlhBannerLoad() {
        return ylhBannerLoad;
    }

    /**
     * Setters never clear the other loader fields, so calling one on an instance built with a
     * different loader leaves two loaders set. A caller that tests the getters in some fixed order
     * then sees whichever one it checks first.
     */
    public void setYlhBannerLoad(YlhBannerLoad ylhBannerLoad) {
        this.ylhBannerLoad = ylhBannerLoad;
    }

    public YlhInsertLoad getYlhInsertLoad() {
        return ylhInsertLoad;
    }

    public void setYlhInsertLoad(YlhInsertLoad ylhInsertLoad) {
        this.ylhInsertLoad = ylhInsertLoad;
    }

    public YlhNativeLoad getYlhNativeLoad() {
        return ylhNativeLoad;
    }

    public void setYlhNativeLoad(YlhNativeLoad ylhNativeLoad) {
        this.ylhNativeLoad = ylhNativeLoad;
    }

    public YlhRewardLoad getYlhRewardLoad() {
        return ylhRewardLoad;
    }

    public void setYlhRewardLoad(YlhRewardLoad ylhRewardLoad) {
        this.ylhRewardLoad = ylhRewardLoad;
    }

    public YlhSplashLoad getYlhSplashLoad() {
        return ylhSplashLoad;
    }

    public void setYlhSplashLoad(YlhSplashLoad ylhSplashLoad) {
        this.ylhSplashLoad = ylhSplashLoad;
    }

    /**
     * Replaces the bean but keeps whatever loader is already stored, so the pairing set up by a
     * constructor can be changed afterward.
     */
    public void setAdBiddingBean(AdBiddingBean adBiddingBean) {
        this.adBiddingBean = adBiddingBean;
    }

    public CsjBannerLoad getCsjBannerLoad() {
        return csjBannerLoad;
    }

    public void setCsjBannerLoad(CsjBannerLoad csjBannerLoad) {
        this.csjBannerLoad = csjBannerLoad;
    }

    public CsjDrawNativeLoad getCsjDrawNativeLoad() {
        return csjDrawNativeLoad;
    }

    public void setCsjDrawNativeLoad(CsjDrawNativeLoad csjDrawNativeLoad) {
        this.csjDrawNativeLoad = csjDrawNativeLoad;
    }

    public CsjInsertLoad getCsjInsertLoad() {
        return csjInsertLoad;
    }

    public void setCsjInsertLoad(CsjInsertLoad csjInsertLoad) {
        this.csjInsertLoad = csjInsertLoad;
    }

    public CsjNativeLoad getCsjNativeLoad() {
        return csjNativeLoad;
    }

    public void setCsjNativeLoad(CsjNativeLoad csjNativeLoad) {
        this.csjNativeLoad = csjNativeLoad;
    }

    public CsjRewardLoad getCsjRewardLoad() {
        return csjRewardLoad;
    }

    public void setCsjRewardLoad(CsjRewardLoad csjRewardLoad) {
        this.csjRewardLoad = csjRewardLoad;
    }

    public CsjSplashLoad getCsjSplashLoad() {
        return csjSplashLoad;
    }

    public void setCsjSplashLoad(CsjSplashLoad csjSplashLoad) {
        this.csjSplashLoad = csjSplashLoad;
    }

    /**
     * Returns the value stored by the matching constructor or setBaiduReward, and null if neither
     * was used.
     */
    public BaiduRewardLoad getBaiduReward() {
        return baiduReward;
    }

    public void setBaiduReward(BaiduRewardLoad baiduReward) {
        this.baiduReward = baiduReward;
    }

    public BaiduSplashLoad getBaiduSplashLoad() {
        return baiduSplashLoad;
    }

    public void setBaiduSplashLoad(BaiduSplashLoad baiduSplashLoad) {
        this.baiduSplashLoad = baiduSplashLoad;
    }

    public BaiduInsertLoad getBaiduInsertLoad() {
        return baiduInsertLoad;
    }

    public void setBaiduInsertLoad(BaiduInsertLoad baiduInsertLoad) {
        this.baiduInsertLoad = baiduInsertLoad;
    }

    public BaiduNativeLoad getBaiduNativeLoad() {
        return baiduNativeLoad;
    }

    public void setBaiduNativeLoad(BaiduNativeLoad baiduNativeLoad) {
        this.baiduNativeLoad = baiduNativeLoad;
    }

    /**
     * The five getters in this group follow the same rule and return null for any type the
     * instance was not given.
     */
    public KsInsertLoad getKsInsertLoad() {
        return ksInsertLoad;
    }

    public void setKsInsertLoad(KsInsertLoad ksInsertLoad) {
        this.ksInsertLoad = ksInsertLoad;
    }

    public KsRewardLoad getKsRewardLoad() {
        return ksRewardLoad;
    }

    public void setKsRewardLoad(KsRewardLoad ksRewardLoad) {
        this.ksRewardLoad = ksRewardLoad;
    }

    public KsSplashLoad getKsSplashLoad() {
        return ksSplashLoad;
    }

    public void setKsSplashLoad(KsSplashLoad ksSplashLoad) {
        this.ksSplashLoad = ksSplashLoad;
    }

    public KsDrawNativeLoad getKsDrawNativeLoad() {
        return ksDrawNativeLoad;
    }

    public void setKsDrawNativeLoad(KsDrawNativeLoad ksDrawNativeLoad) {
        this.ksDrawNativeLoad = ksDrawNativeLoad;
    }

    public KsNativeLoad getKsNativeLoad() {
        return ksNativeLoad;
    }

    public void setKsNativeLoad(KsNativeLoad ksNativeLoad) {
        this.ksNativeLoad = ksNativeLoad;
    }

    public XlxSpeakRewardLoad getXlxSpeakRewardLoad() {
        return xlxSpeakRewardLoad;
    }

    /**
     * Like every setter, it accepts null, so passing null clears this field and leaves the
     * instance with no loader of this type.
     */
    public void setXlxSpeakRewardLoad(XlxSpeakRewardLoad xlxSpeakRewardLoad) {
        this.xlxSpeakRewardLoad = xlxSpeakRewardLoad;
    }
}
