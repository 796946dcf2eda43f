// Stand-in for carson_ho SearchView (scut.carson_ho.searchview): called with the text to search for.
package scut.carson_ho.searchview;

public interface ICallBack {
    void SearchAciton(String string);
}
