/* STAND-IN: the analytics library's options (see e.f.a.a.g_2). */
// Stand-in for the analytics library's options (see e.f.a.a.g_2): each setter keeps its value
// under the setter's name; nothing is sent anywhere.
package e.f.a.a.q;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class a {
    private final Map<String, Object> values = new HashMap<>();

    /** The values set so far, by setter name. */
    public Map<String, Object> values() {
        return values;
    }

    public void B1(String v) { values.put("B1", v); }
    public void s3(boolean v) { values.put("s3", v); }
    public void V3(String v) { values.put("V3", v); }
    public void m3(String v) { values.put("m3", v); }
    public void l3(String v) { values.put("l3", v); }
    public void r3(String v) { values.put("r3", v); }
    public void p3(String v) { values.put("p3", v); }
    public void g3(String v) { values.put("g3", v); }
    public void E2(double v) { values.put("E2", v); }
    public void K3(String v) { values.put("K3", v); }
    public void j3(String v) { values.put("j3", v); }
    public void b3(String v) { values.put("b3", v); }
    public void K2(String v) { values.put("K2", v); }
    public void g2(String v) { values.put("g2", v); }
    public void O2(String v) { values.put("O2", v); }
    public void k3(String v) { values.put("k3", v); }
    public void Q2(boolean v) { values.put("Q2", v); }
    public void M2(String v) { values.put("M2", v); }
    public void T2(Bundle v) { values.put("T2", v); }
    public void D2(String v) { values.put("D2", v); }
    public void e3(String v) { values.put("e3", v); }
    public void S2(String v) { values.put("S2", v); }
    public void Y1(String v) { values.put("Y1", v); }
    public void Z1(String v) { values.put("Z1", v); }
    public void F1(String v) { values.put("F1", v); }
    public void H1(String v) { values.put("H1", v); }
    public void I1(String v) { values.put("I1", v); }
    public void Z2(String v) { values.put("Z2", v); }
}
