/*
 * Holds a result code and message, the reply type of the like action.
 */
package com.norlevo.model;

public class StatusObj {
    public int result;
    public String msg;
}
