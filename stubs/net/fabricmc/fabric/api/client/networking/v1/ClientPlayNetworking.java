// Stand-in for Fabric API's ClientPlayNetworking, over a loopback as in single player: a packet this
// client sends reaches the integrated server's receiver as from this client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static Set<class_2960> getGlobalReceivers() {
        return RECEIVERS.keySet();
    }

    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        for (class_3218 world : client.server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                if (player.method_5667().equals(client.field_1724.method_5667())) {
                    ServerPlayNetworking.receive(client.server, player, channel, buf.copy());
                }
            }
        }
    }

    /** The loopback's client end: hands a server's packet to the receiver of its channel. */
    public static void receive(class_310 client, class_2960 channel, class_2540 buf) {
        // Handler and response sender are null here, where Fabric API passes the network handler
        // and a packet sender.
        RECEIVERS.get(channel).receive(client, null, buf, null);
    }
}
