/*
 * Static shortcuts to the process-wide default EventBus, so every caller shares one bus.
 * Subscribers registered here must be unregistered the same way. Sticky events stay available to
 * later subscribers until removeSticky is called.
 */
package com.soltenex.p2p.utils.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber){
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object obj){
        EventBus.getDefault().post(obj);
    }
    public static void postSticky(Object obj){
        EventBus.getDefault().postSticky(obj);
    }

    public static void removeSticky(Object obj){
        EventBus.getDefault().removeStickyEvent(obj);
    }


}
