package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.EisenCratesMod;
import com.welnoza.eisencrates.network.MessageOpenPreview;
import com.welnoza.eisencrates.network.MessageOpenReel;
import com.welnoza.eisencrates.network.PacketHandler;
import com.welnoza.eisencrates.network.PrizeDto;
import com.welnoza.eisencrates.util.ColorUtil;
import com.welnoza.eisencrates.util.CommandRunner;
import com.welnoza.eisencrates.util.Placeholders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

/**
 * Rolls a prize, runs its Commands/Messages, and ships the reel-animation packet to the client.
 *
 * <p>Every public opening path in this class funnels through {@link #openCrate}.</p>
 */
public final class CrateOpener {

    private static final Random RANDOM = new Random();
    private static final int STRIP_LENGTH = 60;
    private static final int WINNER_INDEX = 50;
    private static final int MAX_WHEEL_SEGMENTS = 10;

    /**
     * Maps the {@code CrateType:} string a crate file declares to one of the four animation
     * styles this mod has — see {@link MessageOpenReel#style}. {@code QUICKCRATE} and
     * {@code CrateOnTheGo} both map to {@code QUICK}; anything unknown defaults to {@code CSGO}.
     */
    private static String resolveStyle(String crateType) {
        // Non-letters are stripped before matching, so "Quad_Crate", "quad-crate" and "Crate On
        // The Go" become QUADCRATE or CRATEONTHEGO.
        String t = crateType == null ? "" : crateType.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        if (t.equals("QUADCRATE")) return "QUAD";
        if (t.equals("WHEEL")) return "WHEEL";
        if (t.equals("QUICKCRATE") || t.equals("CRATEONTHEGO")) return "QUICK";
        return "CSGO";
    }

    private CrateOpener() {
    }

    /** Sends the crate's preview screen to the player (never spends a key). */
    public static void sendPreview(EntityPlayerMP player, CrateDefinition crate) {
        MessageOpenPreview m = new MessageOpenPreview();
        m.crateId = crate.id;
        m.crateName = ColorUtil.colorize(crate.previewName);
        m.crateLore = colorizeList(crate.lore);
        m.chestLines = crate.preview.chestLines;
        m.glassToggle = crate.preview.glassToggle;
        m.glassItem = crate.preview.glassItem;
        List<PrizeDto> dtos = new ArrayList<PrizeDto>();
        for (Prize p : crate.prizeList()) dtos.add(toDto(p));
        m.prizes = dtos;
        PacketHandler.INSTANCE.sendTo(m, player);
    }

    /** GUI path: spends one key off the player's count, then {@link #openCrate}. */
    public static void tryOpenFromMenu(EntityPlayerMP player, CrateDefinition crate) {
        // A crate with no prizes keeps the key; openCrate says why.
        if (!crate.prizes.isEmpty() && !EisenCratesMod.instance.getKeyManager().takeKey(player, crate.id)) {
            CommandRunner.sendMessage(player,
                    ColorUtil.colorize("&cVocê não tem chaves para &e" + crate.name + "&c."));
            return;
        }
        openCrate(player, crate);
    }

    /** Physical-key path: no virtual key is taken here. */
    public static void openWithPhysicalKey(EntityPlayerMP player, CrateDefinition crate) {
        openCrate(player, crate);
    }

    /** Opens the crate without consuming any key. */
    public static void forceOpen(EntityPlayerMP player, CrateDefinition crate) {
        openCrate(player, crate);
    }

    private static void openCrate(EntityPlayerMP player, CrateDefinition crate) {
        if (crate.prizes.isEmpty()) {
            CommandRunner.sendMessage(player,
                    ColorUtil.colorize("&cEsta crate não possui prêmios configurados."));
            return;
        }

        if (crate.openingBroadcast && crate.broadcast != null && !crate.broadcast.isEmpty()) {
            // In the menu path the key was already taken before this point, so the broadcast shows
            // the count after deduction.
            int keysForBroadcast = EisenCratesMod.instance.getKeyManager().getKeys(player, crate.id);
            String message = Placeholders.apply(crate.broadcast, player, keysForBroadcast);
            broadcast(message);
        }

        // Never null here, since an empty prize map returned above.
        Prize winner = PrizeRoller.roll(crate.prizeList());
        // Read before the prize commands run, so keys granted by a command are not reflected in
        // the messages.
        int keysAfter = EisenCratesMod.instance.getKeyManager().getKeys(player, crate.id);

        for (String command : winner.commands) {
            CommandRunner.run(command, player);
        }
        for (String rawMessage : winner.messages) {
            CommandRunner.sendMessage(player, Placeholders.apply(rawMessage, player, keysAfter));
        }

        MessageOpenReel msg = buildReel(crate, winner);
        // The prize is already decided and its commands have run, so the client only animates the
        // result.
        PacketHandler.INSTANCE.sendTo(msg, player);
    }

