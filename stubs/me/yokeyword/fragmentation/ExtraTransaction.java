// Stand-in for Fragmentation's (me.yokeyword.fragmentation) ExtraTransaction: the handle for
// transactions with extra options (none of which the app sets).
package me.yokeyword.fragmentation;

public class ExtraTransaction {
    ExtraTransaction() {
    }
}
