/*
 * Checks the settings that change how chat is delivered and the refusals of setdistance and send,
 * each on a server restarted or reloaded after the file is edited.
 */
package be.quaritec.chatdistance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The settings and refusals that the jobs rest on. */
class RulesTest extends ServerTest {
    @Test
    void withoutFormatTheNameComesInAnglesAndAnOperatorsInRed() throws Exception {
        edit("UseFormat: true", "UseFormat: false");
        start();
        // Without the format the distance still holds: carol, 1 from bob and 51 from alice, is
        // heard only by herself and bob.
        assertEquals(List.of("[alice] <§4alice§f> hi", "[bob] <§4alice§f> hi", "[bob] <carol> yo", "[carol] <carol> yo"),
                type("alice hi", "carol yo"));
    }

    @Test
    void withoutMyFormatOrWhenDisabledTheServerDeliversToEveryone() throws Exception {
        List<String> server = List.of("[alice] <alice> hi", "[bob] <alice> hi", "[carol] <alice> hi");
        edit("UseFormat: true", "UseFormat: false");
        edit("IsFalse: true", "IsFalse: false");
        // With both UseFormat and IsFalse off, the line reaches carol too, in the server's plain
        // <name> form.
        start();
        assertEquals(server, type("alice hi"));
        edit("Enabled: true", "Enabled: false");
        // UseFormat goes back on so that only Enabled false explains the same plain output.
        edit("UseFormat: false", "UseFormat: true");
        start();
        assertEquals(server, type("alice hi"));
    }

    @Test
    void setDistanceRefusalsLeaveTheFileAsItWas() throws Exception {
        String before = Files.readString(CONFIG);
        // The refusals are a boxed prompt for no argument, one line each for -1, 1000000000 and
        // abc, and a denial for non-operator bob.
        assertEquals(List.of("[alice] " + BAR, "[alice] ", "[alice] §cProvide a distance (int)!", "[alice] ",
                "[alice] " + BAR, "[alice] §cInvailid number!", "[alice] §cInvailid number!", "[alice] §cInvailid number!",
                "[bob] §cYou cant do this!"), type("alice /chat setdistance", "alice /chat setdistance -1",
                        "alice /chat setdistance 1000000000", "alice /chat setdistance abc", "bob /chat setdistance 5"));
        assertEquals(before, Files.readString(CONFIG));
    }

    @Test
    void sendRefusesAMissingMessageAndEnabledFalse() throws Exception {
        assertEquals(List.of("[alice] " + BAR, "[alice] ", "[alice] §cProvide a message!", "[alice] ", "[alice] " + BAR),
                type("alice /chat send"));
        List<String> refused = List.of("[alice] §aConfig files has been reloaded!", "[alice] §cSetting enabled is on false!");
        edit("Enabled: true", "Enabled: false");
        assertEquals(refused, type("alice /chat reload", "alice /chat send hey"));
        edit("Enabled: false", "Enabled: 'false'");
        // A quoted 'false' must also count as disabled.
        assertEquals(refused, type("alice /chat reload", "alice /chat send hey"));
    }
}
