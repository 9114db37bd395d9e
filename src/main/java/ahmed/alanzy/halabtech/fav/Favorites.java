package ahmed.alanzy.halabtech.fav;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The saved favourites: the app's SharedPreferences "favorites", each page's URL mapped to its
 * title.
 */
public class Favorites {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public static void add(Context context, String title, String url) {
        preferences(context).edit().putString(url, title == null ? url : title).apply();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> all(Context context) {
        return (Map<String, String>) preferences(context).getAll();
    }
}
