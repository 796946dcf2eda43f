// Stand-in for carson_ho SearchView (scut.carson_ho.searchview): called when the back button is pressed.
package scut.carson_ho.searchview;

public interface bCallBack {
    void BackAciton();
}
