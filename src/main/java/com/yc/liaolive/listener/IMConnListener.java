/*
 * An empty interface with no methods to implement.
 */
package com.yc.liaolive.listener;

public interface IMConnListener {

}
