// Stand-in for Bukkit's Player, in offline mode.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

    public final Set<PotionEffectType> effects = new HashSet<>();
    private final Server server;
    private final String name;
    private final boolean op;

    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) == this;
    }

    /**
     * Any permission name gives the op flag here, whereas Bukkit checks the named permission,
     * whose default need not follow op.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect.type());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }
}
