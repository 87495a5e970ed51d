/*
 * Restricts chat to players near the speaker. For each chat event, the listener sends the message
 * itself to each recipient within Settings.Distance blocks, then empties the recipient set so the
 * server sends no copy of its own. Settings are read from Config on every message, except the
 * enabled flag, which is read once when the listener is created.
 */
package be.quaritec.chatdistance.Listener;

import be.quaritec.chatdistance.Config.Config;
import be.quaritec.chatdistance.Logger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {
    /**
     * As a field initializer, this is read once, so later changes to Settings.Enabled do not reach
     * an existing listener; a missing key leaves it null and disables filtering.
     */
    String enabled = Config.getCustomConfig1().getString("Settings.Enabled");
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        if("true".equals(enabled)) {
            Player p = e.getPlayer();
            String useFormat = Config.getCustomConfig1().getString("Settings.UseFormat");
            String useColors = Config.getCustomConfig1().getString("Settings.UseColors");
            String message = e.getMessage();
            String format = Config.getCustomConfig1().getString("Settings.Format");
            format = format.replaceAll("%player%", p.getName());
            format = format.replace("%message%", message);
            // getInt gives 0 for a missing key; then only players at the sender's exact position,
            // such as the sender, receive the message.
            int distance = Config.getCustomConfig1().getInt("Settings.Distance");
            Location senderLocation = p.getLocation();
            if("true".equals(useFormat)){
                for (Player pl : e.getRecipients()) {
                    // Inclusive: a player exactly distance blocks away still gets the message.
                    if (pl.getLocation().distance(senderLocation) <= distance) {
                        if("true".equals(useColors)){
                            pl.sendMessage(Logger.color(format));
                            continue;
                        }
                        pl.sendMessage(format);
                    }
                }
            }else{
                for (Player pl : e.getRecipients()){
                    if(pl.getLocation().distance(senderLocation) <= distance){
                        String useMyFormat = Config.getCustomConfig1().getString("Settings.UseMyFormatWhenUseFormatIsFalse");
                        if("true".equals(useMyFormat)){
                            if("true".equals(useColors)){
                                if(p.isOp()){
                                    pl.sendMessage(Logger.color("<&4"+p.getName()+"&f> " + message));
                                    continue;
                                }
                                pl.sendMessage(Logger.color("<"+p.getName()+"> " + message));
                                continue;
                            }
                            pl.sendMessage("<"+p.getName()+"> " + message);
                            continue;
                        }
                        // At the first in-range recipient, this returns before the clear below
                        // when UseMyFormatWhenUseFormatIsFalse is not true, so the server delivers
                        // the original message to all recipients.
                        return;
                    }
                }
            }
            // Clearing the recipients stops the server's own delivery, since the messages were
            // already sent above.
            e.getRecipients().clear();
        }
    }
}
