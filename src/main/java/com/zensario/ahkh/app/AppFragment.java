/*
 * Base fragment that forwards dialog calls to the attached activity and runs a floating coin
 * widget with a timed reward. initIntegralView attaches a draggable float window holding an arc
 * progress bar to a TabHomeActivity, then marks the widget ready. startLoading then runs a
 * countdown that advances the bar once per second, and when it ends addCoin posts a claim, adds
 * the returned amount to the running total and briefly shows a "+n" tip. stopLoading cancels the
 * countdown but keeps the remaining seconds, so the next startLoading resumes from there.
 * startLoading does nothing until initIntegralView has shown the float.
 */
package com.zensario.ahkh.app;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.action.ToastAction;
import com.zensario.ahkh.base.BaseFragment;
import com.zensario.ahkh.http.api.AddCoinDrawApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.ui.activity.JsToActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.widget.view.KHArcSeekBar;

import java.util.List;

import timber.log.Timber;

public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction {

    /**
     * Set only inside the float layout callback, so these view fields stay null until the float
     * window has been inflated.
     */
    private KHArcSeekBar appProBar;
    private TextView appTextCoin;
    private TextView show_tip;
    /**
     * Running coin total shown in the float; it starts at zero here and grows only by amounts
     * returned from addCoin.
     */
    private long userCoin;

    /**
     * Blocks a second countdown while one is pending or running; cleared by onFinish and
     * stopLoading.
     */
    private boolean isLoadingProBarStart = false;

    /**
     * Seconds left at the last tick; zero means the next countdown starts from the full proTime.
     */
    private int progressBar = 0;
    /**
     * Duration in milliseconds; the default 30000 gives a bar maximum of 30 steps.
     */
    private int proTime = 30000;

    /**
     * Reports false, rather than failing, when the fragment has no attached activity.
     */
    public boolean isShowDialog() {
        A activity = (A) getAttachActivity();
        if (activity == null) {
            return false;
        }
        return activity.isShowDialog();
    }

    public void showDialog() {
        A activity = (A) getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showDialog();
    }

    public void hideDialog() {
        A activity = (A) getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.hideDialog();
    }

    public void showEcpmWindow(String value, String typeName) {

    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Claims a reward with the key from setKey; on success it stores the reply's key, parses the
     * amount as a long, adds it to the total and passes only the increment to setUserCoin for the
     * tip.
     */
    public void addCoin() {
        EasyHttp.post(this)
                .api(new AddCoinDrawApi().setKey())
                .request(new OnHttpListener<HttpData<AddCoinDrawApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<AddCoinDrawApi.Bean> result) {
                        // The reply's key is sent with the next claim.
                        MMkvManager.setAddCoinKey(result.getData().getKey());
                        // For example, a total of 120 and an amount of "30" give a total of 150
                        // and a "+30" tip; a non-numeric amount makes parseLong throw before the
                        // total changes.
                        long coin = Long.parseLong(result.getData().getJinbi());
                        userCoin = userCoin + coin;
                        setUserCoin(coin);
                    }

                    // Failures leave the total and the stored key unchanged.
                    @Override
                    public void onHttpFail(Throwable e) {
                    }
                });
    }

    /**
     * Stores proTime before posting, because the layout callback runs later and reads the field
     * through AppFragment.this, since the parameter shadows it; type becomes the float window's
     * tag.
     */
    public void initIntegralView(Activity activity, int proTime, String type) {
        Timber.d("initIntegralView");
        this.proTime = proTime;
        post(new Runnable() {
            @Override
            public void run() {
                // Scans every open activity; with several TabHomeActivity instances the last one
                // in the list wins, and if none is found a previously stored one is kept.
                List<Activity> activityList = ActivityUtils.getActivityList();
                for (int i = 0; i < activityList.size(); i = i + 1) {
                    if (activityList.get(i) instanceof TabHomeActivity) {
                        activityFloat = activityList.get(i);
                    }
                }
                // Without a host activity the float is not shown and isLoadingProBar stays unset,
                // so startLoading remains a no-op.
                if (activityFloat == null) {
                    return;
                }
                EasyFloat.with(activityFloat)
                        .setLayout(R.layout.float_app, new OnInvokeView() {
                            @Override
                            public void invoke(View view) {
                                appProBar = view.findViewById(R.id.arcSeekBar);
                                // Maximum is in whole seconds, so 30000 ms gives 30, matching the
                                // per-second ticks of the countdown.
                                appProBar.setMax(AppFragment.this.proTime / 1000);
                                appTextCoin = view.findViewById(R.id.float_coin);
                                show_tip = view.findViewById(R.id.show_tip);
                                view.findViewById(R.id.rlContent).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the box variant of the ad page when either the
                                        // running package or the stored box package name matches
                                        // this value, otherwise the plain ad page.
                                        if (AppUtils.getAppPackageName().equals("com.jinxuan.shijie")
                                                || MMkvManager.getBoxAppPacketName().equals("com.jinxuan.shijie")) {
                                            JsToActivity.start(getActivity(), "AdPageBoxFragment", "", 0, true);
                                        } else {
                                            JsToActivity.start(getActivity(), "AdPageFragment", "", 0, true);
                                        }
                                    }
                                });
                            }
                        })
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setSidePattern(SidePattern.RESULT_SIDE)
                        .setTag(type)
                        .setDragEnable(true)
                        .setLocation(0, 500)
                        .setImmersionStatusBar(true)
                        .setGravity(Gravity.CENTER, -20, 10)
                        .setAnimator(null)
                        .registerCallbacks(new OnFloatCallbacks() {
                            // Float window state callbacks, only logged
                            @Override
                            public void createdResult(boolean b, String s, View view) {
                                Timber.d("initIntegralView createdResult b:" + b);
                                Timber.d("initIntegralView createdResult s:" + s);
                            }

                            @Override
                            public void show(View view) {
                                Timber.d("initIntegralView show");
                            }

                            @Override
                            public void hide(View view) {
                                Timber.d("initIntegralView hide");
                            }

                            @Override
                            public void dismiss() {
                                Timber.d("initIntegralView dismiss");
                            }

                            @Override
                            public void touchEvent(View view, MotionEvent event) {
                                Timber.d("initIntegralView touchEvent");
                            }

                            @Override
                            public void drag(View view, MotionEvent event) {
                                Timber.d("initIntegralView drag");
                            }

                            @Override
                            public void dragEnd(View view) {
                                Timber.d("initIntegralView dragEnd");
                            }
                        })
                        .show();
                // Set only after show() has been called inside the posted runnable, so a
                // startLoading call made before this runnable runs is ignored.
                isLoadingProBar = true;
            }
        });
    }

    private Activity activityFloat;

    /**
     * Null until the first delayed runnable in startLoading creates it.
     */
    private CountDownTimer proBaeCountDown;

    private boolean isLoadingProBar;

    /**
     * Shows the total on the UI thread, and shows the increment as a tip only when it is positive,
     * clearing it after 1500 ms; requireActivity throws when the fragment is detached, and that is
     * swallowed here.
     */
    private void setUserCoin(long tip) {
        try {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppFragment.this.appTextCoin.setText(userCoin + "");
                    if (tip > 0) {
                        AppFragment.this.show_tip.setText("+" + tip);
                        AppFragment.this.show_tip.setVisibility(View.VISIBLE);
                        AppFragment.this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppFragment.this.show_tip.setText("");
                                AppFragment.this.show_tip.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts the countdown only when the float is ready and no countdown is already pending or
     * running.
     */
    public void startLoading() {
        try {
        if (isLoadingProBar && !isLoadingProBarStart) {
                isLoadingProBarStart = true;
                if (proBaeCountDown != null) {
                    proBaeCountDown.cancel();
                }
                // The timer starts after a 500 ms delay; the second cancel inside the runnable
                // stops a timer that another pending runnable may have started after a quick stop
                // and restart.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (proBaeCountDown != null) {
                            proBaeCountDown.cancel();
                        }
                        // Resume from the remaining seconds if a countdown was interrupted
                        proBaeCountDown = new CountDownTimer((progressBar == 0 ? proTime : progressBar * 1000L), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Division truncates, so 12400 ms remaining gives 12, and with
                                    // a 30000 ms proTime the bar shows 30 - 12 = 18.
                                    progressBar = (int) (millisUntilFinished / 1000);
                                    appProBar.setProgress(((int) (proTime / 1000)) - progressBar);
                                } catch (Exception w) {
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Clears the started flag before addCoin so a subclass can call
                                // startLoading again from inside it; the next run starts from the full time.
                                isLoadingProBarStart = false;
                                progressBar = 0;
                                addCoin();
                            }
                        }.start();
                    }
                }, 500);
            }
        }catch (Exception w){}
    }

    /**
     * Leaves progressBar untouched so that the next startLoading resumes the countdown from the
     * seconds that remained.
     */
    public void stopLoading() {
        try{
        if (isLoadingProBar) {
                proBaeCountDown.cancel();
                isLoadingProBarStart = false;
            }
        }catch (Exception w){

        }
    }

    /**
     * Sets and reveals the given text view, ignoring a null view; nothing in this method hides it
     * again.
     */
    public void showTopTip(TextView e,String s){
        if(e == null){
            return;
        }
        e.setText(s);
        e.setVisibility(View.VISIBLE);

    }
}
