// Shared by the ad SDK stand-ins in stubs/ (not an SDK of its own): what each network's console would set for a
// placement (eCPM, reward, the mediation's custom adapter), read from stubs/ad-console.properties, and the main
// thread the stand-ins answer on.
package adconsole;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AdConsole {
    private static final Properties CONSOLE = new Properties();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        try (InputStream in = AdConsole.class.getResourceAsStream("/ad-console.properties")) {
            if (in != null) {
                CONSOLE.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private AdConsole() {
    }

    /** network.placement.key, else network.default.key, else the fallback. */
    public static String get(String network, String placement, String key, String fallback) {
        String value = CONSOLE.getProperty(network + "." + placement + "." + key);
        return value != null ? value : CONSOLE.getProperty(network + ".default." + key, fallback);
    }

    /** The placement's eCPM in fen. */
    public static int ecpm(String network, String placement) {
        return Integer.parseInt(get(network, placement, "ecpm", "0").trim());
    }

    /** A placement loads when its id is set and the console fills it. */
    public static boolean fills(String placement) {
        return placement != null && !placement.trim().isEmpty();
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs once, when the view is first attached to a window: the ad is on screen. */
    public static void onceOnScreen(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** How long each step of a viewing takes: the app gets on with its own work (requests, preloads) meanwhile. */
    private static final long STEP_MILLIS = 1000;

    /** Runs the steps one after another on the main thread, as a user's viewing of a full-screen ad goes. */
    public static void sequence(Runnable... steps) {
        long delay = 0;
        for (Runnable step : steps) {
            MAIN.postDelayed(step, delay);
            delay += STEP_MILLIS;
        }
    }

    /** What a stand-in ad shows: a coloured block naming the network and the placement. */
    public static View adView(Context context, String network, String placement) {
        TextView view = new TextView(context);
        view.setText("Ad · " + network + " · " + placement);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#3949AB"));
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