    private static void broadcast(String message) {
        MinecraftServer.func_71276_C().func_71203_ab().func_148539_a(new ChatComponentText(message));
    }

    private static MessageOpenReel buildReel(CrateDefinition crate, Prize winner) {
        List<Prize> pool = crate.prizeList();
        List<PrizeDto> strip = new ArrayList<PrizeDto>();
        for (int i = 0; i < STRIP_LENGTH; i++) {
            // The strip is always 60 entries with the winner at index 50. The other slots are
            // drawn with replacement, so the winner can also show up elsewhere on the strip.
            Prize entry = (i == WINNER_INDEX) ? winner : pool.get(RANDOM.nextInt(pool.size()));
            strip.add(toDto(entry));
        }

        MessageOpenReel msg = new MessageOpenReel();
        msg.crateId = crate.id;
        msg.crateName = ColorUtil.colorize(crate.name);
        msg.style = resolveStyle(crate.crateType);
        msg.strip = strip;
        msg.winnerIndex = WINNER_INDEX;
        msg.winnerName = ColorUtil.colorize(winner.displayName);
        msg.winnerLore = colorizeList(winner.lore);
        msg.winnerItemToken = winner.displayItem;
        msg.winnerAmount = winner.displayAmount;
        msg.firework = winner.firework;
        msg.winnerGlowing = winner.glowing;
        buildWheelSegments(msg, pool, winner);
        return msg;
    }

    private static void buildWheelSegments(MessageOpenReel msg, List<Prize> pool, Prize winner) {
        List<Prize> segments;
        // With ten or fewer prizes, the wheel shows them all in file order.
        if (pool.size() <= MAX_WHEEL_SEGMENTS) {
            segments = new ArrayList<Prize>(pool);
        } else {
            // Too many prizes to paint around one wheel legibly — sample down, but guarantee
            // the winner itself always appears exactly once so the wheel can stop on it.
            segments = new ArrayList<Prize>(pool);
            // Prize does not override equals here, so this removes the winner by identity. With
            // more than ten prizes at least ten remain, so the subList below is in range. Example:
            // 14 prizes become 13, 9 are kept after shuffling, and the winner goes into one of 10
            // positions.
            segments.remove(winner);
            Collections.shuffle(segments, RANDOM);
            segments = new ArrayList<Prize>(segments.subList(0, MAX_WHEEL_SEGMENTS - 1));
            segments.add(RANDOM.nextInt(segments.size() + 1), winner);
        }
        List<PrizeDto> dtos = new ArrayList<PrizeDto>();
        int winnerSegment = 0;
        for (int i = 0; i < segments.size(); i++) {
            Prize p = segments.get(i);
            dtos.add(toDto(p));
            // Identity check; the winner occurs exactly once in either branch, so this index is
            // the one the wheel stops on.
            if (p == winner) {
                winnerSegment = i;
            }
        }
        msg.wheelSegments = dtos;
        msg.wheelWinnerIndex = winnerSegment;
    }

    private static PrizeDto toDto(Prize p) {
        PrizeDto dto = new PrizeDto();
        dto.name = ColorUtil.colorize(p.displayName);
        dto.lore = colorizeList(p.lore);
        dto.itemToken = p.displayItem;
        dto.amount = p.displayAmount;
        dto.glowing = p.glowing;
        // The raw weight is sent, not a percentage of maxRange.
        dto.chance = p.chance;
        return dto;
    }

    private static List<String> colorizeList(List<String> input) {
        List<String> out = new ArrayList<String>();
        for (String s : input) out.add(ColorUtil.colorize(s));
        return out;
    }
}
