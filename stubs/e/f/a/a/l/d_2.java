/* STAND-IN: the analytics library's player adapter (see e.f.a.a.g_2). */
// Stand-in for the analytics library's player adapter (see e.f.a.a.g_2): keeps the player and the
// player's name and version it is given.
package e.f.a.a.l;

public class d_2 {
    private final Object player;
    private String playerVersion;
    private String playerName;

    public d_2(Object player) {
        this.player = player;
    }

    public Object player() {
        return player;
    }

    public void t1(String version) {
        this.playerVersion = version;
    }

    public void r1(String name) {
        this.playerName = name;
    }

    public String playerVersion() {
        return playerVersion;
    }

    public String playerName() {
        return playerName;
    }
}
