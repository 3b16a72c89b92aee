package com.norlevo.test;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's TabHost shadows so that the real TabHost adds its indicator views. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }
}
