/*
 * Declares a single dispose method for implementers to release their resources.
 */
package com.norlevo.imagezoom;

public interface IDisposable {
    public void dispose();
}
