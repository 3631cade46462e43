package be.telmemex.spawners;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Starts the stand-in server in a fresh folder with the packaged plugin jar, as its console does,
 * and acts through console lines.
 */
public abstract class ServerTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Console console;

    protected Console start() {
        console = new Console(folder.getRoot(), new File(System.getProperty("plugin.jar", "target/Spawners.jar")));
        return console;
    }

    protected void stop() {
        if (console != null) console.stop();
        console = null;
    }

    @After
    public void stopServer() {
        stop();
    }

    /**
     * Runs the lines in turn and returns what they printed, one line each, colour codes removed.
     */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            for (String printed : console.run(line)) {
                out.append(ChatColor.stripColor(plain(printed))).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * A player gets chat components as JSON (tellraw); this keeps the name and joins the texts.
     */
    private static String plain(String printed) {
        int start = printed.indexOf("] ") + 2;
        if (!printed.startsWith("[") || start < 2 || !printed.startsWith("[{", start)) return printed;
        StringBuilder text = new StringBuilder(printed.substring(0, start));
        for (JsonElement part : new JsonParser().parse(printed.substring(start)).getAsJsonArray()) {
            text.append(part.getAsJsonObject().get("text").getAsString());
        }
        return text.toString();
    }

    /**
     * Writes plugins/Spawners/config.yml before the start; the plugin adds the keys it lacks.
     */
    protected void writeConfig(String yaml) throws IOException {
        write("config.yml", yaml);
    }

    protected void write(String name, String text) throws IOException {
        File file = dataFile(name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
    }

    protected File dataFile(String name) {
        return new File(folder.getRoot(), "plugins/Spawners/" + name);
    }
}
