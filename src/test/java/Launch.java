import cn.calsato.AppHost;
import cn.calsato.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app as a phone would (the stand-in server, then the launcher activity) and plays the user steps of
 * the file named by -Dsteps, printing what the screen shows. Run: mvn -q test -Dtest=Launch -Dsteps=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8);
        StandInServer server = StandInServer.start();
        try {
            AppHost host = new AppHost();
            host.launch(SplashActivity.class);
            for (String line : steps) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                switch (words[0]) {
                    case "tap":
                        host.tap(words[1]);
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "code":
                        host.type(words[1], server.lastCode(words[2]));
                        break;
                    case "item":
                        String[] args = line.trim().split("\\s+");
                        host.item(args[1], Integer.parseInt(args[2]), args.length > 3 ? args[3] : null);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.idle(words.length > 1 ? Long.parseLong(words[1]) : 0);
                        break;
                    case "screen":
                        System.out.println(host.isEmpty() ? "(no activity: the app has closed)"
                                : "[" + host.top().getClass().getSimpleName() + "] " + String.join(" | ", host.texts()));
                        for (String toast : host.newToasts()) {
                            System.out.println("  toast: " + toast);
                        }
                        break;
                    case "shot":
                        host.shot(words[1]);
                        System.out.println("  saved " + words[1]);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + line);
                }
            }
        } finally {
            server.stop();
        }
    }
}
