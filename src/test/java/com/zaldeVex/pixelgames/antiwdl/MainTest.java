/*
 * Runs the plug-in's Main on the stub server and checks what players and the console are told.
 * Before each test the saved config.yml is deleted, Main is enabled, and four players join: Steve
 * and Bob with no permissions, Admin as op, and Mod with only pgantiwdl.cmdnotify. Tests then play
 * lines through run, either sending on the WDL|INIT channel or typing /awdl, and assert on kicks,
 * console lines and each sender's recorded messages. edit rewrites the saved file, and its changes
 * take effect only after a "/awdl reload".
 */
package com.zaldeVex.pixelgames.antiwdl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
    private final Path config = Paths.get("plugins/AntiWDL/config.yml");
    private Server server;
    private Main main;
    private List<String> console;

    // enabled as the stand-in server's main enables a plug-in; bStats runs unshaded here
    @Before
    public void enable() throws Exception {
        System.setProperty("bstats.relocatecheck", "false");
        // Deleting first makes each test start from the jar's default config, so one test's edits
        // never reach the next.
        Files.deleteIfExists(config);
        server = new Server();
        // This must follow new Server(), because Bukkit.getConsoleSender reads the server built
        // last.
        console = Bukkit.getConsoleSender().messages;
        main = new Main();
        server.enable(main);
        run("join Steve", "join Admin op", "join Mod pgantiwdl.cmdnotify", "join Bob");
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    private List<String> said(String name) {
        return server.players.get(name).messages;
    }

    private void edit(String from, String to) throws Exception {
        // The replace is plain text over the whole file, so it changes every match and does
        // nothing if the text is absent.
        Files.write(config, new String(Files.readAllBytes(config), UTF_8).replace(from, to).getBytes(UTF_8));
    }

    @Test
    public void enableSavesConfig() {
        assertTrue(Files.exists(config));
    }

    @Test
    public void downloaderIsKicked() {
        run("send Steve WDL|INIT");
        assertFalse(server.players.containsKey("Steve"));
        assertTrue(console.contains("Steve was kicked: §cWorld downloaders are not allowed here"));
    }

    @Test
    public void cmdPunishmentRunsPunishCmd() throws Exception {
        edit("punishmentType: kick", "punishmentType: cmd");
        // The leading slash runs the reload as console; the cmd punishment then dispatches "ban
        // Steve", which the stub server does not know, so its reply shows up on console.
        run("/awdl reload", "send Steve WDL|INIT");
        assertTrue(server.players.containsKey("Steve"));
        assertTrue(console.contains("Unknown command: /ban Steve"));
    }

    @Test
    public void bypassIsSparedAndOpBypassGetsAdminWording() {
        run("join Alex pgantiwdl.bypass", "join Boss op", "send Alex WDL|INIT", "send Boss WDL|INIT");
        assertTrue(server.players.containsKey("Alex") && server.players.containsKey("Boss"));
        // Admin's list holds only these two lines, so Alex and Boss joining sent admins nothing.
        assertEquals(asList("§7Alex joined with a world downloader", "§7Admin Boss joined with a world downloader"), said("Admin"));
    }

    @Test
    public void adminsAreTold() {
        run("send Steve WDL|INIT");
        assertEquals(asList("§7Steve joined with a world downloader"), said("Mod"));
        assertEquals(said("Mod"), said("Admin"));
        assertEquals(asList(), said("Bob"));
        // Players get the bare line, while the console's copy has Main's prefix in front.
        assertTrue(console.contains(Main.getPrefix() + "§7Steve joined with a world downloader"));
    }

    @Test
    public void helpAllowedAndDenied() {
        run("join Helper pgantiwdl.help", "Helper /awdl help", "Bob /awdl", "Bob /awdl reload");
        assertEquals(asList("§7PixelGames AntiWDL - By _SampleAuthor", "§b/awdl reload§7: Reload the config"), said("Helper"));
        // Bob typed /awdl, yet both refusals name /antiworlddownloader, and the second keeps its
        // argument.
        assertEquals(asList("§cYou may not use /antiworlddownloader", "§cYou may not use /antiworlddownloader reload"), said("Bob"));
        assertEquals(asList("§7Bob tried /antiworlddownloader", "§7Bob tried /antiworlddownloader"), said("Admin"));
        // Each refused attempt logs one console line, so two attempts give 2.
        assertEquals(2, Collections.frequency(console, Main.getPrefix() + "§7Bob tried /antiworlddownloader"));
    }

    @Test
    public void reloadReadsEditedConfig() throws Exception {
        edit("tried", "ran");
        edit("not allowed", "banned");
        run("Admin /awdl reload", "Bob /awdl");
        assertEquals(asList("§aConfig Reloaded", "§7Bob ran /antiworlddownloader"), said("Admin"));
        run("send Steve WDL|INIT");
        assertTrue(console.contains("Steve was kicked: §cWorld downloaders are banned here"));
    }

    @Test
    public void disableUnregistersChannel() {
        // setEnabled(false) runs onDisable; after that, nothing on the stub's messenger handles
        // WDL|INIT, so Steve is not kicked.
        main.setEnabled(false);
        run("send Steve WDL|INIT");
        assertTrue(server.players.containsKey("Steve"));
    }
}
