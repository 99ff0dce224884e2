/*
 * Runs the mod's lifecycle on Forge: preInit makes the config folder, registers network messages
 * and runs the side-specific proxy, and init hooks the interact and login handlers into their
 * event buses. serverStarting then builds the config, crate, station and key managers from files
 * under that folder and registers the command, and serverStopping writes stations back. The
 * managers are reached by other classes through the static instance and are null until
 * serverStarting has run, so configDir must already be set by preInit when it does.
 */
package com.welnoza.eisencrates;

import com.welnoza.eisencrates.command.CommandCrates;
import com.welnoza.eisencrates.config.MainConfig;
import com.welnoza.eisencrates.crate.CrateManager;
import com.welnoza.eisencrates.crate.StationManager;
import com.welnoza.eisencrates.event.PlayerInteractHandler;
import com.welnoza.eisencrates.event.PlayerLoginHandler;
import com.welnoza.eisencrates.key.KeyManager;
import com.welnoza.eisencrates.network.PacketHandler;
import com.welnoza.eisencrates.proxy.CommonProxy;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.network.NetworkCheckHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;

@Mod(modid = EisenCratesMod.MODID, name = EisenCratesMod.NAME, version = EisenCratesMod.VERSION)
public class EisenCratesMod {

    public static final String MODID = "eisencrates";
    public static final String NAME = "EisenCrates";
    public static final String VERSION = "1.0.0";

    /**
     * Injected with the loaded mod object; the command class reads every manager through this
     * reference.
     */
    @Mod.Instance(MODID)
    public static EisenCratesMod instance;

    /**
     * Holds ClientProxy on the client and CommonProxy on a dedicated server.
     */
    @SidedProxy(clientSide = "com.welnoza.eisencrates.proxy.ClientProxy",
            serverSide = "com.welnoza.eisencrates.proxy.CommonProxy")
    public static CommonProxy proxy;

    private File configDir;
    /**
     * Each of these managers is null until serverStarting creates it.
     */
    private MainConfig mainConfig;
    private CrateManager crateManager;
    private StationManager stationManager;
    private KeyManager keyManager;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        this.configDir = new File(event.getModConfigurationDirectory(), MODID);
        // The result of mkdirs is ignored, so a folder that already exists is fine.
        this.configDir.mkdirs();

        PacketHandler.registerMessages();

        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();

        // Forge posts PlayerInteractEvent on its own bus; PlayerLoggedInEvent comes on FML's.
        MinecraftForge.EVENT_BUS.register(new PlayerInteractHandler());
        FMLCommonHandler.instance().bus().register(new PlayerLoginHandler());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Managers are built anew on every server start, so starting a world again rereads the
        // config, crate and station files.
        this.mainConfig = new MainConfig(new File(configDir, "config.yml"));
        this.mainConfig.load();

        this.crateManager = new CrateManager(new File(configDir, "crates"));
        this.crateManager.load();

        this.stationManager = new StationManager(new File(configDir, "stations.json"));
        this.stationManager.load();

        // Only given its directory here; unlike the other managers, no load call is made.
        this.keyManager = new KeyManager(new File(configDir, "playerdata"));

        event.registerServerCommand(new CommandCrates());
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        // The check covers a stop that comes before serverStarting created the station manager.
        if (stationManager != null) {
            stationManager.save();
        }
    }

    @NetworkCheckHandler
    public boolean checkModList(Map<String, String> modList, Side side) {
        // Returning true accepts any mod list from the other side, so a client without this mod is
        // not refused.
        return true;
    }

    public File getConfigDir() {
        return configDir;
    }

    public MainConfig getMainConfig() {
        return mainConfig;
    }

    public CrateManager getCrateManager() {
        return crateManager;
    }

    public StationManager getStationManager() {
        return stationManager;
    }

    public KeyManager getKeyManager() {
        return keyManager;
    }
}
