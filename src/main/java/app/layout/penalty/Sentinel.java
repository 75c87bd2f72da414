/*
 * Declares a class with only a private constructor and no other members.
 */
package app.layout.penalty;

class Sentinel {
    private Sentinel() {}
}
