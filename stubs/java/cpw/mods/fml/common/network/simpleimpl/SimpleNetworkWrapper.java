// Stand-in for FML's SimpleNetworkWrapper: an in-process loopback between the one server and the
// one client in this JVM. Each message is written with toBytes and read into a new instance.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Class<?>, IMessageHandler> clientHandlers = new HashMap<Class<?>, IMessageHandler>();
    private final Map<Class<?>, IMessageHandler> serverHandlers = new HashMap<Class<?>, IMessageHandler>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            (side == Side.CLIENT ? clientHandlers : serverHandlers).put(type, handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("channel " + name + ": cannot create " + handler, e);
        }
    }

    /** Only the client's own player has a client in this JVM; others receive nothing. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player == Minecraft.func_71410_x().field_71439_g) {
            deliver(message, clientHandlers, new MessageContext(null, Side.CLIENT));
        }
    }

    public void sendToAll(IMessage message) {
        if (Minecraft.func_71410_x().field_71439_g != null) {
            deliver(message, clientHandlers, new MessageContext(null, Side.CLIENT));
        }
    }

    public void sendToServer(IMessage message) {
        EntityPlayerMP sender = (EntityPlayerMP) Minecraft.func_71410_x().field_71439_g;
        deliver(message, serverHandlers, new MessageContext(new NetHandlerPlayServer(sender), Side.SERVER));
    }

    @SuppressWarnings("unchecked")
    private void deliver(IMessage message, Map<Class<?>, IMessageHandler> handlers, MessageContext ctx) {
        IMessageHandler handler = handlers.get(message.getClass());
        if (handler == null) {
            throw new IllegalStateException("channel " + name + ": no " + ctx.side + " handler for " + message.getClass());
        }
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            // Runs at once on the caller's thread and drops the returned reply; FML handles
            // messages on its network thread and sends a non-null reply back.
            handler.onMessage(received, ctx);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
