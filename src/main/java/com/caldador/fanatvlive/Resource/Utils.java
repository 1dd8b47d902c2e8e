/*
 * Static helpers shared across the app: an alert with a lone OK button, a network check, a long
 * toast, an ACTION_VIEW launch, extraction of YouTube video ids, a grid column count and a
 * dp-to-pixel conversion.
 */
package com.caldador.fanatvlive.Resource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Takes the 11 word characters or hyphens that follow ?v=, &v=, youtu.be/, /embed/ or /live/.
     * For "watch?feature=share&v=AbCdEfGhIjK" the &v= branch matches, giving AbCdEfGhIjK.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/|/live/)([\\w-]{11})");
    /**
     * The width allowed for each grid column.
     */
    private static final int COLUMN_WIDTH_DP = 160;

    public static void showDialog(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return info != null && info.isConnected();
    }

    public static void showToastMessageLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void installApp(Context context, String link) {
        // Opens the link with whatever activity handles ACTION_VIEW for it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * The 11-character id of a watch?v=, youtu.be/, embed/ or live/ address, or null when the
     * address holds none.
     */
    public static String getVideoId(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        // find returns the first match anywhere in the address, so a query parameter before v= or
        // a suffix such as ?t=42 does no harm.
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The number of grid columns that fit the screen's width, at least one.
     */
    public static int getWidthDP(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density give the width in dp. At 1080 px and density 2.625 that is
        // about 411 dp, and 411/160 truncates to 2. At 240 px and density 2 the result truncates
        // to 0, which max lifts to 1.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density / COLUMN_WIDTH_DP));
    }

    public static int dpToPx(int dp, Context context) {
        // At density 2.625, 8 dp is 21.0 px, and rounding gives 21.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
