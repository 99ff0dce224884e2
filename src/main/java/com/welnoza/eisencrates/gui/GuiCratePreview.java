/*
 * Client screen that shows a crate's prizes read-only, built from a MessageOpenPreview. Init sets
 * the row count from chestLines, kept within 1 to 6, centres the grid, resolves the optional
 * filler glass item and adds one back button. Each frame draws the panel with the crate name and
 * lays prizes out in list order from the top-left. Empty slots get the glass icon, and the hovered
 * prize shows its name, lore and chance. The back button reopens the menu stored in
 * ClientMenuState when there is one, and otherwise shows no screen.
 */
package com.welnoza.eisencrates.gui;

import com.welnoza.eisencrates.crate.ItemRef;
import com.welnoza.eisencrates.network.MessageOpenMenu;
import com.welnoza.eisencrates.network.MessageOpenPreview;
import com.welnoza.eisencrates.network.PrizeDto;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

/** Read-only preview of a crate's prizes + drop chances. */
public class GuiCratePreview extends GuiScreen {

    private static final int COLUMNS = 9;
    private static final int SLOT_SIZE = 24;

    private final MessageOpenPreview message;
    private int gridX;
    private int gridY;
    private int rows;
    private ItemStack glassIcon;

    public GuiCratePreview(MessageOpenPreview message) {
        this.message = message;
    }

    @Override
    public void func_73866_w_() {
        // For example, chestLines 0 gives 1 row, 3 gives 3 and 10 gives 6; prizes past rows * 9
        // are not shown.
        this.rows = Math.max(1, Math.min(6, message.chestLines));
        int gridWidth = COLUMNS * SLOT_SIZE;
        int gridHeight = this.rows * SLOT_SIZE;
        this.gridX = (this.field_146294_l - gridWidth) / 2;
        this.gridY = (this.field_146295_m - gridHeight) / 2;
        // Resolved once at init, not every frame; it is null when glass is off, so empty slots
        // then stay blank.
        this.glassIcon = message.glassToggle ? ItemRef.resolve(message.glassItem, 1) : null;

        // "Voltar" button opens the crate menu again (client keeps the last menu message).
        this.field_146292_n.clear();
        // The button is centered (80 px wide, starting 40 px left of center) and placed 4 px
        // above the panel, whose header starts 20 px above the grid. The list is cleared first so
        // repeated init calls do not stack buttons.
        this.field_146292_n.add(new CrateButton(0, this.field_146294_l / 2 - 40, this.gridY - 44, 80, 20, "Voltar"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, CrateTheme.DIM_BACKDROP);

        int panelX = this.gridX - 8;
        // The panel starts 20 px above the grid, the height of the header band, and extends 10 px
        // below it: 30 px of extra height in all.
        int panelY = this.gridY - 20;
        int panelWidth = COLUMNS * SLOT_SIZE + 16;
        int panelHeight = this.rows * SLOT_SIZE + 30;

        CrateTheme.panel(panelX, panelY, panelWidth, panelHeight);
        func_73734_a(panelX, panelY, panelX + panelWidth, panelY + 20, CrateTheme.PANEL_HEADER_BG);
        func_73732_a(this.field_146289_q, message.crateName, panelX + panelWidth / 2, panelY + 6, CrateTheme.TEXT_HEADER);

        // Draw prizes from top-left in order; blank slots get the glass icon when enabled.
        List<PrizeDto> prizes = message.prizes;
        int totalSlots = COLUMNS * this.rows;
        PrizeDto hovered = null;
        for (int slot = 0; slot < totalSlots; slot++) {
            int col = slot % COLUMNS;
            int row = slot / COLUMNS;
            int x = this.gridX + col * SLOT_SIZE;
            int y = this.gridY + row * SLOT_SIZE;

            // A slot's index is the prize's list index, so the order of the message's prize list
            // sets the layout.
            PrizeDto prize = (slot < prizes.size()) ? prizes.get(slot) : null;
            boolean isHover = mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;
            CrateTheme.slot(x, y, SLOT_SIZE, isHover && prize != null, prize != null && prize.glowing);

            if (prize != null) {
                if (prize.glowing) {
                    CrateTheme.drawGlowBackdrop(x, y, SLOT_SIZE);
                }
                // The prize amount becomes the size of the stack handed to drawIcon.
                ItemStack icon = ItemRef.resolve(prize.itemToken, prize.amount);
                CrateTheme.drawIcon(this.field_146289_q, icon, x, y, SLOT_SIZE);
                if (isHover) {
                    hovered = prize;
                }
            } else if (this.glassIcon != null) {
                CrateTheme.drawIcon(this.field_146289_q, this.glassIcon, x, y, SLOT_SIZE);
            }
        }

        // The button is drawn before the tooltip, so the tooltip can cover it.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (hovered != null) {
            List<String> tooltip = new ArrayList<String>();
            tooltip.add(hovered.name);
            if (hovered.lore != null) tooltip.addAll(hovered.lore);
            // The chance is shown as received, with a percent sign added and no rounding.
            tooltip.add("\u00a76Chance: \u00a7e" + hovered.chance + "%");
            drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Id 0 is the only button that init adds.
        if (button.field_146127_k == 0) {
            // Back to the menu — the last menu message is remembered client-side.
            MessageOpenMenu last = ClientMenuState.get();
            if (last != null) {
                Minecraft.func_71410_x().func_147108_a(new GuiCrateMenu(last));
            } else {
                // With no stored menu, passing null leaves no screen open.
                Minecraft.func_71410_x().func_147108_a(null);
            }
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
