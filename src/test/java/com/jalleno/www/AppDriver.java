package com.jalleno.www;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command: runs the app from its launcher and plays the typed actions of the file named
 * by -Dapp.script (one a line, # starts a comment), printing the screen after each and saving it
 * as a PNG in -Dapp.out (target/screens by default); -Dapp.activity=CLASS starts that manifest
 * activity in place of the launcher. Actions:
 * <pre>
 * click ID | longclick ID | type ID TEXT | row LIST N [ID] | menu ID | open DRAWER | fab MENU
 * dialog positive|negative|neutral
 * tab N | back | result [URI] | wait MINUTES | boot | push KEY=VALUE KEY=VALUE... | widget [N|ID]
 * notification N | account EMAIL [NAME] | launch | data PATH | screen
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("app.script", "");
        List<String> lines = script.isEmpty() ? List.of() : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        File out = new File(System.getProperty("app.out", "target/screens"));
        String activity = System.getProperty("app.activity", "");
        // An unset Maven property may arrive as its literal "${app.activity}".
        AppHost host = new AppHost(Instant.now().toEpochMilli(), activity.isEmpty() || activity.startsWith("${") ? null : activity);
        int step = 0;
        show(host, out, step, "start");
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step++;
            System.out.println("> " + line);
            try {
                act(host, line);
            } catch (RuntimeException e) {
                System.out.println("   failed: " + e);
            }
            show(host, out, step, line.split(" ")[0]);
        }
    }

    private static void act(AppHost host, String line) {
        String[] words = line.split(" +");
        String rest = words.length > 2 ? line.substring(line.indexOf(words[2], words[0].length() + words[1].length() + 1)) : null;
        switch (words[0]) {
            case "click": host.click(words[1]); break;
            case "longclick": host.longClick(words[1]); break;
            case "type": host.type(words[1], rest == null ? "" : rest); break;
            case "row": host.row(words[1], Integer.parseInt(words[2]), words.length > 3 ? words[3] : null); break;
            case "menu": host.menu(words[1]); break;
            case "open": host.open(words[1]); break;
            case "fab": host.fabMenu(words[1]); break;
            case "dialog": host.dialogButton(words[1]); break;
            case "tab": host.tab(Integer.parseInt(words[1])); break;
            case "back": host.back(); break;
            case "result": host.answerOutside(words.length > 1 ? words[1] : null); break;
            case "wait": host.passTime(Duration.ofMinutes(Long.parseLong(words[1]))); break;
            case "boot": host.boot(); break;
            case "push":
                Map<String, String> data = new LinkedHashMap<>();
                for (String pair : line.substring(4).trim().split("\\s+(?=\\w+=)")) {
                    data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                host.push(data);
                break;
            case "widget":
                if (words.length > 1) {
                    host.widgetTap(words[1]);
                }
                if (words.length == 1 || !words[1].matches("\\d+")) {
                    System.out.println("   widget: " + String.join(" | ", AppHost.texts(host.widget())));
                }
                break;
            case "notification": host.notification(Integer.parseInt(words[1])); break;
            case "account": host.account(words[1], rest); break;
            case "launch": host.relaunch(); break;
            case "data":
                for (String value : host.data(words[1])) {
                    System.out.println("   " + value);
                }
                break;
            case "screen": host.settle(); break;
            default: throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    private static void show(AppHost host, File out, int step, String name) throws Exception {
        System.out.print(host.screen());
        File png = new File(out, String.format("%02d-%s.png", step, name));
        host.snapshot(png);
        System.out.println("   (saved " + png.getPath() + ")");
    }
}
