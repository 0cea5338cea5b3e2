/*
 * Tests the JS bridge as the start page uses it: each test sends actions through AppRun and reads
 * the answers the app evaluates in the web view. They cover stored values and app info, SDK
 * start-up, error answers, alert and consent dialogs, reward ads, opening and closing screens,
 * step counting from the sensor and WeChat sign-in, each against its own backend run.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.hjq.http.EasyConfig;
import com.zensario.ahkh.step.service.StepService;
import com.zensario.ahkh.ui.activity.JsToActivity;
import com.zensario.ahkh.ui.activity.LoadingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Jobs 3, 23 and 24: the start page drives the app through its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void valuesAndAppInfoAnswerThePage() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            JSONObject info = new JSONObject(AppRun.page(page, "{\"action\":\"getAppInfo\"}"));
            assertEquals("com.zensario.ahkh", info.getString("appPackageName"));
            assertEquals("1.0.0", info.getString("appVersionName"));
            assertEquals(1, info.getInt("appVersionCode"));
            // send does not wait for an answer; the next page call reads the stored value back.
            AppRun.send(page, "{\"action\":\"setStringValue\",\"key\":\"nick\",\"valueString\":\"Ann\"}");
            assertEquals("Ann", new JSONObject(AppRun.page(page, "{\"action\":\"getStringValue\",\"key\":\"nick\"}")).getString("getStringValue"));
            AppRun.send(page, "{\"action\":\"delKeyToValue\",\"key\":\"nick\"}");
            // After delKeyToValue the key answers with an empty string.
            assertEquals("", new JSONObject(AppRun.page(page, "{\"action\":\"getStringValue\",\"key\":\"nick\"}")).getString("getStringValue"));
            // An address is handed back ending in "/".
            AppRun.send(page, "{\"action\":\"setStringValue\",\"key\":\"site\",\"valueString\":\"https://a.example\"}");
            assertEquals("https://a.example/", new JSONObject(AppRun.page(page, "{\"action\":\"getStringValue\",\"key\":\"site\"}")).getString("getStringValue"));
            // A token the page saves goes out with the app's next requests.
            AppRun.send(page, "{\"action\":\"setStringValue\",\"key\":\"user_token\",\"valueString\":\"t-new\"}");
            // No looper time passes before this check, so the header must change within send's own
            // call.
            assertEquals("t-new", EasyConfig.getInstance().getHeaders().get("token"));
            AppRun.send(page, "{\"action\":\"setIntValue\",\"key\":\"n\",\"valueInt\":7}");
            // The int comes back under the key getStringValue.
            assertEquals(7, new JSONObject(AppRun.page(page, "{\"action\":\"getIntValue\",\"key\":\"n\"}")).getInt("getStringValue"));
        }
    }

    @Test
    public void eachConfiguredAdNetworkIsInitialisedOnce() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            // initSdks is sent again after startPage's own, and only an answer containing
            // initAdState 1 is accepted.
            AppRun.send(page, "{\"action\":\"initSdks\"}");
            String answer = AppRun.toPage(page, "initAdState\":1", 10000);
            assertNotNull(answer);
            for (String network : new String[] {"Csj", "Kuaishou", "Ylh", "Baidu", "Sigmob", "Xw", "Xlx", "Mg", "Beizi"}) {
                // Backslashes are dropped so each "initX":true flag matches as plain text.
                assertTrue(network, answer.replace("\\", "").contains("\"init" + network + "\":true"));
            }
        }
    }

    @Test
    public void aMessageWithoutActionIsAnsweredWithAnError() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            AppRun.send(page, "{\"key\":\"x\"}");
            // A message without an action must get an answer containing 10002 within 2 s.
            assertNotNull(AppRun.toPage(page, "10002", 2000));
        }
    }

    @Test
    public void alertAndConsentDialogsAnswerWithTheTappedButton() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            AppRun.send(page, "{\"action\":\"showAlert\",\"alertMsg\":\"Go?\",\"alertRightText\":\"Yes\",\"alertLeftText\":\"No\"}");
            // tap waits for the button on the screen or its latest dialog; the answer carries 1
            // for the tapped side.
            assertTrue(AppRun.tap(page, R.id.tv_ui_confirm, 3000));
            assertNotNull(AppRun.toPage(page, "alertRightClick\":\"1", 2000));
            AppRun.send(page, "{\"action\":\"privateDialog\"}");
            assertTrue(AppRun.tap(page, R.id.tv_confirm, 3000));
            assertNotNull(AppRun.toPage(page, "privateDialog\":\"1", 2000));
        }
    }

    @Test
    public void aRewardAdShowsAndItsEndIsReportedAnUnknownSlotFails() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            // An unknown slot answers showAdState 0 within 5 s, while a real reward slot gets 20 s
            // to play out and report 2.
            AppRun.send(page, "{\"action\":\"showReward\",\"adId\":\"no-such-slot\",\"adTag\":\"t0\"}");
            assertNotNull(AppRun.toPage(page, "showAdState\":0", 5000));
            AppRun.send(page, "{\"action\":\"showReward\",\"adId\":\"slot-reward\",\"adTag\":\"t1\"}");
            assertNotNull(AppRun.toPage(page, "showAdState\":2", 20000));
            // A reward slot that the pool fills with an insert ad is rewarded with the backend's key too.
            AppRun.send(page, "{\"action\":\"showReward\",\"adId\":\"slot-insert\",\"adTag\":\"t2\"}");
            assertTrue(AppRun.await(() -> {
                // Tag and state are checked in one script, so a state 2 meant for another tag does
                // not pass.
                String js = shadowOf(AppRun.webView(page)).getLastEvaluatedJavascript().replace("\\", "");
                return js.contains("\"t2\"") && js.contains("showAdState\":2");
            }, 20000));
        }
    }

    @Test
    public void openActivityHostsTheNamedFragmentAndClosePageFinishes() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            AppRun.send(page, "{\"action\":\"openActivity\",\"className\":\"MineFragment\",\"classId\":3,\"showName\":\"Me\"}");
            // Read without waiting, so the start must happen inside send.
            Intent next = shadowOf(run.app).getNextStartedActivity();
            assertEquals(JsToActivity.class.getName(), next.getComponent().getClassName());
            AppRun.send(page, "{\"action\":\"closePage\"}");
            // closePage must finish the start page at once, with no looper time.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void stepsFromTheSensorReachThePage() throws Exception {
        try (AppRun run = AppRun.start()) {
            SensorManager sensors = (SensorManager) run.app.getSystemService(Context.SENSOR_SERVICE);
            Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
            // The counter sensor is added before the start page starts, and
            // isSupportStepCountSensor answers callJsError 1 for it.
            shadowOf(sensors).addSensor(counter);
            LoadingActivity page = run.startPage();
            assertEquals("1", new JSONObject(AppRun.page(page, "{\"action\":\"isSupportStepCountSensor\"}")).getString("callJsError"));
            // The system binds the service the page asks for.
            StepService service = Robolectric.buildService(StepService.class).create().get();
            // The service is built directly, and its binder is handed out when its component is
            // bound, as the system would bind it.
            shadowOf(run.app).setComponentNameAndServiceForBindService(new ComponentName(run.app, StepService.class), service.onBind(null));
            AppRun.send(page, "{\"action\":\"initStep\"}");
            assertNotNull(AppRun.toPage(page, "initStepState", 2000));
            // Two cumulative readings, 100 then 112, give 112 minus 100, so stepCount must answer
            // 12.
            for (float total : new float[] {100f, 112f}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {total}).build());
            }
            assertEquals("12", new JSONObject(AppRun.page(page, "{\"action\":\"stepCount\"}")).getString("stepCount"));
        }
    }

    @Test
    public void weChatSignInAnswersWithTheAccountOrThatWeChatIsMissing() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            // Without the com.tencent.mm package wxAuth answers callJsError 0; once it is
            // installed the answer is 1, with an auth_code JSON whose openid is 28 characters
            // long.
            assertEquals("0", new JSONObject(AppRun.page(page, "{\"action\":\"wxAuth\"}")).getString("callJsError"));
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(run.app.getPackageManager()).installPackage(weChat);
            JSONObject answer = new JSONObject(AppRun.page(page, "{\"action\":\"wxAuth\"}"));
            assertEquals("1", answer.getString("callJsError"));
            assertEquals(28, new JSONObject(answer.getString("auth_code")).getString("openid").length());
        }
    }
}
