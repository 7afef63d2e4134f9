/*
 * Pairs a name with a count; both fields are public and mutable.
 */
package app.drawer;

public class NamedCount {
    public String name;
    public int count;
}
