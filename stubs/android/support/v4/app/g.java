// Stand-in for the support library's Fragment (shrunk to "g"): the framework Fragment.
package android.support.v4.app;

public class g extends android.app.Fragment {
}
