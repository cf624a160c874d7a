// Stand-in for an annotation of a shrunk library (not available here): carries the version
// string that c.x1.b_2 puts on its methods.
package c;

public @interface g0 {
    String version();
}
