// Stand-in for the server's API: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Collection<? extends Player> onlinePlayers;
    private static PluginManager pluginManager;

    /** Called by the stand-in server when it starts. */
    public static void setServer(Collection<? extends Player> players, PluginManager manager) {
        onlinePlayers = players;
        pluginManager = manager;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
