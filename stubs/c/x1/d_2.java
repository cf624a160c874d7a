// Stand-in for the open base class of c.x1.b_2 in a shrunk library (not available here).
package c.x1;

public class d_2 {
}
