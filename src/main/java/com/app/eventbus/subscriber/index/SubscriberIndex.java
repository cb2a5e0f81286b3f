/*
 * Maps each subscriber class to precomputed EventBus subscriber-method data, so EventBus can
 * register these classes without scanning them by reflection. The static block fills the map once
 * when the class loads, through putIndex. After that, getSubscriberInfo only reads it. A null
 * result tells EventBus the class is not in this index.
 */
package com.app.eventbus.subscriber.index;

import com.soltenex.p2p.activity.MainActivity;
import com.soltenex.p2p.activity.pwd.GesturePwdActivity;
import com.soltenex.p2p.activity.recharge.TransferRechargeActivity;
import com.soltenex.p2p.utils.event.entity.KeyValue;
import com.soltenex.p2p.utils.event.entity.ShareData;
import com.soltenex.p2p.utils.event.entity.SplashEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/** Index of EventBus subscriber methods. */
public class SubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {

    /**
     * Keyed by subscriber class. It is written only by putIndex during static initialisation and
     * is only read afterwards.
     */
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo>();

        // The arguments are the subscriber class, true so that superclasses are checked too, and
        // its methods. Every method here has priority 0, is sticky and is delivered on the main
        // thread in posting order. Method names must match real methods whose parameter is the
        // given event type.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GesturePwdActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onSplashEvent", SplashEvent.class, ThreadMode.MAIN_ORDERED, 0, true),
        }));

        // Registered with a KeyValue parameter, so this method receives KeyValue posts rather than
        // SplashEvent posts.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(TransferRechargeActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onSplashEvent", KeyValue.class, ThreadMode.MAIN_ORDERED, 0, true),
        }));

        // Two methods, each dispatched separately by its event type.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onPushEvent", ShareData.class, ThreadMode.MAIN_ORDERED, 0, true),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onSplashEvent", SplashEvent.class, ThreadMode.MAIN_ORDERED, 0, true),
        }));

    }

    private static void putIndex(org.greenrobot.eventbus.meta.SubscriberInfo info) {
        // A second entry for the same class would replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup, so a subclass that is not listed gets null.
        org.greenrobot.eventbus.meta.SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
