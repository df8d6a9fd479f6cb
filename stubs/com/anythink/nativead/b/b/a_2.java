package com.anythink.nativead.b.b;

/**
 * Stand-in for the ad SDK's banner settings (an ad service, not rebuilt here): the size in h and a
 * colour in d.
 */
public class a_2
{
    public c_2 h;
    public int d;
}
