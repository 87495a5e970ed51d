/*
 * Converts '&' color codes in text into Minecraft's formatting codes.
 */
package be.quaritec.chatdistance;

import net.md_5.bungee.api.ChatColor;

public class Logger {
    public static String color(String message){
        return ChatColor.translateAlternateColorCodes('&',message);
    }
}
