package com.lanmelor;

/**
 * A winning Meishu feed ad: like Domob's, its network renders it, so it has no view to hand on.
 */
public class FeedAdAdapter extends DomobFeedAdapter {
}
