/*
 * Drives the plugin that plugin.yml names through the stub server and checks the night-vision
 * effect its commands give. A second Server on the same temporary folder acts as a restart, so
 * what it shows must come from files in the plugin's data folder.
 */
package it.zma.mastervision;

import static org.bukkit.potion.PotionEffectType.NIGHT_VISION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MasterNightVisionTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    @Test
    public void toggleIsKeptAcrossRestarts() throws Exception {
        var server = new Server(plugins.getRoot());
        var alice = server.join("alice", true);
        server.enablePlugin();
        server.dispatchCommand(alice, "/nv");
        assertTrue(alice.effects.contains(NIGHT_VISION));
        server.disablePlugin();
        assertTrue(alice.effects.isEmpty());

        // Alice joins before enabling and no join event is ever raised, so the effect at the next
        // assertion must be applied by onEnable from the saved toggle.
        server = new Server(plugins.getRoot());
        alice = server.join("alice", true);
        server.enablePlugin();
        assertTrue(alice.effects.contains(NIGHT_VISION));
        server.dispatchCommand(alice, "/nightvision");
        server.enablePlugin();
        assertTrue(alice.effects.isEmpty());
    }

    @Test
    public void refusalsAndReload() throws Exception {
        var server = new Server(plugins.getRoot());
        var alice = server.join("alice", true);
        var bob = server.join("bob", false);
        server.enablePlugin();
        var console = new StringBuilder();
        server.dispatchCommand(console::append, "/nv");
        assertEquals("§cQuesto comando può essere usato solo da un giocatore!", console.toString());

        server.dispatchCommand(alice, "/nv");
        alice.effects.clear();
        // Bob is not op, and the stub's hasPermission returns the op flag, so his reload must
        // leave Alice's cleared effects untouched.
        server.dispatchCommand(bob, "/nv reload");
        assertTrue(alice.effects.isEmpty());
        server.dispatchCommand(alice, "/nv reload");
        assertTrue(alice.effects.contains(NIGHT_VISION));
    }
}
