// Stand-in for LitePal's DataSupport: the app only extends it (model.Driver) and calls none of
// its save/find/delete methods, so nothing more is needed.
package org.litepal.crud;

public class DataSupport {
}
