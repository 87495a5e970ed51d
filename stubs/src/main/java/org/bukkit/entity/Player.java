// Stand-in for the server's API: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();

    Location getLocation();

    boolean hasPermission(String permission);

    boolean isOp();
}
