/*
 * Base proxy whose methods all do nothing. When this class is the active proxy, the open calls
 * from message handlers have no effect; ClientProxy overrides them to show screens.
 */
package com.welnoza.eisencrates.proxy;

import com.welnoza.eisencrates.network.MessageOpenMenu;
import com.welnoza.eisencrates.network.MessageOpenPreview;
import com.welnoza.eisencrates.network.MessageOpenReel;

public class CommonProxy {
    public void preInit() {}
    public void init() {}

    public void openMenu(MessageOpenMenu message) {}
    public void openPreview(MessageOpenPreview message) {}
    public void openReel(MessageOpenReel message) {}
}
