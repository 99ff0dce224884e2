/*
 * Sends the list of stations from server to client as one JSON array. fromBytes decodes it through
 * a TypeToken so each element becomes a StationDto. The Handler passes the received list to
 * ClientStationCache.set.
 */
package com.welnoza.eisencrates.network;

import com.welnoza.eisencrates.hologram.ClientStationCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class MessageStationSync implements IMessage {
    private static final Gson GSON = new Gson();
    public List<StationDto> stations;

    /**
     * Used when decoding a received message; it starts with an empty list.
     */
    public MessageStationSync() {
        this.stations = new ArrayList<>();
    }

    public MessageStationSync(List<StationDto> stations) {
        this.stations = stations;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, GSON.toJson(stations));
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        String json = ByteBufUtils.readUTF8String(buf);
        this.stations = GSON.fromJson(json, new TypeToken<List<StationDto>>(){}.getType());
        // A sender whose list was null writes the JSON text null, which decodes to null, so an
        // empty list is used instead and the cache never receives null.
        if (this.stations == null) this.stations = new ArrayList<>();
    }

    public static class Handler implements IMessageHandler<MessageStationSync, IMessage> {
        @Override
        public IMessage onMessage(MessageStationSync message, MessageContext ctx) {
            // The list goes to the cache as received, with no filtering.
            ClientStationCache.set(message.stations);
            return null;
        }
    }
}
