/*
 * A Bukkit plugin that lets players toggle a long-lasting, hidden night vision effect by command
 * and records who has it on in data.yml, keyed by player UUID. A UUID key being present means
 * enabled, and disabling deletes the key. On enable it loads that file, registers itself as
 * executor for two commands and as listener, and reapplies the effect to any listed player who is
 * online. On disable it removes the effect from those players. Each toggle writes the file at
 * once, so nothing is saved at shutdown or quit.
 */
package it.zma.mastervision;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MasterNightVision extends JavaPlugin implements CommandExecutor, Listener {

    private File dataFile;
    /**
     * In-memory copy of data.yml whose top-level keys are UUID strings set to true; the loops
     * below rely on every key parsing as a UUID.
     */
    private FileConfiguration dataConfig;

    @Override
    public void onEnable() {
        // Salva config.yml predefinito
        saveDefaultConfig();

        // Carica data.yml (se non esiste, verrà creato al primo save)
        dataFile = new File(getDataFolder(), "data.yml");
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        // Registra comandi
        getCommand("nightvision").setExecutor(this);
        getCommand("nv").setExecutor(this);

        // Registra eventi
        getServer().getPluginManager().registerEvents(this, this);

        // Ripristina stato salvato per i giocatori già online
        for (String uuidString : dataConfig.getKeys(false)) {
            // A top-level key that is not a valid UUID string makes fromString throw here, which
            // ends the loop during enable.
            UUID uuid = UUID.fromString(uuidString);
            Player player = getServer().getPlayer(uuid);
            // The effect lasts 1,000,000 ticks, about 13.9 hours at 20 ticks per second, at level
            // I, marked ambient and shown with no particles or icon.
            if (player != null && player.isOnline()) {
                // Applica subito la Night Vision (permanente)
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1_000_000, 0, true, false, false));
            }
        }

        getLogger().info("MasterNightVision abilitato! Autori: Alfa & Beta");
    }

    @Override
    public void onDisable() {
        // Rimuove tutte le Night Vision attive
        for (String uuidString : dataConfig.getKeys(false)) {
            UUID uuid = UUID.fromString(uuidString);
            Player player = getServer().getPlayer(uuid);
            if (player != null && player.isOnline()) {
                player.removePotionEffect(PotionEffectType.NIGHT_VISION);
            }
        }
        // Non salviamo nulla: lo stato è già in data.yml
    }

    /**
     * Setting null deletes the key rather than storing false, because hasNightVision tests only
     * whether the key exists.
     */
    private void setNightVisionStatus(UUID uuid, boolean enabled) {
        if (enabled) {
            dataConfig.set(uuid.toString(), true);
        } else {
            dataConfig.set(uuid.toString(), null); // Rimuove la chiave → false
        }
        saveData();
    }

    /**
     * Only key presence counts, so a key with any value, even false, reads as enabled.
     */
    private boolean hasNightVision(UUID uuid) {
        return dataConfig.contains(uuid.toString());
    }

    /**
     * A failed save is only logged; the in-memory state still changes, so the toggle works until
     * the next restart, when data.yml is read again.
     */
    private void saveData() {
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            getLogger().warning("Impossibile salvare data.yml: " + e.getMessage());
        }
    }

    // Evento: quando un giocatore esce
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Non serve salvare qui perché già fatto al toggle
    }

    /**
     * Checks run in order: the sender must be a player, then a single reload argument takes its
     * own branch and permission before the general use permission. Any other arguments fall
     * through to the toggle.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("messages.player-only", "&cQuesto comando può essere usato solo da un giocatore!")));
            return true;
        }

        Player player = (Player) sender;
        UUID uuid = player.getUniqueId();

        // Gestione reload
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!player.hasPermission("masternightvision.admin.reload")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("messages.no-permission")));
                return true;
            }

            // Only config.yml is reloaded; data.yml is not reread, so the effects reapplied below
            // come from the in-memory state.
            reloadConfig();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("messages.reload-success", "&aConfigurazione ricaricata con successo!")));

            // Riapplica Night Vision a tutti quelli che ce l'hanno
            for (String uuidString : dataConfig.getKeys(false)) {
                Player p = getServer().getPlayer(UUID.fromString(uuidString));
                if (p != null && p.isOnline()) {
                    p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1_000_000, 0, true, false, false));
                }
            }

            return true;
        }

        // Controllo permesso generale
        if (!player.hasPermission("masternightvision.use")) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("messages.no-permission")));
            return true;
        }

        // Toggle Night Vision
        boolean currentlyHas = hasNightVision(uuid);

        // Example: a player with no key gets the effect and a new key, so the next call finds the
        // key and turns the effect off again.
        if (currentlyHas) {
            // Disattiva
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
            setNightVisionStatus(uuid, false);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("messages.disabled", "&cNight Vision disattivata!")));
        } else {
            // Attiva
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1_000_000, 0, true, false, false));
            setNightVisionStatus(uuid, true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    getConfig().getString("messages.enabled", "&aNight Vision attivata!")));
        }

        return true;
    }
}
