// Stand-in for the support library's DefaultItemAnimator (shrunk to "aj"): nothing is animated.
package android.support.v7.widget;

public class aj extends RecyclerView.ItemAnimator {
}
