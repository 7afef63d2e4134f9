/* Stand-in for the file picker's DialogSelectionListener (c.c.a.a.i.a): told of the files picked. */
package c.c.a.a.i;

public interface a {
    void a(String[] files);
}
