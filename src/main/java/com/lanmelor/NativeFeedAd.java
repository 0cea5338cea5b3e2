package com.lanmelor;

/**
 * A winning Octopus feed ad: like Domob's, its network renders it, so it has no view to hand on.
 */
public class NativeFeedAd extends DomobFeedAdapter {
}
