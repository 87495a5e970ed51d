package be.quaritec.chatdistance;

import be.quaritec.chatdistance.Commands.ChatCMD;
import be.quaritec.chatdistance.Config.Config;
import be.quaritec.chatdistance.Listener.Chat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        Config.createCustomConfig1();
        new ChatCMD(this);
        // Chat reads Settings.Enabled when it is created, so it comes after the config is loaded.
        Bukkit.getPluginManager().registerEvents(new Chat(), this);
    }
}
