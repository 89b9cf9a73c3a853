// Stand-in for Bukkit's PlayerQuitEvent; no event is raised here.
package org.bukkit.event.player;

public class PlayerQuitEvent {
}
