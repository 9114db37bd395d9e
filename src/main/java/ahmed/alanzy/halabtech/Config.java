/*
 * Defines compile-time feature flags and builds the ordered list of navigation drawer entries.
 * configuration() mixes section headers, which carry only a title, with entries that pair a title,
 * an icon, an entry type, a fragment class and that fragment's arguments. Every ITEM entry opens
 * WebviewFragment with a single URL. The two EXTRA entries at the end open the favourites and
 * settings fragments with no arguments.
 */
package ahmed.alanzy.halabtech;

import ahmed.alanzy.halabtech.fav.ui.FavFragment;
import ahmed.alanzy.halabtech.web.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds app-wide flags and the items shown in the navigation drawer.
 */
public class Config {

    /**
     * These are static final primitives, so Java inlines their values into every class that reads
     * them. Any class that reads a flag must be recompiled after its value changes here.
     */
    public final static boolean USE_NEW_DRAWER = true;
    public final static boolean OPEN_INLINE_EXTERNAL = false;
    public final static boolean OPEN_EXPLICIT_EXTERNAL = true;
    public final static boolean PLAY_EXTERNAL = false;
    public final static boolean USE_WP_FRIENDLY = true;

    /**
     * Builds a new ArrayList on every call, so a caller can change the returned list without
     * affecting later calls. Entries are added in the order they are meant to appear, so a new
     * entry goes at the position where it should show up.
     */
    public static List<NavItem> configuration() {
        List<NavItem> items = new ArrayList<NavItem>();

        // SECTION entries use the two-argument constructor and carry only a title, with no icon,
        // fragment class or argument array.
        items.add(new NavItem("نور سوفت", NavItem.SECTION));
        // ITEM entries pass the title, an icon resource, the type, the fragment class to open and
        // a one-element String array holding the page URL. All of the web entries share the same
        // icon1 drawable.
        items.add(new NavItem("الرئيسية", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/"}));
        items.add(new NavItem("عضوية مدفوعة", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/category/paid/"}));
        // Non-ASCII path segments are stored already percent-encoded in the literal. A new path of
        // this kind needs to be written encoded the same way.
        items.add(new NavItem("رومات", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/category/%D8%A3%D9%86%D8%AF%D8%B1%D9%88%D9%8A%D8%AF/%D8%B1%D9%88%D9%85%D8%A7%D8%AA/"}));
        items.add(new NavItem("صيانة", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/category/%D8%A3%D9%86%D8%AF%D8%B1%D9%88%D9%8A%D8%AF/%D8%B5%D9%8A%D8%A7%D9%86%D8%A9-%D8%A3%D9%86%D8%AF%D8%B1%D9%88%D9%8A%D8%AF/"}));
        items.add(new NavItem("بوكس درايفر", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/category/box-for-software-setup/"}));
        items.add(new NavItem("برنامج محاسبة", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://noorsoft.example/AccountSystem/"}));
        items.add(new NavItem("تسجيل الدخول", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/login-2/"}));
        items.add(new NavItem("سلة المشتريات", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/my-account/downloads/"}));

        items.add(new NavItem("متجر نور سوفت", NavItem.SECTION));
        items.add(new NavItem("متجر سيرتات", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%A3%D9%82%D8%B3%D8%A7%D9%85%20%D8%A7%D9%84%D9%85%D9%86%D8%AA%D9%88%D8%AC%D8%A7%D8%AA/cert//"}));
        items.add(new NavItem("متجر بوكسات", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%A3%D9%82%D8%B3%D8%A7%D9%85%20%D8%A7%D9%84%D9%85%D9%86%D8%AA%D9%88%D8%AC%D8%A7%D8%AA/%D8%A8%D9%88%D9%83%D8%B3%D8%A7%D8%AA/"}));

        items.add(new NavItem("ابرز خدماتنا", NavItem.SECTION));
        items.add(new NavItem("تصميم موقع ويب احترافي", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%AA%D8%B5%D9%85%D9%8A%D9%85-%D9%88%D8%A8%D8%B1%D9%85%D8%AC%D8%A9-%D9%85%D9%88%D8%A7%D9%82%D8%B9-%D9%88%D9%8A%D8%A8-%D8%A5%D8%AD%D8%AA%D8%B1%D8%A7%D9%81%D9%8A%D8%A9/"}));
        items.add(new NavItem("تفعيل البوكسات", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%AA%D9%81%D8%B9%D9%8A%D9%84-%D8%A8%D9%88%D9%83%D8%B3%D8%A7%D8%AA/"}));
        items.add(new NavItem("بيع ملفات سيرت تعمل في تركيا", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/sale-cert/"}));
        items.add(new NavItem("بيع ايميات وسيرتات تعمل في سوريا", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%A8%D9%8A%D8%B9-%D8%A7%D9%8A%D9%85%D9%8A%D8%A7%D8%AA-%D9%88-%D8%B3%D9%8A%D8%B1%D8%AA%D8%A7%D8%AA-%D8%AA%D8%B9%D9%85%D9%84-%D9%81%D9%8A-%D8%B3%D9%88%D8%B1%D9%8A%D8%A7/"}));
        items.add(new NavItem("خدمة ازالة الايكلود لجميع اجهزة ابل", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%AE%D8%AF%D9%85%D8%A9-%D8%A7%D8%B2%D8%A7%D9%84%D8%A9-%D8%A7%D9%84%D8%A7%D9%8A%D9%83%D9%84%D9%88%D8%AF-%D9%84%D8%AC%D9%85%D9%8A%D8%B9-%D8%A7%D8%AC%D9%87%D8%B2%D8%A9-apple/"}));
        items.add(new NavItem("ييع سيرت بالايمي الذي تريده", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/%D8%A8%D9%8A%D8%B9-%D8%B3%D9%8A%D8%B1%D8%AA%D8%A7%D8%AA-%D8%A8%D8%A7%D9%84%D8%A7%D9%8A%D9%85%D9%8A-%D8%A7%D9%84%D8%B0%D9%8A-%D8%AA%D8%B1%D9%8A%D8%AF%D9%87/"}));
        items.add(new NavItem("Clean Cert", R.drawable.icon1, NavItem.ITEM, WebviewFragment.class, new String[]{"https://www.noorsoft.example/we-have-full-clean-cert/"}));

        items.add(new NavItem("الضبط والاعدادت", NavItem.SECTION));
        // EXTRA entries pass null where web entries pass a URL array, and each uses its own icon
        // instead of icon1.
        items.add(new NavItem("المفضلة", R.drawable.ic_like_red, NavItem.EXTRA, FavFragment.class, null));
        items.add(new NavItem("الاعدادات", R.drawable.ic_action_settings, NavItem.EXTRA, SettingsFragment.class, null));

        return items;
    }
}
