// Stand-in for a Minecraft server hosting the plugin of plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final Map<UUID, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public void enablePlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command());
        }
        plugin.onEnable();
    }

    public void disablePlugin() {
        plugin.onDisable();
    }

    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        players.put(player.getUniqueId(), player);
        return player;
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Player getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * Listeners are dropped here, so no event handler ever runs, unlike Bukkit's plugin manager,
     * which calls them when events fire.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
    }
}
