/*
 * Carries a crate's preview data (name, lore, chest size, glass filler and prize list) from server
 * to client. The whole message object is written as one Gson JSON string. fromBytes parses a
 * separate copy and moves each field onto this instance. The Handler hands the filled message to
 * the proxy.
 */
package com.welnoza.eisencrates.network;

import com.welnoza.eisencrates.EisenCratesMod;
import com.google.gson.Gson;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class MessageOpenPreview implements IMessage {
    /**
     * Static, so Gson leaves it out when it serializes the instance fields.
     */
    private static final Gson GSON = new Gson();

    public String crateId;
    public String crateName;
    public List<String> crateLore = new ArrayList<>();
    public int chestLines;
    public boolean glassToggle;
    public String glassItem;
    public List<PrizeDto> prizes = new ArrayList<>();

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, GSON.toJson(this));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        String json = ByteBufUtils.readUTF8String(buf);
        // Gson builds a new object instead of filling this one, hence the field-by-field copy
        // below; a field added to the class but not copied here will arrive empty.
        MessageOpenPreview copy = GSON.fromJson(json, MessageOpenPreview.class);
        this.crateId = copy.crateId;
        this.crateName = copy.crateName;
        // A list missing from the JSON comes back null, so it is replaced with an empty list.
        this.crateLore = copy.crateLore != null ? copy.crateLore : new ArrayList<String>();
        this.chestLines = copy.chestLines;
        this.glassToggle = copy.glassToggle;
        this.glassItem = copy.glassItem;
        this.prizes = copy.prizes != null ? copy.prizes : new ArrayList<PrizeDto>();
    }

    public static class Handler implements IMessageHandler<MessageOpenPreview, IMessage> {
        @Override
        public IMessage onMessage(MessageOpenPreview message, MessageContext ctx) {
            EisenCratesMod.proxy.openPreview(message);
            return null;
        }
    }
}
