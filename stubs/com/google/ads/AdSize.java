// Stand-in for the old AdMob SDK (see AdView): the banner size.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
