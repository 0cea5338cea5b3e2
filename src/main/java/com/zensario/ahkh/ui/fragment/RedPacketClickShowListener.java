/*
 * Reacts to a reward ad started from the red-packet container: hides the dialog while the ad
 * shows, writes the reward key into the fragment's transId, and on close or failure runs the
 * fragment's insert step, which settles when transId is set.
 */
package com.zensario.ahkh.ui.fragment;

import com.kongzue.dialogx.dialogs.PopTip;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import timber.log.Timber;

class RedPacketClickShowListener implements ZyGetAdListener {
    private final RedPacketClickListener click;

    RedPacketClickShowListener(RedPacketClickListener click) {
        this.click = click;
    }

    @Override
    public void callShowFail(int errCode, String errMsg) {
        PopTip.show(errCode+"加载失败!"  + errMsg);
        click.host.fragment.showCsjInsert(click.host.insertAdId);
    }

    @Override
    public void callLoadFail(int code, String msg) {
        PopTip.show(code+"加载失败!"  + msg);
        click.host.fragment.showCsjInsert(click.host.insertAdId);
    }

    /**
     * The insert step starts before the dialog returns, so the reward key must already be stored
     * by callRewardVerify.
     */
    @Override
    public void callAdClose() {
        click.host.fragment.showCsjInsert(click.host.insertAdId);
        click.dialog.show();
    }

    @Override
    public void callAdShow(int ecpm) {
        Timber.d("callAdShow ecpm:" +ecpm);
        // Hidden, not dismissed, so callAdClose can show the same dialog again.
        click.dialog.hide();
    }

    @Override
    public void callRewardVerify(ZyRewardBean rewardBean) {
        click.host.fragment.transId=rewardBean.getKey();
    }
}
