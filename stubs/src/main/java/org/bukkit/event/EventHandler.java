// Stand-in for Bukkit's EventHandler; no event is raised here.
package org.bukkit.event;

public @interface EventHandler {
}
