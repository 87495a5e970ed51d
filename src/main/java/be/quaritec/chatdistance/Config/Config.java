package be.quaritec.chatdistance.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    /**
     * The same file that ChatCMD saves to, relative to the server's working directory.
     */
    private static File file = new File("plugins//ChatDistance//config.yml");
    private static FileConfiguration customConfig1;

    public static FileConfiguration getCustomConfig1(){
        return customConfig1;
    }

    /**
     * Reads the config file again, so edits made by hand take effect.
     */
    public static void createCustomConfig1(){
        customConfig1 = YamlConfiguration.loadConfiguration(file);
    }
}
