// Stand-in for Fabric (crash reporting can't be had here): a kit that Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
