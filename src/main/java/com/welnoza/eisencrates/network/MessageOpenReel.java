/*
 * Carries the result of a crate opening from server to client so the client can animate it and
 * show the winner. The style field picks the animation screen. CSGO data sits in strip and
 * winnerIndex, wheel data sits in wheelSegments and wheelWinnerIndex, and the winner fields
 * describe the prize shown at the end. Like the preview message, it travels as one Gson JSON
 * string and is copied field by field onto this instance when decoded.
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

public class MessageOpenReel implements IMessage {
    private static final Gson GSON = new Gson();

    public String crateId;
    public String crateName;

    /**
     * Defaults to CSGO, matching the fallback in fromBytes and the default screen in the client
     * proxy.
     */
    public String style = "CSGO";
    public List<PrizeDto> strip = new ArrayList<>();
    /**
     * Not checked against the size of strip here.
     */
    public int winnerIndex;

    // WHEEL style
    public List<PrizeDto> wheelSegments = new ArrayList<>();
    public int wheelWinnerIndex;

    // Winner display
    public String winnerName;
    public List<String> winnerLore = new ArrayList<>();
    public String winnerItemToken;
    public int winnerAmount;
    public boolean firework;
    public boolean winnerGlowing;

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, GSON.toJson(this));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        String json = ByteBufUtils.readUTF8String(buf);
        MessageOpenReel copy = GSON.fromJson(json, MessageOpenReel.class);
        this.crateId = copy.crateId;
        this.crateName = copy.crateName;
        // A missing style falls back to CSGO, so the client always has a style to switch on.
        this.style = copy.style != null ? copy.style : "CSGO";
        // Absent lists become empty lists, so readers can iterate without null checks.
        this.strip = copy.strip != null ? copy.strip : new ArrayList<PrizeDto>();
        this.winnerIndex = copy.winnerIndex;
        this.wheelSegments = copy.wheelSegments != null ? copy.wheelSegments : new ArrayList<PrizeDto>();
        this.wheelWinnerIndex = copy.wheelWinnerIndex;
        this.winnerName = copy.winnerName;
        this.winnerLore = copy.winnerLore != null ? copy.winnerLore : new ArrayList<String>();
        this.winnerItemToken = copy.winnerItemToken;
        // Primitive fields absent from the JSON keep Java defaults: 0 for winnerAmount, false for
        // firework and winnerGlowing.
        this.winnerAmount = copy.winnerAmount;
        this.firework = copy.firework;
        this.winnerGlowing = copy.winnerGlowing;
    }

    public static class Handler implements IMessageHandler<MessageOpenReel, IMessage> {
        @Override
        public IMessage onMessage(MessageOpenReel message, MessageContext ctx) {
            EisenCratesMod.proxy.openReel(message);
            return null;
        }
    }
}
