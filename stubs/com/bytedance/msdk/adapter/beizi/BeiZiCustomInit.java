// Stand-in for the Beizi adapter of the CSJ mediation (com.bytedance.msdk.adapter.beizi): not served here; a
// native ad wrapping a view, and the helpers the app calls.
package com.bytedance.msdk.adapter.beizi;

public final class BeiZiCustomInit {
    private BeiZiCustomInit() {
    }

    /** The mediation's loss reason as Beizi's code: 1 price too low, 2 no bid, else other. */
    public static String getLossReason(int reason) {
        switch (reason) {
            case 1:
                return "4001";
            case 2:
                return "4002";
            default:
                return "4000";
        }
    }
}
