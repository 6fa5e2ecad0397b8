/*
 * Stand-in for the photo filter library's tone-curve knot, under the shrunk build's name: x is
 * the input level and y the output level, both 0-255.
 */
package b.d.a.b;

public class b_2 {
    public final float x;
    public final float y;

    public b_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
