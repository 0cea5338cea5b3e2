// Stand-in for the CSJ short-drama SDK (com.bytedance.sdk.djx): not served here and not rebuilt; the dramas it
// offers are the "djx.dramas" list of stubs/ad-console.properties, and a locked episode unlocks through the app.
package com.bytedance.sdk.djx.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adconsole.AdConsole;

/** The dramas the console offers ("id:title:episodes,..."), and the episodes unlocked so far. */
public final class DJXDramaCatalogue {
    private static final Map<Long, Set<Integer>> UNLOCKED = new HashMap<>();

    private DJXDramaCatalogue() {
    }

    public static List<DJXDrama> all() {
        List<DJXDrama> dramas = new ArrayList<>();
        for (String entry : AdConsole.get("djx", "default", "dramas", "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 3) {
                DJXDrama drama = new DJXDrama();
                drama.id = Long.parseLong(parts[0]);
                drama.title = parts[1];
                drama.total = Integer.parseInt(parts[2]);
                drama.index = 1;
                dramas.add(drama);
            }
        }
        return dramas;
    }

    public static DJXDrama find(long id) {
        for (DJXDrama drama : all()) {
            if (drama.id == id) {
                return drama;
            }
        }
        return null;
    }

    public static synchronized boolean isUnlocked(long id, int index, int freeSet) {
        return index <= freeSet || UNLOCKED.getOrDefault(id, new HashSet<>()).contains(index);
    }

    public static synchronized void unlock(long id, int from, int count) {
        Set<Integer> set = UNLOCKED.computeIfAbsent(id, k -> new HashSet<>());
        for (int i = 0; i < Math.max(1, count); i++) {
            set.add(from + i);
        }
    }
}
