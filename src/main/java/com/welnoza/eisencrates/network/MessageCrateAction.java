/*
 * Carries a player's crate request from client to server as two UTF-8 strings: a crate id and an
 * action word. The nested Handler runs on the server, looks the crate up by id and passes it to
 * CrateOpener as either a preview or an open attempt. An unknown id or any action word other than
 * PREVIEW or OPEN is dropped without a reply.
 */
package com.welnoza.eisencrates.network;

import com.welnoza.eisencrates.EisenCratesMod;
import com.welnoza.eisencrates.crate.CrateDefinition;
import com.welnoza.eisencrates.crate.CrateOpener;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

public class MessageCrateAction implements IMessage {
    public String crateId;
    public String action; // "PREVIEW" or "OPEN"

    public MessageCrateAction() {}

    public MessageCrateAction(String crateId, String action) {
        this.crateId = crateId;
        this.action = action;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Null fields are written as empty strings, so two strings are always written and
        // fromBytes always has two to read.
        ByteBufUtils.writeUTF8String(buf, crateId == null ? "" : crateId);
        ByteBufUtils.writeUTF8String(buf, action == null ? "" : action);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Read order must match the write order in toBytes: id first, then action.
        crateId = ByteBufUtils.readUTF8String(buf);
        action = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<MessageCrateAction, IMessage> {
        @Override
        public IMessage onMessage(MessageCrateAction message, MessageContext ctx) {
            // The sender comes from the server-side connection handler, which only exists because
            // this message is registered for Side.SERVER.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(message.crateId);
            // An id with no matching crate ends handling here with no reply.
            if (crate == null) return null;
            if ("PREVIEW".equals(message.action)) {
                CrateOpener.sendPreview(player, crate);
            } else if ("OPEN".equals(message.action)) {
                CrateOpener.tryOpenFromMenu(player, crate);
            }
            // Returning null sends no reply message.
            return null;
        }
    }
}
