/*
 * Turns the registered stations into one network message that lists every hologram clients should
 * show. For each station it looks up the crate definition. It skips stations whose crate is
 * unknown, whose hologram is switched off or whose hologram has no message lines. For the rest it
 * copies the position, the height and the colorized lines into a StationDto. The message always
 * describes the full current list, never only a change.
 */
package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.EisenCratesMod;
import com.welnoza.eisencrates.network.MessageStationSync;
import com.welnoza.eisencrates.network.StationDto;
import com.welnoza.eisencrates.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/** Builds the full-list station sync payload sent to clients. */
public final class StationSync {

    private StationSync() {}

    public static MessageStationSync build() {
        List<StationDto> dtos = new ArrayList<StationDto>();
        for (CrateStation station : EisenCratesMod.instance.getStationManager().all()) {
            CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(station.crateId);
            if (crate == null || !crate.hologram.toggle
                    || crate.hologram.message.isEmpty()) continue;

            StationDto dto = new StationDto();
            dto.world = station.world;
            dto.x = station.x;
            dto.y = station.y;
            dto.z = station.z;
            // Always true here because stations with disabled holograms were skipped above.
            dto.toggle = true;
            dto.height = crate.hologram.height;

            List<String> lines = new ArrayList<String>();
            for (String line : crate.hologram.message) {
                lines.add(ColorUtil.colorize(line));
            }
            dto.message = lines;
            dtos.add(dto);
        }
        return new MessageStationSync(dtos);
    }
}
