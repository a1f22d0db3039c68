/*
 * Declares one method that takes a Runnable to run.
 */
package com.yc.liaolive.interfaces;

public interface Executor {

    void execute(Runnable command);

}
