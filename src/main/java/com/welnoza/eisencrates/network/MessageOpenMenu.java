/*
 * Sends the server's list of crate menu entries to the client as one JSON string. toBytes turns
 * the whole list into JSON with Gson. fromBytes parses it back through a TypeToken so the elements
 * come back as CrateMenuEntry objects rather than generic maps. The Handler passes the decoded
 * message to the proxy, which opens the menu screen.
 */
package com.welnoza.eisencrates.network;

import com.welnoza.eisencrates.EisenCratesMod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class MessageOpenMenu implements IMessage {
    private static final Gson GSON = new Gson();
    public List<CrateMenuEntry> entries;

    /**
     * Used when decoding a received message; it starts with an empty list.
     */
    public MessageOpenMenu() {
        this.entries = new ArrayList<>();
    }

    public MessageOpenMenu(List<CrateMenuEntry> entries) {
        this.entries = entries;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, GSON.toJson(entries));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        String json = ByteBufUtils.readUTF8String(buf);
        this.entries = GSON.fromJson(json, new TypeToken<List<CrateMenuEntry>>(){}.getType());
        // A sender whose list was null writes the JSON text null, which parses back to null, so it
        // is replaced with an empty list to keep entries non-null.
        if (this.entries == null) this.entries = new ArrayList<>();
    }

    public static class Handler implements IMessageHandler<MessageOpenMenu, IMessage> {
        @Override
        public IMessage onMessage(MessageOpenMenu message, MessageContext ctx) {
            // Client only
            EisenCratesMod.proxy.openMenu(message);
            return null;
        }
    }
}
