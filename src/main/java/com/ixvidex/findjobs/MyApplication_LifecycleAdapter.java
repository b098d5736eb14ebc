/*
 * Routes process lifecycle events to MyApplication: an ON_START event calls onMoveToForeGround,
 * ON_ANY returns early, and other events are ignored. When a MethodCallsLogger is given, the call
 * is made only if approveCall accepts it, which keeps the method from running twice for one event.
 */
package com.ixvidex.findjobs;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplication mReceiver;

    public MyApplication_LifecycleAdapter(MyApplication receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeGround", 1)) {
                mReceiver.onMoveToForeGround();
            }
        }
    }
}
