// Stand-in for Forge's RenderWorldLastEvent.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class RenderWorldLastEvent extends Event {
    public final float partialTicks;

    /**
     * Only partial ticks here; Forge's event also carries the render context.
     */
    public RenderWorldLastEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }
}
