// Stand-in for the old AdMob SDK (see AdView): a request that no ad ever answers.
package com.google.ads;

public class AdRequest {

    public void setTesting(boolean testing) {
    }
}
