/*
 * Routes events between a parent chain and named child modules. Events a module sends upward are
 * renamed "module.event" and passed to this router's send. Dotted events dispatched by the router
 * are split and sent to the matching module, while plain names go downstream through the inherited
 * path. runIfListed runs a callback only when a name appears in a comma-separated list.
 */
package hx;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * router for channel
 *
 */
public abstract class ModuleRouter extends BaseProcessor {
    public interface Callback {
        void call() throws Exception;
    }

    public HashMap<String, Channel> channels = new HashMap<String, Channel>();

    public ModuleRouter() {
    }

    public void addModule(final String name, final Channel channel) {
        // The wrapper attached to the module prefixes each outgoing event with the module name,
        // e.g. "start" from module "asr" arrives as "asr.start".
        channel.attach(new Channel() {

            @Override
            public void disconnect() {
                channel.disconnect();
            }


            @Override
            public void send(String event, JSONObject data, byte[] attach, int offset, int len) throws Exception {
                event = name + "." + event;
                ModuleRouter.this.send(event, data, attach, offset, len);
            }


            @Override
            public void attach(Channel next) {
                channel.attach(next);
            }
        });
        channels.put(name, channel);
    }


    public final void dispatchEvent(String event, JSONObject data, byte[] attach, int offset, int len) throws Exception {
        // Only the first two dot-separated parts are used: "asr.stop" sends "stop" to the module
        // registered as asr.
        if (event.contains(".")) {
            String[] path = event.split("\\.");
            String name = path[0];
            event = path[1];
            Channel channel = channels.get(name);
            if (channel == null) {
                throw new Exception("unknown module: " + name);
            } else {
                channel.send(event, data, attach, offset, len);
            }
        }else{
            super.dispatchEvent(event, data, attach, offset, len);
        }


    }

    public final void dispatchMessage(String event) throws Exception {
        dispatchMessage(event, null);
    }

    public void runIfListed(String loop, String state, Callback callback) throws Exception {
        boolean contains = false;
        if (state != null) {
            // Entries are trimmed before comparison: loop "b" with state "a, b" matches, while a
            // null state never runs the callback.
            String[] listed = state.split(",");
            for (String entry : listed) {
                contains |= loop.equals(entry.trim());
            }
        }
        if (contains) {
            callback.call();
        }

    }


    public final void dispatchMessage(String event, JSONObject msg) throws Exception {
        dispatchEvent(event, msg, null, 0, 0);
    }

}
