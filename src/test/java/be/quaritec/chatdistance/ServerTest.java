package be.quaritec.chatdistance;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import standin.ConsoleServer;

/** Enables the plug-in as the server does, from a fresh data folder; bob is at the distance, carol past it. */
abstract class ServerTest {
    static final String BAR = "§f---------------------";
    static final Path CONFIG = Path.of("plugins/ChatDistance/config.yml");
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeEach
    void freshDataFolder() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(CONFIG.getParent());
        start();
    }

    void start() throws Exception {
        server = new ConsoleServer(new PrintStream(console, true, UTF_8));
        server.enable(getClass().getClassLoader());
        type("join alice 0 0 0 op", "join bob 50 0 0", "join carol 51 0 0");
    }

    /** Types the lines at the server console; returns what was printed for them. */
    List<String> type(String... lines) {
        console.reset();
        for (String line : lines) {
            server.line(line);
        }
        return console.toString(UTF_8).lines().toList();
    }

    void edit(String from, String to) throws IOException {
        String text = Files.readString(CONFIG);
        assertTrue(text.contains(from), text);
        Files.writeString(CONFIG, text.replace(from, to));
    }
}
