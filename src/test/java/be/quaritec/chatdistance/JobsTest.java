/*
 * Runs each command and the chat listener once against a freshly enabled plug-in with default
 * settings, where the limit is 50, alice stands at x 0, bob at 50 and carol at 51, and compares
 * every printed line.
 */
package be.quaritec.chatdistance;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** One test for each job, typed at the stand-in server's console. */
class JobsTest extends ServerTest {
    @Test
    void startWritesTheDefaultConfigAndBindsChat() throws Exception {
        // The config was deleted before the test, so matching the bundled file shows the enable
        // step copied it.
        String defaults = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
        assertEquals(defaults, Files.readString(CONFIG));
        assertEquals(5, type("bob /chat").size());
    }

    @Test
    void chatReachesPlayersWithinTheDistanceOnly() throws Exception {
        List<String> near = List.of("[alice] §3alice§7: §fhi", "[bob] §3alice§7: §fhi");
        // alice is 50.0 from bob and 51.0 from carol, so only carol misses out.
        assertEquals(near, type("alice hi"));
        // Every ': true' becomes the text 'true'; after restarting, quoted settings must act as
        // the booleans did.
        edit(": true", ": 'true'");
        start();
        assertEquals(near, type("alice hi"));
    }

    @Test
    void chatWithoutArgumentShowsTheShortHelp() {
        assertEquals(List.of("[bob] " + BAR, "[bob] ", "[bob] §b/chat help §7- §3Shows the help page.", "[bob] ",
                "[bob] " + BAR), type("bob /chat"));
    }

    @Test
    void helpListsTheAdminCommandsOnlyWithChatHelp() {
        List<String> admin = type("alice /chat help");
        assertEquals(13, admin.size());
        assertEquals("[alice] §b/chat send <Message> §7- §3Send an message without an distance.", admin.get(10));
        // bob, lacking permissions, gets a seven-line box with only help and info.
        assertEquals(List.of("[bob] " + BAR, "[bob] ", "[bob] §b/chat help §7- §3Shows the help page.", "[bob] ",
                "[bob] §b/chat info §7- §3Shows info about the plugin.", "[bob] ", "[bob] " + BAR), type("bob /chat help"));
    }

    @Test
    void infoShowsAuthorAndVersion() {
        List<String> info = type("bob /chat info");
        assertEquals("[bob] §bPlugin made by §3§lExampleAuthor", info.get(1));
        assertEquals("[bob] §bVersion: §3§l1.1", info.get(2));
    }

    @Test
    void setDistanceIsSavedAndUsedByTheNextChatLine() throws Exception {
        // At a limit of 10 bob, 50 away, drops out without any reload.
        assertEquals(List.of("[alice] §bDistance has been updated to §310", "[alice] §3alice§7: §fhi"),
                type("alice /chat setdistance 10", "alice hi"));
        assertTrue(Files.readString(CONFIG).contains("Distance: 10\n"));
    }

    @Test
    void sendReachesEveryPlayerWhateverTheDistance() {
        // carol, 51 away, is past the limit yet still reached.
        assertEquals(List.of("[alice] §3alice§7: §fhey", "[bob] §3alice§7: §fhey", "[carol] §3alice§7: §fhey"),
                type("alice /chat send hey"));
    }

    @Test
    void reloadTakesAnEditMadeByHand() throws Exception {
        // Raising the limit to 51 by hand brings carol in once reload reads the file.
        edit("Distance: 50", "Distance: 51");
        assertEquals(List.of("[alice] §aConfig files has been reloaded!", "[alice] §3alice§7: §fhi",
                "[bob] §3alice§7: §fhi", "[carol] §3alice§7: §fhi"), type("alice /chat reload", "alice hi"));
    }

    @Test
    void unknownSubcommandIsNotFound() {
        assertEquals("[bob] §cThe specified command was not found!", type("bob /chat fly").get(2));
    }

    @Test
    void consoleIsRefused() {
        // A bare /-line runs as the console, which prints without a [name] prefix.
        assertEquals(List.of(BAR, "§cDeze commands zijn niet bedoeld voor de console!", BAR), type("/chat help"));
    }
}
