/*
 * Turns a message name and its text into a typed event and posts it on the default EventBus. A
 * name-to-class table is built in the constructor. sendEvent creates an instance of the matching
 * class through its no-argument constructor, stores the text in it and posts it. Names that are
 * not in the table are dropped without any effect.
 */
package pl.ellabex.factory10urodziny.Events;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EventSender{

    private static EventSender instance;
    private HashMap<String,Class<? extends MessageEvent>> map;

    public EventSender() {
        map = new HashMap<>();
        map.put("in_que",InQueueEvent.class);
        map.put("err",ErrorEvent.class);
        map.put("play",PlayEvent.class);
        map.put("end",EndEvent.class);
        map.put("pause",PauseEvent.class);
        map.put("resume",ResumeEvent.class);
        map.put("kick",KickEvent.class);
        map.put("wait",WaitEvent.class);
        map.put("unlock",UnlockEvent.class);
        map.put("unlock_shoot",UnlockShootEvent.class);
    }

    public void sendEvent(String messageName,String msg){
        try {
            if (map.containsKey(messageName)) {
                Class<? extends MessageEvent> eventClass = map.get(messageName);
                // Reflection needs an accessible no-argument constructor; if it fails, the stack
                // trace is printed and nothing is posted.
                MessageEvent messageEvent=eventClass.newInstance();
                messageEvent.setMessage(msg);
                EventBus.getDefault().post(messageEvent);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * The shared instance is created on the first call.
     */
    public static EventSender getInstance() {
        if (instance==null){
            instance=new EventSender();
        }
        return instance;
    }
}
