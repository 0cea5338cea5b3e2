/*
 * Handles the outcome of a reward ad started from the open button: the dialog hides while the ad
 * shows and reappears after close, the reward key goes to the fragment's transId, and every close
 * or failure runs the fragment's insert step.
 */
package com.zensario.ahkh.ui.fragment;

import com.kongzue.dialogx.dialogs.PopTip;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import timber.log.Timber;

class RedPacketShowListener implements ZyGetAdListener {
    private final RedPacketOpenClick click;

    RedPacketShowListener(RedPacketOpenClick click) {
        this.click = click;
    }

    @Override
    public void callShowFail(int errCode, String errMsg) {
        PopTip.show(errCode+"加载失败!"  + errMsg);
        // A show failure skips the reward but still runs the insert step with the dialog's insert
        // id.
        click.host.fragment.showCsjInsert(click.host.insertAdId);
    }

    @Override
    public void callLoadFail(int code, String msg) {
        PopTip.show(code+"加载失败!"  + msg);
        click.host.fragment.showCsjInsert(click.host.insertAdId);
    }

    @Override
    public void callAdClose() {
        click.host.fragment.showCsjInsert(click.host.insertAdId);
        click.dialog.show();
    }

    @Override
    public void callAdShow(int ecpm) {
        Timber.d("callAdShow ecpm:" +ecpm);
        click.dialog.hide();
    }

    @Override
    public void callRewardVerify(ZyRewardBean rewardBean) {
        // Written to the fragment field, not the dialog's snapshot, because showCsjInsert reads
        // the fragment's transId when it decides to settle.
        click.host.fragment.transId=rewardBean.getKey();
    }
}
