package com.anythink.nativead.b.b;

/**
 * Stand-in for the ad SDK's banner sizes (an ad service, not rebuilt here).
 */
public enum c_2
{
    BANNER_SIZE_AUTO
}
