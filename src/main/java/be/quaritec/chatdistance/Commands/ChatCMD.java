/*
 * Handles the /chat command for players by dispatching on the first argument. The subcommands show
 * help text or plugin info, broadcast a message with no distance check, or act on the shared
 * Config object and save it to the path in file. Console senders are turned away before any branch
 * runs, because every branch relies on Player methods. Every subcommand path returns true, so
 * Bukkit never adds usage text; only a command name other than chat returns false. The distance
 * stored here is the value the chat listener compares against on each message.
 */
package be.quaritec.chatdistance.Commands;

import be.quaritec.chatdistance.Config.Config;
import be.quaritec.chatdistance.Logger;
import be.quaritec.chatdistance.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatCMD implements CommandExecutor {

    private Main plugin;
    /**
     * The path is relative to the server's working directory; both setdistance and reload save to
     * it.
     */
    File file = new File("plugins//ChatDistance//config.yml");

    /**
     * Registering here means constructing the object is enough to wire it up. The chat command
     * must be declared in plugin.yml, or getCommand returns null and this throws a
     * NullPointerException.
     */
    public ChatCMD(Main plugin){
        this.plugin = plugin;

        plugin.getCommand("chat").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        if(!(sender instanceof Player)){
            sender.sendMessage(Logger.color("&f---------------------"));
            sender.sendMessage(Logger.color("&cDeze commands zijn niet bedoeld voor de console!"));
            sender.sendMessage(Logger.color("&f---------------------"));
            return true;
        }
        Player p = (Player) sender;
        if(cmd.getName().equalsIgnoreCase("chat")){
            // With no arguments, only a pointer to the help page is shown, whether or not the
            // player has chat.help.
            if(args.length == 0){
                if(!p.hasPermission("chat.help")){
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&b/chat help &7- &3Shows the help page."));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return true;
                }
                p.sendMessage(Logger.color("&f---------------------"));
                p.sendMessage("");
                p.sendMessage(Logger.color("&b/chat help &7- &3Shows the help page."));
                p.sendMessage("");
                p.sendMessage(Logger.color("&f---------------------"));
                return true;
            }else if(args[0].equalsIgnoreCase("help")){
                // Players without chat.help see only help and info; the full list goes to holders
                // of chat.help.
                if(!p.hasPermission("chat.help")){
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&b/chat help &7- &3Shows the help page."));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&b/chat info &7- &3Shows info about the plugin."));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return true;
                }
                p.sendMessage(Logger.color("&f---------------------"));
                p.sendMessage("");
                p.sendMessage(Logger.color("&b/chat help &7- &3Shows the help page."));
                p.sendMessage("");
                p.sendMessage(Logger.color("&b/chat info &7- &3Shows info about the plugin."));
                p.sendMessage("");
                p.sendMessage(Logger.color("&b/chat setdistance &7- &3Set the chat distance."));
                p.sendMessage("");
                p.sendMessage(Logger.color("&b/chat reload &7- &3Reload the config's."));
                p.sendMessage("");
                p.sendMessage(Logger.color("&b/chat send <Message> &7- &3Send an message without an distance."));
                p.sendMessage("");
                p.sendMessage(Logger.color("&f---------------------"));
                return true;
            }else if(args[0].equalsIgnoreCase("setdistance")){
                // Permission is checked before argument count, so an unauthorised player gets the
                // refusal even when no distance is given.
                if(!p.hasPermission("chat.setdistance")){
                    p.sendMessage(Logger.color("&cYou cant do this!"));
                    return true;
                }
                if(args.length == 1){
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&cProvide a distance (int)!"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return true;
                }

                // The regex caps input at nine digits, so parseInt cannot overflow. A sign is
                // accepted, but negatives then fail the second test. Examples: 50 passes, +0
                // passes as 0, -5 is refused as negative, and 1234567890 and 12.5 fail the regex.
                if(!args[1].matches("[+-]?\\d{1,9}") || Integer.parseInt(args[1]) < 0){
                    p.sendMessage(Logger.color("&cInvailid number!"));
                    return true;
                }
                if(Integer.parseInt(args[1]) >= 1000000000){
                    p.sendMessage(Logger.color("&cInvailid number!"));
                    return true;
                }

                // The chat listener compares each recipient's distance against Settings.Distance,
                // so /chat setdistance 20 limits chat to players at most 20 blocks away. The value
                // is set in memory before saving, so it stays changed even if the save below
                // fails.
                Config.getCustomConfig1().set("Settings.Distance", Integer.parseInt(args[1]));
                try {
                    Config.getCustomConfig1().save(file);
                    // This echoes the argument as typed, so +20 is shown with its sign while 20 is
                    // stored.
                    p.sendMessage(Logger.color("&bDistance has been updated to &3" + args[1]));
                } catch (IOException e) {
                    e.printStackTrace();
                    p.sendMessage(Logger.color("&cThere was an error trying to save the config file!"));
                }
                return true;
            }else if(args[0].equalsIgnoreCase("send")){
                if(!p.hasPermission("chat.send")){
                    p.sendMessage(Logger.color("&cYou cant do this!"));
                    return true;
                }
                // Only args[1] is used as the message, so /chat send hello there sends just hello.
                if(args.length == 1){
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&cProvide a message!"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return true;
                }
                String enabled = Config.getCustomConfig1().getString("Settings.Enabled");
                // Only the exact string false blocks sending; a missing key yields null and lets
                // the message through.
                if("false".equals(enabled)){
                    p.sendMessage(Logger.color("&cSetting enabled is on false!"));
                    return true;
                }
                String useFormat = Config.getCustomConfig1().getString("Settings.UseFormat");
                String useColors = Config.getCustomConfig1().getString("Settings.UseColors");
                String format = Config.getCustomConfig1().getString("Settings.Format");
                format = format.replaceAll("%player%", p.getName());
                // replace is literal, so the player's text goes in unchanged, without pattern
                // handling.
                format = format.replace("%message%", args[1]);
                // The configured format is used only when UseFormat is exactly true; otherwise the
                // plain <name> message form is built. Either way, every online player receives it
                // regardless of distance.
                if("true".equals(useFormat)){
                    for (Player pl : Bukkit.getOnlinePlayers()) {
                        // With UseColors true, & codes typed by the player are translated along
                        // with those in the format.
                        if("true".equals(useColors)){
                            pl.sendMessage(Logger.color(format));
                            continue;
                        }
                        pl.sendMessage(format);
                    }
                }else{
                    for (Player pl : Bukkit.getOnlinePlayers()) {
                        if("true".equals(useColors)){
                            // With colors on, an operator's name is shown in dark red (&4), and &f
                            // switches back to white for the message.
                            if(p.isOp()){
                                pl.sendMessage(Logger.color("<&4"+p.getName()+"&f> " + args[1]));
                                continue;
                            }
                            pl.sendMessage(Logger.color("<"+p.getName()+"> " + args[1]));
                            continue;
                        }
                        // Without colors, nothing is translated, so & codes appear literally.
                        pl.sendMessage("<"+p.getName()+"> " + args[1]);
                    }
                }
                return true;
            }else if(args[0].equalsIgnoreCase("reload")){
                if(!p.hasPermission("chat.reload")){
                    p.sendMessage(Logger.color("&cYou cant do this!"));
                    return true;
                }
                // Config.createCustomConfig1 runs first, so the save writes whatever that call
                // leaves in getCustomConfig1 to the path in file.
                Config.createCustomConfig1();
                try {
                    Config.getCustomConfig1().save(file);
                    p.sendMessage(Logger.color("&aConfig files has been reloaded!"));
                } catch (IOException e) {
                    e.printStackTrace();
                    p.sendMessage(Logger.color("&cThere was an error trying to save the config file!"));
                }
                return true;

            } else if(args[0].equalsIgnoreCase("info")){
                p.sendMessage(Logger.color("&f---------------------"));
                p.sendMessage(Logger.color("&bPlugin made by &3&lExampleAuthor"));
                p.sendMessage(Logger.color("&bVersion: &3&l1.1"));
                p.sendMessage(Logger.color("&bReselling & modifying this plugin is &c&lprohibited!"));
                p.sendMessage(Logger.color("&f---------------------"));
                return true;
            }else{
                p.sendMessage(Logger.color("&f---------------------"));
                p.sendMessage("");
                p.sendMessage(Logger.color("&cThe specified command was not found!"));
                p.sendMessage("");
                p.sendMessage(Logger.color("&f---------------------"));
                return true;
            }
        }
        // This is reached only if this executor receives a command not named chat; returning false
        // makes Bukkit show that command's usage.
        return false;
    }
}
