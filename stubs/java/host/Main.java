// Stand-in host's keyboard front end: starts the game in run/, logs in the op player "Player" and
// reads one line a step from standard input (see README).
package host;

import com.welnoza.eisencrates.EisenCratesMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Main {
    public static void main(String[] args) throws Exception {
        Game game = new Game(new File(args.length > 0 ? args[0] : "run"));
        // FML finds @Mod classes by scanning the mods folder and classpath; here the class is
        // named directly.
        game.load(EisenCratesMod.class);
        game.start();
        game.login("Player", true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                if (line.trim().startsWith("/")) {
                    game.command(line.trim());
                } else if (w[0].equals("console") && w.length > 1) {
                    game.console(line.trim().substring(7).trim());
                } else if (w[0].equals("login") && w.length == 2) {
                    game.login(w[1], false);
                } else if (w[0].equals("look") && w.length == 4) {
                    game.look(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                } else if (w[0].equals("use") && w.length == 4) {
                    game.use(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                } else if (w[0].equals("click") && w.length >= 3) {
                    game.click(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
                            w.length > 3 && w[3].equals("right") ? 1 : 0);
                } else if (w[0].equals("esc")) {
                    game.escape();
                } else if (w[0].equals("draw")) {
                    // With no ms this draws one frame; the real client draws frames continuously.
                    printFrame(game, game.draw(w.length > 1 ? Long.parseLong(w[1]) : 0));
                } else if (w[0].equals("stop")) {
                    break;
                } else if (!w[0].isEmpty()) {
                    System.out.println("? /<command> | console <command> | login <name> | look x y z | use x y z"
                            + " | click x y [right] | esc | draw [ms] | stop");
                }
            } catch (NumberFormatException e) {
                System.out.println("? not a number: " + e.getMessage());
            }
        }
        game.stop();
    }

    private static void printFrame(Game game, Iterable<String> drawn) {
        Object screen = game.client.field_71462_r;
        System.out.println("[frame] screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        for (String entry : drawn) {
            System.out.println("[frame]   " + entry);
        }
    }
}
