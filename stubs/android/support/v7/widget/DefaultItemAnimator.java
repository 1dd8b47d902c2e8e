// Stand-in for the support library's DefaultItemAnimator: nothing is animated.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
