/*
 * Checks that starting the application under Robolectric does its start-up work. The runner's
 * application must be a VideoApplication and the same object that VideoApplication.getInstance
 * returns, SpUtil must have an instance, and a CrashHandler must be the default handler for
 * uncaught exceptions.
 */
package com.yc.liaolive;

import com.yc.liaolive.mode.CrashHandler;
import com.yc.liaolive.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoApplicationTest {

    @Test
    public void startUpWorkRunsWhenTheApplicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoApplication);
        assertSame(RuntimeEnvironment.getApplication(), VideoApplication.getInstance());
        assertNotNull(SpUtil.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
