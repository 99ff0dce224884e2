/*
 * Client screen that shows crates in a grid of 9 columns and 1 to 6 rows, built from a
 * MessageOpenMenu's entries. Init sizes the grid from the highest entry slot and centres it. Each
 * frame draws the dimmed backdrop, the panel and header, and every slot with its icon and
 * key-count badge, plus a tooltip for the hovered entry. A left click on an occupied slot sends
 * OPEN with that entry's id to the server and a right click sends PREVIEW; the screen changes
 * nothing locally.
 */
package com.welnoza.eisencrates.gui;

import com.welnoza.eisencrates.crate.ItemRef;
import com.welnoza.eisencrates.network.CrateMenuEntry;
import com.welnoza.eisencrates.network.MessageCrateAction;
import com.welnoza.eisencrates.network.MessageOpenMenu;
import com.welnoza.eisencrates.network.PacketHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

/**
 * Client-side crate menu screen. Renders the configured grid of crate
 * entries and forwards clicks to the server as {@link MessageCrateAction}.
 */
public class GuiCrateMenu extends GuiScreen {

    private static final int COLUMNS = 9;
    private static final int SLOT_SIZE = 24;
    private static final int GRID_TOP_PADDING = 34;
    private static final int GRID_BOTTOM_PADDING = 16;

    /**
     * Entries are placed by their own slot number, not by list order; slots with no entry stay
     * empty.
     */
    private final List<CrateMenuEntry> entries;
    private int gridX;
    private int gridY;
    private int rows;

    public GuiCrateMenu(MessageOpenMenu message) {
        // A null entry list becomes an empty one, so init, drawing and clicks need no null checks.
        this.entries = message.entries != null ? message.entries : new ArrayList<CrateMenuEntry>();
    }

    @Override
    public void func_73866_w_() {
        // Starting at 8 means at least one full row is shown.
        int maxSlot = 8;
        for (CrateMenuEntry entry : this.entries) {
            maxSlot = Math.max(maxSlot, entry.slot);
        }
        // rows = maxSlot / 9 + 1, kept within 1 to 6. Slot 20 gives 3 rows, while slot 60 gives 7,
        // which is capped at 6, so entries above slot 53 are never drawn or clickable.
        this.rows = Math.max(1, Math.min(6, (maxSlot / COLUMNS) + 1));
        int gridWidth = COLUMNS * SLOT_SIZE;
        int gridHeight = this.rows * SLOT_SIZE;
        // The grid is centred on the current screen size and recomputed whenever init runs again.
        this.gridX = (this.field_146294_l - gridWidth) / 2;
        this.gridY = (this.field_146295_m - gridHeight) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, CrateTheme.DIM_BACKDROP);

        // The panel reaches 8 px beyond the grid on each side, 34 px above it for the header and
        // 16 px below it for the hint line.
        int panelX = this.gridX - 8;
        int panelY = this.gridY - GRID_TOP_PADDING;
        int panelWidth = COLUMNS * SLOT_SIZE + 16;
        int panelHeight = this.rows * SLOT_SIZE + GRID_TOP_PADDING + GRID_BOTTOM_PADDING;
        CrateTheme.panel(panelX, panelY, panelWidth, panelHeight);

        func_73734_a(panelX, panelY, panelX + panelWidth, panelY + 20, CrateTheme.PANEL_HEADER_BG);
        func_73732_a(this.field_146289_q, "\u00a7lCrates", panelX + panelWidth / 2, panelY + 6, CrateTheme.TEXT_HEADER);

        CrateMenuEntry hovered = null;
        for (int slot = 0; slot < COLUMNS * this.rows; slot++) {
            int col = slot % COLUMNS;
            int row = slot / COLUMNS;
            int x = this.gridX + col * SLOT_SIZE;
            int y = this.gridY + row * SLOT_SIZE;

            // With duplicate slot numbers, only the first matching entry is drawn or clicked.
            CrateMenuEntry entry = findAtSlot(slot);
            boolean isHover = mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;
            // The hover highlight only shows on occupied slots.
            CrateTheme.slot(x, y, SLOT_SIZE, isHover && entry != null, entry != null && entry.glowing);

            if (entry != null) {
                if (entry.glowing) {
                    CrateTheme.drawGlowBackdrop(x, y, SLOT_SIZE);
                }
                ItemStack icon = ItemRef.resolve(entry.itemToken, 1);
                CrateTheme.drawIcon(this.field_146289_q, icon, x, y, SLOT_SIZE);
                if (entry.keys > 0) {
                    // The badge is right-aligned 2 px inside the slot's right edge and sits 9 px
                    // above its bottom.
                    String badge = "x" + entry.keys;
                    func_73731_b(this.field_146289_q, badge,
                            x + SLOT_SIZE - this.field_146289_q.func_78256_a(badge) - 2,
                            y + SLOT_SIZE - 9, CrateTheme.ACCENT);
                }
                if (isHover) {
                    hovered = entry;
                }
            }
        }

        func_73732_a(this.field_146289_q, "\u00a77Esquerdo: abrir  \u00a78|\u00a77  Direito: ver recompensas",
                panelX + panelWidth / 2, panelY + panelHeight - 12, CrateTheme.TEXT_MUTED);

        // The tooltip is drawn after every slot, so it lies on top of them.
        if (hovered != null) {
            List<String> tooltip = new ArrayList<String>();
            tooltip.add(hovered.name);
            if (hovered.lore != null) tooltip.addAll(hovered.lore);
            tooltip.add("\u00a76Chaves: \u00a7e" + hovered.keys);
            drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private CrateMenuEntry findAtSlot(int slot) {
        for (CrateMenuEntry entry : this.entries) {
            if (entry.slot == slot) return entry;
        }
        return null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        // Buttons other than 0 (left) and 1 (right) are ignored.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (mouseButton != 0 && mouseButton != 1) return;

        for (int slot = 0; slot < COLUMNS * this.rows; slot++) {
            int col = slot % COLUMNS;
            int row = slot / COLUMNS;
            int x = this.gridX + col * SLOT_SIZE;
            int y = this.gridY + row * SLOT_SIZE;
            // Uses the same geometry as drawing, so a click lands on the slot shown there; the
            // first slot hit ends the search, even when that slot is empty.
            if (mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE) {
                CrateMenuEntry entry = findAtSlot(slot);
                if (entry != null) {
                    String action = mouseButton == 1 ? "PREVIEW" : "OPEN";
                    PacketHandler.INSTANCE.sendToServer(new MessageCrateAction(entry.id, action));
                }
                return;
            }
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
