// Stand-in for the game server: it loads the plug-ins in plugins/, then plays the players and the
// console from lines typed on standard input. It does only the host's part that the plug-in needs.
package standin;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public ConsoleServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(players.values(), pluginManager);
    }

    /** Lines: "join NAME X Y Z [op]", "NAME TEXT" (chat, or a command when TEXT starts with /), "/COMMAND ARGS". */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true,
                StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.line(line);
        }
    }

    /** Reads plugin.yml from the loader, registers its commands, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")), commands);
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " " + description.get("version"));
    }

    public void line(String line) {
        String[] words = line.trim().split(" ", 2);
        try {
            if (words[0].startsWith("/")) {
                dispatch(out::println, line.trim().substring(1));
            } else if (words[0].equals("join") && words.length == 2) {
                String[] spot = words[1].split(" ");
                players.put(spot[0], new ConsolePlayer(spot[0], new Location(Double.parseDouble(spot[1]),
                        Double.parseDouble(spot[2]), Double.parseDouble(spot[3])), spot.length > 4 && spot[4].equals("op"), out));
            } else if (players.containsKey(words[0]) && words.length == 2) {
                Player player = players.get(words[0]);
                if (words[1].startsWith("/")) {
                    dispatch(player, words[1].substring(1));
                } else {
                    chat(player, words[1]);
                }
            } else if (!line.isBlank()) {
                out.println("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The executor's boolean result is dropped; the real server prints the command's usage
            // from plugin.yml when it is false.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Fires the chat event, then delivers the line to every recipient that the handlers left. */
    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values()));
        // Handlers run at once on the caller's thread; the real server fires this event for player
        // chat off the main thread.
        pluginManager.callEvent(event);
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage("<" + player.getName() + "> " + message);
        }
    }

    /** An operator has every permission; another player has none. */
    private record ConsolePlayer(String getName, Location getLocation, boolean isOp, PrintStream out) implements Player {

        public boolean hasPermission(String permission) {
            // Undeclared permissions go to operators on the real server too, but one that
            // plugin.yml sets to default true would be held there by every player.
            return isOp;
        }

        public void sendMessage(String message) {
            out.println("[" + getName + "] " + message);
        }
    }
}
