// Stand-in for the server's API: only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
