/*
 * Checks JSONChatBuilder.toPlainText, which writes each JSONMessage as its section-sign colour
 * code, then its format codes, then its text. start() is never called here, so the inherited
 * teardown finds no console and has nothing to stop.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertEquals;

import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.ChatFormat;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;
import org.junit.Test;

/**
 * The chat builder behind the plugin's messages, used directly (no server needed).
 */
public class JSONChatBuilderTest extends ServerTestBase {

    @Test
    public void plainTextPutsEachColourBeforeItsFormats() {
        JSONChatBuilder banner = new JSONChatBuilder(new JSONMessage("=> ").setColor(JSONColor.AQUA).addEffects(ChatFormat.BOLD),
                new JSONMessage("Spawners").setColor(JSONColor.GREEN).addEffects(ChatFormat.BOLD, ChatFormat.UNDERLINED),
                new JSONMessage(" <=").setColor(JSONColor.AQUA));
        assertEquals("\u00a7b\u00a7l=> \u00a7a\u00a7l\u00a7nSpawners\u00a7b <=", banner.toPlainText());
        assertEquals("plain", new JSONChatBuilder("plain").toPlainText());
        // Each part repeats its colour even when it is unchanged, so the bold stops before ", ". A
        // part with no colour after coloured ones gets the reset code.
        assertEquals("\u00a7a\u00a7lcow\u00a7a, \u00a7rpig", new JSONChatBuilder(new JSONMessage("cow").setColor(JSONColor.GREEN)
                .addEffects(ChatFormat.BOLD), new JSONMessage(", ").setColor(JSONColor.GREEN), new JSONMessage("pig")).toPlainText());
    }
}
