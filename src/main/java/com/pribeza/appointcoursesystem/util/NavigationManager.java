/*
 * Lazily created holder for the current page name and the last fragment tag. getInstance copies
 * the page name from CurrentPageUtils on every call, so the field never lags behind that registry.
 * getCallback wraps the registered page's refresh in a TabSwitcher.
 */
package com.pribeza.appointcoursesystem.util;

import android.support.v4.app.Fragment;

import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.utils.CurrentPageUtils;

/**
 * 当前页面和切换标签页的入口，页面登记在 CurrentPageUtils（页面名和它的 IrefreshPage）
 */
public class NavigationManager {

    private static NavigationManager sInstance;

    /** 当前登记的页面名，没有时为 "" */
    public String currentPage = "";

    /** 最后放上的 fragment 的标签，没有时为 "" */
    public String currentFragmentTag = "";

    /** 切换当前页面的标签页 */
    public interface TabSwitcher {
        void switchTab(int tab);
    }

    /** 每次取都与 CurrentPageUtils 同步 currentPage */
    public static NavigationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavigationManager();
        }
        String pageName = CurrentPageUtils.getInstance().pageName;
        // A null page name becomes "", so callers can compare with equals without a null check.
        sInstance.currentPage = pageName == null ? "" : pageName;
        return sInstance;
    }

    /** 当前页面的标签切换，交给它登记的 IrefreshPage.refresh */
    public TabSwitcher getCallback() {
        // The page is captured when getCallback runs, so a switcher obtained earlier keeps calling
        // that page after another registers; if none is registered and this is null, switchTab
        // throws.
        final IrefreshPage page = CurrentPageUtils.getInstance().getIrefreshPage();
        return new TabSwitcher() {
            @Override
            public void switchTab(int tab) {
                page.refresh(tab);
            }
        };
    }

    /** 记下放上的 fragment 的标签 */
    public void putFragment(Fragment fragment, String tag) {
        // Only the tag is kept; the fragment itself is not stored.
        currentFragmentTag = tag;
    }
}
